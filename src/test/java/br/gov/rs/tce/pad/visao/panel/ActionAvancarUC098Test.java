/*
 * Checks that ActionAvancarUC098 shows the consolidation reminder only in certain periods, stores
 * the answer once, and fails when the responsaveis web service cannot be reached. A local service
 * is published on a port found by opening and closing a ServerSocket on port 0, and its URL goes
 * into pad.responsaveis.url. Each case sets the delivery type and period on the shared Remessa,
 * the consolidation status of every indirect entity and the radio button on a TelaUC100. It then
 * advances from both TelaUC098 and TelaUC098A.
 */
package br.gov.rs.tce.pad.visao.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.gov.rs.tce.pad.BancoDeTeste;
import br.gov.rs.tce.pad.Dialogos;
import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;
import br.gov.rs.tce.pad.util.DatacontrolHelper;
import br.gov.rs.tce.pad.visao.PadModelo;
import br.gov.rs.tce.pad.visao.panel.action.ActionAvancarUC098;
import br.gov.rs.tce.ws.responsaveis.servidor.ServidorResponsaveis;

import java.net.ServerSocket;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.xml.ws.Endpoint;

import oracle.adf.model.BindingContext;
import oracle.jbo.ViewObject;

import org.junit.Test;

public class ActionAvancarUC098Test {

    private BindingContext ctx;

    @Test
    public void lembreteNosPeriodosDeFechamentoERespostaGuardada() throws Exception {
        ctx = BancoDeTeste.contexto();
        ServerSocket porta = new ServerSocket(0);
        String url = "http://localhost:" + porta.getLocalPort() + "/wsresponsaveis";
        porta.close();
        System.setProperty("pad.responsaveis.url", url);
        Endpoint servidor = ServidorResponsaveis.publica(url);
        ServicoPAD ser = DatacontrolHelper.getServicoPADAppModule(ctx);
        Remessa rem = DatacontrolHelper.getRemessaDataControl(ctx);
        rem.setCdEntidade(1001);
        rem.setCdRemessa(1);
        rem.setTipoEnvioRemessa("2");
        TelaUC100 uc100 = new TelaUC100();
        // tipo de entrega, periodo, status_consolidacao das indiretas, operacao consolidacao, lembrete
        Object[][] casos = {
            { "S", 3, 0, false, true }, { "S", 6, 0, false, true }, { "S", 2, 0, false, false }, { "S", 5, 0, false, false },
            { "Q", 2, 0, false, true }, { "Q", 4, 0, false, true }, { "Q", 6, 0, false, true }, { "Q", 3, 0, false, false },
            { "M", 6, 0, false, false }, { "S", 6, 1, false, false }, { "Q", 4, 0, true, false } };
        // The cases show the reminder for type S in periods 3 and 6 and for type Q in periods 2, 4
        // and 6. It never shows for type M, when an indirect entity has status 1, or when the
        // consolidation option is selected.
        try {
            for (Object[] c : casos) {
                rem.setTipoEntrega((String) c[0]);
                rem.setPeriodoInformacoes((Integer) c[1]);
                ser.getTransaction().executeCommand("update entidades_indiretas set status_consolidacao = " + c[2]);
                ((Boolean) c[3] ? uc100.rbConsolidacao : uc100.rbRemessa).setSelected(true);
                for (PadModelo tela : new PadModelo[] { new TelaUC098(), new TelaUC098A() }) {
                    assertTrue(avanca(tela));
                    assertEquals(Arrays.toString(c), c[4], Dialogos.mensagens().contains("Lembre-se de realizar a consolidação"));
                }
            }
            assertEquals("2", rem.getTipoEnvioRemessa());
            ViewObject vo = ser.createViewObjectFromQueryStmt("Respostas", "select cd_pergunta || '=' || resposta"
                + " from respostas_remessa where cd_entidade = 1001 and cd_remessa = 1 and complemento is null");
            // After 22 advances only one answer without complemento is stored, so repeated
            // advances replace it rather than add rows.
            assertEquals(1, vo.getRowCount());
            assertEquals("39=2", vo.first().getAttribute(0));

            servidor.stop();
            // With the service stopped, the action returns false and its first message reports the
            // connection failure.
            assertFalse(avanca(new TelaUC098()));
            assertTrue(Dialogos.mensagens().get(0).contains("Não foi possível estabelecer uma conexão com o servidor do TCE"));
        } finally {
            // Resets the remessa option, the service and the property so that later code starts
            // with the remessa option selected, no running service and no URL set.
            uc100.rbRemessa.setSelected(true);
            servidor.stop();
            System.clearProperty("pad.responsaveis.url");
        }
    }

    private boolean avanca(PadModelo tela) throws Exception {
        // Binds and prepares the screen before each run. Restarting Dialogos with OK_OPTION means
        // mensagens() afterwards holds this run's dialogs.
        tela.setBindingContext(ctx);
        tela.preparaTela();
        Dialogos.inicia(JOptionPane.OK_OPTION);
        return new ActionAvancarUC098().executaAction(tela, ctx);
    }
}
