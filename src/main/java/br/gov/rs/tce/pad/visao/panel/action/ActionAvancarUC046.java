package br.gov.rs.tce.pad.visao.panel.action;

import br.gov.rs.tce.pad.excecao.PADActionException;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;
import br.gov.rs.tce.pad.util.DateUtils;
import br.gov.rs.tce.pad.visao.PadModelo;
import br.gov.rs.tce.pad.visao.action.PadAbstractAction;
import br.gov.rs.tce.pad.visao.panel.TelaUC046;

import oracle.adf.model.BindingContext;
import oracle.jbo.Row;

/**
 * Classe Action para Avancar UC046: valida os campos e grava os dados da camara
 * (numero da lei e de habitantes ja chegam a linha pelos bindings).
*/
public class ActionAvancarUC046 extends PadAbstractAction {

	public ActionAvancarUC046() {
	}

	@Override
	public boolean executaAction(PadModelo tela, BindingContext binding) throws PADActionException {
		TelaUC046 t = (TelaUC046) tela;
		if (!t.validaCampos()) {
			return false;
		}
		ServicoPAD ser = getServicoPADAppModule(binding);
		Row r = ser.findViewObject("DadosRemessaCamara").getCurrentRow();
		r.setAttribute("QtdVereadores", t.getQtdVereadores());
		r.setAttribute("DtLeiSubsidio", new java.sql.Date(DateUtils.getDateFromString(t.getDtLeiSubsidio()).getTime()));
		r.setAttribute("AnoBaseSubsidio", t.getAnoBaseSubsidio());
		ser.getTransaction().commit();
		return true;
	}
}
