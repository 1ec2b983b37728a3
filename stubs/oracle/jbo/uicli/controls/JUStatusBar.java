/* Stand-in for Oracle ADF Swing (oracle.jbo.uicli), which no registry serves: only the members PAD calls. */
package oracle.jbo.uicli.controls;

import javax.swing.JLabel;

import oracle.jbo.uicli.jui.JUPanelBinding;

/** Mostra "Registro i de n" do primeiro iterador do painel. */
public class JUStatusBar extends JLabel {
    public static JUPanelBinding createPanelBinding(JUPanelBinding binding, JUStatusBar barra) {
        return binding;
    }

    public void setModel(JUPanelBinding binding) {
        binding.bindUIControl(null, this);
    }
}
