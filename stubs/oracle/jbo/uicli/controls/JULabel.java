/* Stand-in for Oracle ADF Swing (oracle.jbo.uicli), which no registry serves: only the members PAD calls. */
package oracle.jbo.uicli.controls;

import javax.swing.JLabel;

public class JULabel extends JLabel {
}
