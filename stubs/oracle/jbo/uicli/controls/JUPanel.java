/* Stand-in for Oracle ADF Swing (oracle.jbo.uicli), which no registry serves: only the members PAD calls. */
package oracle.jbo.uicli.controls;

import oracle.jbo.uicli.jui.JUPanelBinding;

public interface JUPanel {
    JUPanelBinding getPanelBinding();
}
