/*
 * Base screen for question 39: one radio button per entry of RESPOSTAS, grouped so only one can be
 * on, with the selected code read back as the answer. preparaTela selects the answer stored in the
 * Remessa data control, so setBindingContext must run first. validaTela warns and refuses when
 * nothing is selected, and subclasses only supply the title.
 */
package br.gov.rs.tce.pad.visao.panel;

import br.gov.rs.tce.pad.util.DatacontrolHelper;
import br.gov.rs.tce.pad.visao.PadModelo;

import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.adf.model.BindingContext;

/** Pergunta 39: o tipo de envio da remessa, respondida pelo codigo de uma das respostas. */
public abstract class TelaPerguntaTipoEnvio extends JPanel implements PadModelo {

    /**
     * Each pair is a code and a label; the code becomes the button's action command and is the
     * value returned as the answer.
     */
    static final String[][] RESPOSTAS = { { "1", "Envio pela Internet (recepção de remessas do TCE)" },
                                          { "2", "Entrega em mídia no TCE" } };

    private final ButtonGroup grupo = new ButtonGroup();
    private BindingContext bindingContext;

    protected TelaPerguntaTipoEnvio(String titulo) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        add(new JLabel("<html><b>" + titulo + "</b><br><br>39 - Qual o tipo de envio desta remessa?<br><br></html>"));
        for (String[] r : RESPOSTAS) {
            JRadioButton b = new JRadioButton(r[0] + " - " + r[1]);
            b.setActionCommand(r[0]);
            grupo.add(b);
            add(b);
        }
    }

    /**
     * Returns null when no button is selected.
     */
    public String getRespostaPergunta() {
        ButtonModel m = grupo.getSelection();
        return m == null ? null : m.getActionCommand();
    }

    public boolean validaTela() {
        if (getRespostaPergunta() == null) {
            JOptionPane.showMessageDialog(this, "Informe o tipo de envio da remessa.", "Atenção",
                                          JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /** Marca a resposta ja dada para a remessa ou, sem ela, a primeira. */
    public void preparaTela() {
        String atual = DatacontrolHelper.getRemessaDataControl(bindingContext).getTipoEnvioRemessa();
        for (AbstractButton b : Collections.list(grupo.getElements())) {
            // Example: a stored null selects code 1, a stored "2" selects the second button, and a
            // code not in RESPOSTAS leaves none selected, so validaTela would then warn.
            b.setSelected(b.getActionCommand().equals(atual == null ? RESPOSTAS[0][0] : atual));
        }
    }

    public void finalizaTela() {
    }

    public void setBindingContext(BindingContext bindCtx) {
        bindingContext = bindCtx;
    }
}
