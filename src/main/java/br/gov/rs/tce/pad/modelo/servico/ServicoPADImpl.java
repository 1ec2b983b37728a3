/*
 * Reads and writes remittance data in the module's database with SQL run on the module's
 * transaction. getRemessaPrincipal and existeIndiretasConsolidacao each build a throwaway view
 * object from a query, read its first row and remove it again. deletaRemessa and
 * insereCodigosBarraRemessa only issue commands and leave the commit to the caller, while
 * insereRespostaRemessa commits its own delete and insert together. Every text value written into
 * a statement goes through texto for quoting.
 */
package br.gov.rs.tce.pad.modelo.servico;

import br.gov.rs.tce.pad.beans.Arquivo;
import br.gov.rs.tce.pad.beans.Arquivos;
import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.beans.remessa.RemessaInfo;
import br.gov.rs.tce.pad.modelo.ConfiguracaoControle;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Módulo de serviço principal; seus view objects estão em ServicoPAD.xml. */
public class ServicoPADImpl extends ApplicationModuleImpl implements ServicoPAD {

    private static final Log log = LogFactory.getLog(ServicoPADImpl.class);

    /**
     * The left join keeps a principal remittance even without a matching entidades row, and
     * coalesce falls back to the entity's CNPJ and sector only where the remittance's own column
     * is null; only rows flagged remessa_principal = 'S' are read.
     */
    private static final String CONSULTA_REMESSA_PRINCIPAL =
        "select r.cd_entidade, r.cd_remessa, coalesce(r.cnpj, e.cnpj) as cnpj, r.ano_exercicio,"
        + " r.periodo_informacoes, r.mes, r.tipo_entrega, coalesce(r.tipo_setor, e.tipo_setor) as tipo_setor,"
        + " r.honrou_compromissos, r.tipo_envio_remessa"
        + " from remessas r left join entidades e on e.cd_entidade = r.cd_entidade"
        + " where r.remessa_principal = 'S'";

    /** Uma nova Remessa com os dados da remessa principal; null quando não há. */
    public Remessa getRemessaPrincipal() {
        // A new named view object is created on each call and removed right after reading, on both
        // the found and not-found paths, so no instance stays behind in the module.
        ViewObject vo = createViewObjectFromQueryStmt("RemessaPrincipal", CONSULTA_REMESSA_PRINCIPAL);
        vo.executeQuery();
        // Only the first row is used; any further principal rows are ignored.
        Row r = vo.next();
        vo.remove();
        if (r == null) {
            log.warn("Não há remessa principal no banco.");
            return null;
        }
        Remessa remessa = new Remessa();
        remessa.setCdEntidade((Integer) r.getAttribute("CD_ENTIDADE"));
        remessa.setCdRemessa((Integer) r.getAttribute("CD_REMESSA"));
        remessa.setCnpjEntidade((String) r.getAttribute("CNPJ"));
        remessa.setAnoExercicio((Integer) r.getAttribute("ANO_EXERCICIO"));
        remessa.setPeriodoInformacoes((Integer) r.getAttribute("PERIODO_INFORMACOES"));
        remessa.setMes((Integer) r.getAttribute("MES"));
        remessa.setTipoEntrega((String) r.getAttribute("TIPO_ENTREGA"));
        remessa.setTipoSetor((String) r.getAttribute("TIPO_SETOR"));
        // Only the exact value "S" gives true; null, "N" or anything else gives false.
        remessa.setHonrouCompromissos("S".equals(r.getAttribute("HONROU_COMPROMISSOS")));
        remessa.setTipoEnvioRemessa((String) r.getAttribute("TIPO_ENVIO_REMESSA"));
        return remessa;
    }

    public void deletaRemessa(Remessa remessa) {
        // Shared key suffix for every delete, e.g. entity 5 and remittance 2 give " where
        // cd_entidade = 5 and cd_remessa = 2".
        String chave = " where cd_entidade = " + remessa.getCdEntidade() + " and cd_remessa = " + remessa.getCdRemessa();
        Arquivos arquivos = (Arquivos) ConfiguracaoControle
            .carregaDadosArquivoXML(ConfiguracaoControle.ARQUIVOS_FLUXO_PRINCIPAL_MAPPING_CONF);
        // Rows of each data table listed in the main-flow file configuration go first, then the
        // barcodes, and the remessas row last, after the rows keyed to it.
        for (Arquivo arq : arquivos.getTodosArquivos()) {
            getTransaction().executeCommand("delete from " + arq.getTabela().getNome() + chave);
        }
        getTransaction().executeCommand("delete from codigos_barra_remessa" + chave);
        getTransaction().executeCommand("delete from remessas" + chave);
    }

    public void insereCodigosBarraRemessa(RemessaInfo info) {
        // One insert per barcode; the select copies the keys from each remittance matching entity,
        // year, period and month, so no match inserts nothing and several matches insert one row
        // each.
        for (String codigo : info.getCodigosBarra()) {
            getTransaction().executeCommand("insert into codigos_barra_remessa (cd_entidade, cd_remessa, codigo_barra)"
                + " select cd_entidade, cd_remessa, " + texto(codigo) + " from remessas"
                + " where cd_entidade = " + info.getCodigoEntidade() + " and ano_exercicio = " + info.getAnoExercicio()
                + " and periodo_informacoes = " + info.getPeriodoInformacoes() + " and mes = " + info.getMesInformacoes());
        }
    }

    public void insereRespostaRemessa(Remessa remessa, String cdPergunta, String resposta, String complemento) {
        // Deleting the previous answer to the same question before inserting makes the call a
        // replace; the commit below makes both steps durable together.
        getTransaction().executeCommand("delete from respostas_remessa where cd_entidade = " + remessa.getCdEntidade()
            + " and cd_remessa = " + remessa.getCdRemessa() + " and cd_pergunta = " + texto(cdPergunta));
        getTransaction().executeCommand("insert into respostas_remessa (cd_entidade, cd_remessa, cd_pergunta, resposta,"
            + " complemento) values (" + remessa.getCdEntidade() + ", " + remessa.getCdRemessa() + ", " + texto(cdPergunta)
            + ", " + texto(resposta) + ", " + texto(complemento) + ")");
        getTransaction().commit();
    }

    public boolean existeIndiretasConsolidacao() {
        ViewObject vo = createViewObjectFromQueryStmt("IndiretasConsolidacao", "select count(*) from entidades_indiretas"
            + " where status <> 'E' and status_consolidacao = 0 and cd_entidade in"
            + " (select cd_entidade from remessas where remessa_principal = 'S')");
        vo.executeQuery();
        // count(*) always yields exactly one row, so next() is not null here; the value is read as
        // Number because the driver's numeric type can vary.
        int qtd = ((Number) vo.next().getAttribute(0)).intValue();
        vo.remove();
        return qtd > 0;
    }

    /**
     * Null becomes the bare SQL literal null; otherwise the value is wrapped in apostrophes with
     * inner ones doubled, e.g. it's becomes 'it''s'.
     */
    private static String texto(String valor) {
        return valor == null ? "null" : "'" + valor.replace("'", "''") + "'";
    }
}
