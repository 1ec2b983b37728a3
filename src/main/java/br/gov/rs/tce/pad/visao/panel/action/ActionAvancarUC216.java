/*
 * Lets the wizard leave TelaUC216 only when the screen's validaAvancar returns null; otherwise the
 * returned text is shown as a warning over the screen and the step stays. On success the
 * ServicoPAD transaction is committed, so that screen's edits are saved before the next step.
 */
package br.gov.rs.tce.pad.visao.panel.action;

import br.gov.rs.tce.pad.excecao.PADActionException;
import br.gov.rs.tce.pad.visao.PadModelo;
import br.gov.rs.tce.pad.visao.action.PadAbstractAction;
import br.gov.rs.tce.pad.visao.panel.TelaUC216;

import java.awt.Component;

import oracle.adf.model.BindingContext;

/**
 * Classe Action para Avancar UC216: arquivos complementares mutuamente excludentes nao avancam.
*/
public class ActionAvancarUC216 extends PadAbstractAction {

	public ActionAvancarUC216() {
	}

	@Override
	public boolean executaAction(PadModelo tela, BindingContext binding) throws PADActionException {
		String mensagem = ((TelaUC216) tela).validaAvancar();
		if (mensagem != null) {
			exibeMensagemWarning((Component) tela, mensagem);
			return false;
		}
		getServicoPADAppModule(binding).getTransaction().commit();
		return true;
	}
}
