/*
 * First choice of the wizard, Remessa or Consolidação. The choice is kept in a static flag that
 * PadWizardForm reads to decide whether consolidation steps are shown. The screen has no bindings
 * and always validates.
 */
package br.gov.rs.tce.pad.visao.panel;

import br.gov.rs.tce.pad.visao.PadModelo;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.adf.model.BindingContext;

/** Escolha da operacao: remessa da entidade ou consolidacao das indiretas. */
public class TelaUC100 extends JPanel implements PadModelo {

    /**
     * Static so the choice outlives the screen instance; the wizard builds a new instance at each
     * visit, and preparaTela restores the buttons from this flag.
     */
    private static boolean tipoOperacaoConsolidacao = false;

    final JRadioButton rbRemessa = new JRadioButton("Remessa");
    final JRadioButton rbConsolidacao = new JRadioButton("Consolidação");

    public TelaUC100() {
        super(new BorderLayout());
        JPanel opcoes = new JPanel(new GridLayout(3, 1, 0, 8));
        opcoes.setBorder(BorderFactory.createEmptyBorder(30, 40, 0, 40));
        ButtonGroup grupo = new ButtonGroup();
        grupo.add(rbRemessa);
        grupo.add(rbConsolidacao);
        opcoes.add(new JLabel("Selecione a operação:"));
        opcoes.add(rbRemessa);
        opcoes.add(rbConsolidacao);
        add(opcoes, BorderLayout.NORTH);
        // Only the consolidation button is listened to: choosing Remessa deselects it through the
        // group, which fires this listener and clears the flag.
        rbConsolidacao.addItemListener(e -> tipoOperacaoConsolidacao = rbConsolidacao.isSelected());
    }

    public static boolean getTipoOperacaoConsolidacao() {
        return tipoOperacaoConsolidacao;
    }

    public boolean validaTela() {
        return true;
    }

    public void preparaTela() {
        (tipoOperacaoConsolidacao ? rbConsolidacao : rbRemessa).setSelected(true);
    }

    public void finalizaTela() {
    }

    public void setBindingContext(BindingContext bindCtx) {
    }
}
