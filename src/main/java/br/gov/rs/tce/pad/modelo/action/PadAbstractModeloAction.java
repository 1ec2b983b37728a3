/*
 * Base for step actions. preparaModelo and limpaModelo do nothing unless overridden, and the
 * helpers reach the ServicoPAD application module through the binding context.
 */
package br.gov.rs.tce.pad.modelo.action;

import br.gov.rs.tce.pad.beans.Tela;
import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.excecao.PADActionException;
import br.gov.rs.tce.pad.modelo.servico.ServicoPADImpl;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;
import br.gov.rs.tce.pad.util.DatacontrolHelper;

import oracle.adf.model.BindingContext;

/** Prepara o modelo antes de um passo do assistente (Avancar) e o limpa ao voltar. */
public abstract class PadAbstractModeloAction {

    public void preparaModelo(Tela proxTela, BindingContext binding) throws PADActionException {
    }

    public void limpaModelo(Tela proxTela, BindingContext binding) throws PADActionException {
    }

    protected ServicoPAD getServicoPADAppModule(BindingContext binding) {
        return DatacontrolHelper.getServicoPADAppModule(binding);
    }

    protected Remessa getRemessaPrincipal(BindingContext binding) {
        // Casts to ServicoPADImpl, so this works only when the data control's module is that
        // implementation.
        return ((ServicoPADImpl) getServicoPADAppModule(binding)).getRemessaPrincipal();
    }
}
