/* Stand-in for Oracle ADF Swing (oracle.jbo.uicli), which no registry serves: only the members PAD calls. */
package oracle.jbo.uicli.controls;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

import oracle.adf.model.BindingContext;
import oracle.jbo.uicli.jui.JUPanelBinding;

/** Janela de teste de um painel: cria o BindingContext e mostra o painel; quem chama liga o painel ao contexto. */
public final class JUTestFrame {
    private JUTestFrame() {
    }

    public static BindingContext startTestFrame(String cpx, String dataControl, JPanel painel, JUPanelBinding binding,
                                                Dimension tamanho) {
        BindingContext contexto = BindingContext.load(cpx);
        JFrame janela = new JFrame(binding.getName());
        janela.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        janela.getContentPane().add(painel);
        janela.setSize(tamanho);
        janela.setVisible(true);
        return contexto;
    }
}
