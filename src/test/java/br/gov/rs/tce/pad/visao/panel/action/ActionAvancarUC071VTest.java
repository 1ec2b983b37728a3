/*
 * Tests that ActionAvancarUC071V rejects a remessa whose CO amounts for a resource exceed that
 * resource's balance. contas replaces every row of padweb.contas_remessa, with each argument
 * supplying cd_tipo, cd_recurso, vlr_pago and vlr_ajuste in that order, and with accounts named
 * c0, c1 and so on.
 */
package br.gov.rs.tce.pad.visao.panel.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.gov.rs.tce.pad.BancoDeTeste;
import br.gov.rs.tce.pad.Dialogos;
import br.gov.rs.tce.pad.visao.panel.quadros.TelaQuadroPadrao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.JOptionPane;

import oracle.adf.model.BindingContext;

import org.junit.Test;

public class ActionAvancarUC071VTest {

    @Test
    public void coNaoPodeSuperarSaldoDaFonte() throws Exception {
        BindingContext ctx = BancoDeTeste.contexto();
        Dialogos.inicia(JOptionPane.OK_OPTION);
        TelaQuadroPadrao tela = new TelaQuadroPadrao();

        contas("1410,'1',100,0", "1416,'1',0,150.50", "1427,'1',0,999");
        // Type 1427's 999 is left out, so the reported total is 150.5 against a balance of 100.0
        // for resource 1.
        assertFalse(new ActionAvancarUC071V().executaAction(tela, ctx));
        String msg = Dialogos.mensagens().get(0);
        assertTrue(msg, msg.contains("(total = 150.5)") && msg.contains("(código 1)") && msg.contains("(100.0)"));
        // a UC071AH confere os seus proprios tipos
        assertFalse(new ActionAvancarUC071AH().executaAction(tela, ctx));

        // igual ao saldo (fonte 1001 conta como 1); CO zero com saldo negativo
        contas("1410,'1',100,0", "1416,'1',0,60", "1424,'1001',0,40", "1410,'20',-50,0", "1413,'20',0,0");
        // 60 plus 40 equals the balance of 100, and resource 20 passes with CO 0 although its
        // balance is -50.
        assertTrue(new ActionAvancarUC071V().executaAction(tela, ctx));
        // Dialogos is not restarted, so this count covers the messages from all three calls.
        assertEquals(2, Dialogos.mensagens().size());
    }

    private static void contas(String... linhas) throws Exception {
        try (Connection c = DriverManager.getConnection(System.getProperty("pad.db.url"));
             Statement s = c.createStatement()) {
            s.executeUpdate("delete from padweb.contas_remessa");
            for (int i = 0; i < linhas.length; i++) {
                s.executeUpdate("insert into padweb.contas_remessa (cd_entidade, cd_remessa, cd_conta, cd_tipo, cd_recurso, "
                                + "vlr_pago, vlr_ajuste) values (1, 1, 'c" + i + "', " + linhas[i] + ")");
            }
        }
    }
}
