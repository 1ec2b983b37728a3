/*
 * Checks that ActionModeloUC091.preparaModelo sets an alert level for each planilha in
 * justificativas from the amounts in padweb.contas_remessa. Types 9101, 9112 and 9113 are fixed at
 * 10000. Each case then writes five totals, the honrou_compromissos flag and a marker on every
 * justification, runs the action, and compares "planilha:level" strings read through consulta.
 */
package br.gov.rs.tce.pad.modelo.action;

import static org.junit.Assert.assertEquals;

import br.gov.rs.tce.pad.BancoDeTeste;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;
import br.gov.rs.tce.pad.util.DatacontrolHelper;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import org.junit.Test;

public class ActionModeloUC091Test {

    private ServicoPAD ser;

    @Test
    public void faixasNasBordasEFaixaDoModelo5() throws Exception {
        var ctx = BancoDeTeste.contexto();
        ser = DatacontrolHelper.getServicoPADAppModule(ctx);
        // With this base at 10000, each total reads as hundredths of a percent, so 4860 for modelo
        // 2 is 48.60%.
        sql("update padweb.contas_remessa set vlr_pago = 10000 where cd_tipo in (9101, 9112, 9113)");
        // totais dos modelos 2, 4, 5, 61, 62 (RCL 10.000), honrou compromissos, niveis
        Object[][] casos = {
            { "4860, 10800, 2880, 1440, 630", "N", "2:0 4:0 5:0 61:0 62:0" }, // 5: faixa B
            { "4860, 10800, 2880, 1440, 630", "S", "2:0 4:0 5:3 61:0 62:0" },
            { "4861, 10801, 1981, 1441, 631", "N", "2:1 4:2 5:2 61:2 62:2" },
            { "5130, 12000, 2200, 1600, 700", "N", "2:1 4:2 5:2 61:2 62:2" },
            { "5131, 12001, 2201, 1601, 701", "N", "2:2 4:3 5:3 61:3 62:3" },
            { "5400, 10800, 1980, 0, 0", "N", "2:2 4:0 5:0 61:0 62:0" },
            { "5401, 10800, 1981, 0, 0", "N", "2:3 4:0 5:2 61:0 62:0" },
            { "4860, 10801, 2881, 0, 0", "N", "2:0 4:2 5:3 61:0 62:0" },
            { "4860, 10800, 2881, 0, 0", "N", "2:0 4:0 5:2 61:0 62:0" },
            { "4860, 10800, 3200, 0, 0", "N", "2:0 4:0 5:2 61:0 62:0" },
            { "4860, 10800, 3201, 0, 0", "N", "2:0 4:0 5:3 61:0 62:0" } };
        int[] tipos = { 9102, 9104, 9105, 9161, 9162 };
        // The level boundaries come from neighbouring cases. For modelo 2, 4860 gives 0, 4861 and
        // 5130 give 1, 5131 and 5400 give 2, and 5401 gives 3.
        for (Object[] c : casos) {
            // Splitting on ", " gives values matched by index to tipos, so each case string must
            // hold exactly five totals.
            String[] totais = ((String) c[0]).split(", ");
            for (int i = 0; i < tipos.length; i++) {
                sql("update padweb.contas_remessa set vlr_pago = " + totais[i] + " where cd_tipo = " + tipos[i]);
            }
            sql("update remessas set honrou_compromissos = '" + c[1] + "'");
            // Marking every justification lets the second assertion require that the rows with an
            // alert above 0 are exactly the rows still holding texto 'x' and situacao 1.
            sql("update justificativas set texto = 'x', situacao = 1");
            new ActionModeloUC091().preparaModelo(null, ctx);
            assertEquals(c[0] + " " + c[1], c[2], consulta("cd_planilha in (2, 4, 5, 61, 62)"));
            assertEquals(consulta("nivel_alerta > 0"), consulta("texto = 'x' and situacao = 1"));
        }
        // After the last case, every listed planilha has porcentagem_rcl equal to its value
        // divided by 100; for example, 3201 for modelo 5 gives 32.01.
        assertEquals("1:0 2:0 4:0 5:3 12:0 13:0 61:0 62:0", consulta("porcentagem_rcl = vl_modelo / 100"));
        // modelo 5 sobre a RCL de endividamento (20.000): 16,00%, faixa B
        sql("update padweb.contas_remessa set vlr_pago = 20000 where cd_tipo = 9112");
        new ActionModeloUC091().preparaModelo(null, ctx);
        assertEquals("5:0", consulta("cd_planilha = 5 and porcentagem_rcl = 16"));

        // camara: so 13 e 10
        sql("delete from justificativas");
        sql("update remessas set tipo_setor = 'C'");
        new ActionModeloUC091().preparaModelo(null, ctx);
        // "1 = 1" reads every remaining row, so the run for sector 'C' must create only planilhas
        // 10 and 13.
        assertEquals("10:0 13:0", consulta("1 = 1"));
    }

    /**
     * Commits after each command so the data is stored before the next action or query runs.
     */
    private void sql(String comando) {
        ser.getTransaction().executeCommand(comando);
        ser.getTransaction().commit();
    }

    /**
     * Returns pairs ordered by planilha, such as "2:0 4:2", or "" when nothing matches. Removing
     * the view object frees the name "Niveis" for the next call.
     */
    private String consulta(String condicao) {
        ViewObject vo = ser.createViewObjectFromQueryStmt("Niveis", "select cd_planilha, nivel_alerta from justificativas"
            + " where " + condicao + " order by cd_planilha");
        String s = "";
        for (Row r : vo.getAllRowsInRange()) {
            s += " " + r.getAttribute(0) + ":" + r.getAttribute(1);
        }
        vo.remove();
        return s.trim();
    }
}
