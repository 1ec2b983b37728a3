/*
 * Base of the Avançar actions that PadWizardForm creates by class name and calls with the current
 * screen and the binding context; returning false keeps the wizard on the step. Subclasses get the
 * ServicoPAD module, the main remessa and the Remessa data control through DatacontrolHelper, plus
 * modal dialogs for warnings, information and errors.
 */
package br.gov.rs.tce.pad.visao.action;

import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.excecao.PADActionException;
import br.gov.rs.tce.pad.modelo.servico.ServicoPADImpl;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;
import br.gov.rs.tce.pad.util.DatacontrolHelper;
import br.gov.rs.tce.pad.visao.PadModelo;

import java.awt.Component;

import javax.swing.JOptionPane;

import oracle.adf.model.BindingContext;

/** Acao do botao Avancar de um passo do assistente: true deixa avancar. */
public abstract class PadAbstractAction {

    public abstract boolean executaAction(PadModelo tela, BindingContext binding) throws PADActionException;

    protected ServicoPAD getServicoPADAppModule(BindingContext binding) {
        return DatacontrolHelper.getServicoPADAppModule(binding);
    }

    /**
     * Requires the ServicoPAD data provider to be a ServicoPADImpl; otherwise the cast throws.
     */
    protected Remessa getRemessaPrincipal(BindingContext binding) {
        return ((ServicoPADImpl) getServicoPADAppModule(binding)).getRemessaPrincipal();
    }

    protected Remessa getRemessaDataControl(BindingContext binding) {
        return DatacontrolHelper.getRemessaDataControl(binding);
    }

    /**
     * Argument order differs: here the parent comes first, while the two methods below take the
     * message first.
     */
    protected void exibeMensagemWarning(Component pai, String mensagem) {
        JOptionPane.showMessageDialog(pai, mensagem, "Atenção", JOptionPane.WARNING_MESSAGE);
    }

    protected void exibeMensagemAviso(String mensagem, Component pai) {
        JOptionPane.showMessageDialog(pai, mensagem, "Informação", JOptionPane.INFORMATION_MESSAGE);
    }

    protected void exibeMensagemErro(String mensagem, Component pai) {
        JOptionPane.showMessageDialog(pai, mensagem, "Erro", JOptionPane.ERROR_MESSAGE);
    }
}
