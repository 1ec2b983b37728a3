/*
 * Before a step opens, filters the JustificativasDaRemessa view object to the main remessa's rows
 * and re-runs its query. Subclasses supply an extra condition, its bind values and the ordering.
 */
package br.gov.rs.tce.pad.modelo.action;

import br.gov.rs.tce.pad.beans.Tela;
import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.excecao.PADActionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.adf.model.BindingContext;
import oracle.jbo.ViewObject;

/** Prepara as justificativas da remessa principal conforme os filtros da subclasse. */
public abstract class ActionModeloPadraoJustificativas extends PadAbstractModeloAction {

    public static final String JUSTIFICATIVAS_VO = "JustificativasDaRemessa";

    @Override
    public void preparaModelo(Tela proxTela, BindingContext binding) throws PADActionException {
        Remessa rem = getRemessaPrincipal(binding);
        List<Object> params = new ArrayList<Object>(Arrays.asList(rem.getCdEntidade(), rem.getCdRemessa()));
        String where = "CD_ENTIDADE = ? AND CD_REMESSA = ?";
        // getJustificativasWhereClause is called twice, so it must return the same value both
        // times. The clause's placeholders bind after the two codes, since its params are appended
        // after them. With a null clause, the subclass params are not used.
        if (getJustificativasWhereClause() != null) {
            where += " AND " + getJustificativasWhereClause();
            params.addAll(Arrays.asList(getJustificativasWhereClauseParams()));
        }
        ViewObject vo = getServicoPADAppModule(binding).findViewObject(JUSTIFICATIVAS_VO);
        vo.setWhereClause(where);
        vo.setWhereClauseParams(params.toArray());
        // The where clause, params and ordering are all set on every run, so values from a
        // previous step do not carry over.
        vo.setOrderByClause(getJustificativasOrderByClause());
        vo.executeQuery();
    }

    protected abstract String getJustificativasWhereClause();

    protected abstract Object[] getJustificativasWhereClauseParams();

    protected abstract String getJustificativasOrderByClause();
}
