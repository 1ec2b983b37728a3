/*
 * Blocks the wizard's advance when, for any resource source, the CO amounts add up to more than
 * the available balance. The transaction is committed first, and a view object with a fixed name
 * is then recreated from a SQL aggregate. Each grouped row is checked, each failure gets a
 * warning, and the view object is closed and removed before the result is returned.
 */
package br.gov.rs.tce.pad.visao.panel.action;

import br.gov.rs.tce.pad.excecao.PADActionException;
import br.gov.rs.tce.pad.modelo.servico.common.ContasModule;
import br.gov.rs.tce.pad.util.DatacontrolHelper;
import br.gov.rs.tce.pad.visao.PadModelo;
import br.gov.rs.tce.pad.visao.action.PadAbstractAction;

import java.awt.Component;
import java.math.BigDecimal;

import oracle.adf.model.BindingContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

/**
 * Classe Action para Avancar UC071V.
*/
public class ActionAvancarUC071V  extends PadAbstractAction {
	// valida em valores de CO super pelas fontes

	static final String QUERY_VO = "queryUC071V";
	/**
	 * Same shape as the UC071AH query, but over a different set of cd_tipo values. Resource codes
	 * are reduced modulo 1000, so 3015 is grouped as 15. Only type 1410 counts toward the balance,
	 * through vlr_pago; the rest count toward CO, through vlr_ajuste.
	 */
	static final String QUERY = "select (mod(int(cd_recurso), 1000)) as cd_recurso \n" +
			", sum(case when cd_tipo = 1410 then vlr_pago else 0 end) as vlr_saldo_disp \n" +
			", sum(case when cd_tipo != 1410 then vlr_ajuste else 0 end) as vlr_disp_co \n" +
			"from padweb.contas_remessa \n" +
			"where cd_tipo in (1410, 1416, 1417, 1413, 1423, 1424) \n" +
			"group by (mod(int(cd_recurso), 1000))";

	public ActionAvancarUC071V() {
	}

	@Override
    public boolean executaAction(PadModelo tela, BindingContext binding) throws PADActionException {
		ContasModule contasMod = DatacontrolHelper.getContasModuleAppModule(binding);
		// Committing before the query lets the sums include what the module still holds as pending
		// edits.
		contasMod.getTransaction().commit();
		// Any view object still registered under QUERY_VO is reset and removed, so that the new
		// one can be created with that name.
		ViewObject vo = contasMod.findViewObject(QUERY_VO);
        if (vo != null) {
            vo.reset();
            vo.remove();
        }
        vo = contasMod.createViewObjectFromQueryStmt(QUERY_VO, QUERY);
        vo.executeQuery();
        boolean ret = true;
        while (vo.hasNext()) {
            Row row = vo.next();
            Integer cdFonte = (Integer) row.getAttribute("CD_RECURSO");
            double vlrSaldoDisp = ((BigDecimal) row.getAttribute("VLR_SALDO_DISP")).doubleValue();
            double vlrDispCo = ((BigDecimal) row.getAttribute("VLR_DISP_CO")).doubleValue();
            // A negative balance with a CO total that truncates to 0 is let through; for example,
            // CO 0.9 against -5 passes. Otherwise CO 200 against 180 fails, and ret stays false
            // for the rest of the loop.
            if (vlrDispCo > vlrSaldoDisp && !((int)vlrDispCo==0 && vlrSaldoDisp < 0)) {
            	exibeMensagemWarning((Component)tela, "<html>Verifique a informação digitada por \"CO\" (total = " +vlrDispCo+"), " +
            			"na \"Fonte de Recurso\" (código "+cdFonte+")" +
            			", não pode ser superior ao valor disponível (" + vlrSaldoDisp + ").</html>");
            	ret = false;
            }
        }
        // The query view object is only used within this call, so it is closed and removed here.
        vo.closeRowSet();
        vo.remove();
        return ret;
	}
}
