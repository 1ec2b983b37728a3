/*
 * Looks up the ServicoPAD, ContasModule and Remessa data controls in an ADF binding context by
 * their ConstantesDC names. Each method casts the data control's provider to the expected type.
 */
package br.gov.rs.tce.pad.util;

import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.modelo.ConstantesDC;
import br.gov.rs.tce.pad.modelo.servico.common.ContasModule;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;

import oracle.adf.model.BindingContext;

/** Acesso aos data controls do DataBindings.cpx pelos nomes de ConstantesDC. */
public final class DatacontrolHelper {

    private DatacontrolHelper() {
    }

    /**
     * If the provider is of another type, the cast here throws ClassCastException.
     */
    public static ServicoPAD getServicoPADAppModule(BindingContext binding) {
        return (ServicoPAD) binding.findDataControl(ConstantesDC.SERVICO_PAD_AM).getDataProvider();
    }

    public static ContasModule getContasModuleAppModule(BindingContext binding) {
        return (ContasModule) binding.findDataControl(ConstantesDC.CONTAS_MODULE_DC).getDataProvider();
    }

    public static Remessa getRemessaDataControl(BindingContext binding) {
        return (Remessa) binding.findDataControl(ConstantesDC.REMESSA_DC).getDataProvider();
    }
}
