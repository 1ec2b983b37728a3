/*
 * Computes board totals from named SQL queries and stores each one in a justification row of the
 * given remessa.
 */
package br.gov.rs.tce.pad.modelo.servico;

import br.gov.rs.tce.pad.beans.QuadrosContas;
import br.gov.rs.tce.pad.beans.TipoJustificativa;
import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.modelo.ConfiguracaoControle;
import br.gov.rs.tce.pad.modelo.servico.common.ContasModule;

import java.math.BigDecimal;

import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;

/** Módulo das contas; seus view objects estão em ContasModule.xml. */
public class ContasModuleImpl extends ApplicationModuleImpl implements ContasModule {

    /**
     * Reloads consultas-quadros.xml, runs the named query in a temporary view object and returns
     * the first column of its first row, with SQL null mapped to zero. The name must exist in the
     * configuration, and the query must return a row whose first column is a BigDecimal.
     */
    public BigDecimal recuperaTotalModelo(String nomeConsulta) {
        QuadrosContas config = (QuadrosContas) ConfiguracaoControle
            .carregaDadosArquivoXML(ConfiguracaoControle.CONSULTAS_QUADROS_MAPPING_CONF);
        ViewObject vo = createViewObjectFromQueryStmt(nomeConsulta, config.getConsultaPorNome(nomeConsulta));
        vo.executeQuery();
        Object total = vo.next().getAttribute(0);
        vo.remove();
        return total == null ? BigDecimal.ZERO : (BigDecimal) total;
    }

    public void carregaJustificativasTotaisQuadros(Remessa remessa, Integer cdPlanilha, BigDecimal total) {
        // Update first; only when no row matched (count 0) is the same key inserted with
        // vl_modelo. The commit that follows also commits any other change pending in the
        // transaction, and total must not be null.
        Integer tipo = TipoJustificativa.JUSTIFICA_MED_CORRETIVAS.getCodigo();
        if (getTransaction().executeCommand("update justificativas set vl_modelo = " + total.toPlainString()
            + " where cd_entidade = " + remessa.getCdEntidade() + " and cd_remessa = " + remessa.getCdRemessa()
            + " and tipo_planilha = " + tipo + " and cd_planilha = " + cdPlanilha) == 0) {
            getTransaction().executeCommand("insert into justificativas (cd_entidade, cd_remessa, tipo_planilha,"
                + " cd_planilha, vl_modelo) values (" + remessa.getCdEntidade() + ", " + remessa.getCdRemessa() + ", "
                + tipo + ", " + cdPlanilha + ", " + total.toPlainString() + ")");
        }
        getTransaction().commit();
    }
}
