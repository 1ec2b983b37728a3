/* Stand-in for Oracle ADF Swing (oracle.jbo.uicli), which no registry serves: only the members PAD calls. */
package oracle.jbo.uicli.controls;

import javax.swing.JButton;
import javax.swing.JToolBar;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.jui.JUPanelBinding;

/** Primeiro, anterior, proximo e ultimo: move a linha corrente do view object do iterador. */
public class JUNavigationBar extends JToolBar {
    private DCIteratorBinding iterador;

    public JUNavigationBar() {
        botao("|<", "Primeiro", 0);
        botao("<", "Anterior", 1);
        botao(">", "Próximo", 2);
        botao(">|", "Último", 3);
    }

    private void botao(String texto, String dica, int acao) {
        JButton b = new JButton(texto);
        b.setToolTipText(dica);
        b.addActionListener(e -> move(acao));
        add(b);
    }

    private void move(int acao) {
        ViewObject vo = iterador.getViewObject();
        if (acao == 0) {
            vo.first();
        } else if (acao == 1 && vo.getCurrentRowIndex() > 0) {
            vo.previous();
        } else if (acao == 2 && vo.hasNext()) {
            vo.next();
        } else if (acao == 3) {
            vo.last();
        }
    }

    public static DCIteratorBinding createViewBinding(JUPanelBinding binding, JUNavigationBar barra, String voName,
                                                      String naoUsado, String iterName) {
        return binding.findIteratorBinding(iterName);
    }

    public void setModel(DCIteratorBinding iterador) {
        this.iterador = iterador;
    }

    /**
     * This stub builds only the four navigation buttons, so these setters have empty bodies; in
     * ADF they show or hide the matching bar buttons.
     */
    public void setHasExecuteButton(boolean tem) {
    }

    public void setHasFindButton(boolean tem) {
    }

    public void setHasDeleteButton(boolean tem) {
    }

    public void setHasInsertButton(boolean tem) {
    }
}
