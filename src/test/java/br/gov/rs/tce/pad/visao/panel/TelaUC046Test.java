/*
 * Tests TelaUC046, the screen for a câmara's subsidy law, together with ActionAvancarUC046.
 * prepara starts Dialogos answering OK, binds a new screen and checks that the binding raised no
 * dialog. It then keeps the current DadosRemessaCamara row and the screen's date field, which
 * verifica uses to feed each validation case. The save test reads the stored row back through a
 * separate JDBC connection to pad.db.url, so only committed data is seen.
 */
package br.gov.rs.tce.pad.visao.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.gov.rs.tce.pad.BancoDeTeste;
import br.gov.rs.tce.pad.Dialogos;
import br.gov.rs.tce.pad.util.DatacontrolHelper;
import br.gov.rs.tce.pad.visao.panel.action.ActionAvancarUC046;
import br.gov.rs.tce.pad.visao.swing.PadDateField;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;

import oracle.adf.model.BindingContext;
import oracle.jbo.Row;

import org.junit.Before;
import org.junit.Test;

public class TelaUC046Test {
    private TelaUC046 tela;
    private Row camara;
    private PadDateField dataLei;
    private BindingContext ctx;

    @Before
    public void prepara() {
        Dialogos.inicia(JOptionPane.OK_OPTION);
        ctx = BancoDeTeste.contexto();
        tela = new TelaUC046();
        tela.setBindingContext(ctx);
        assertEquals(Collections.emptyList(), Dialogos.mensagens());
        camara = DatacontrolHelper.getServicoPADAppModule(ctx).findViewObject("DadosRemessaCamara").getCurrentRow();
        // The loop keeps the last PadDateField among the screen's direct components.
        for (Component c : tela.getComponents()) {
            if (c instanceof PadDateField) {
                dataLei = (PadDateField) c;
            }
        }
    }

    @Test
    public void validaCamposSegueAsRegrasDaLei() {
        int ano = tela.getAnoBaseSubsidio();

        verifica("", "01/01/" + ano, "O Campo Número de Lei é obrigatório.");
        verifica("12A", "01/01/" + ano, "O Campo Número da Lei deve ser numérico.");
        verifica("123", "", "O Campo Data de Lei é obrigatório.");
        // 31/02 is not a real date, so the field counts as empty and gives the same message as a
        // blank date.
        verifica("123", "31/02/" + ano, "O Campo Data de Lei é obrigatório.");
        // A law dated in the year before the population base year is rejected, while 01/01 of the
        // base year itself passes.
        verifica("123", "31/12/" + (ano - 1), "\"Ano-base da população para edição da Lei\" superior ao ano da lei."
                + " Por favor, corrija os dados.");
        verifica("123", "01/01/" + ano, null);
    }

    @Test
    public void avancarGravaOsDadosDaCamara() throws Exception {
        verifica("12a", "10/05/2026", "O Campo Número da Lei deve ser numérico.");
        // With an invalid law number the action stops before saving.
        assertFalse(new ActionAvancarUC046().executaAction(tela, ctx));
        verifica("4321", "10/05/2026", null);
        // os spinners, na ordem da tela: vereadores, ano-base da população
        List<JSpinner> spinners = new ArrayList<>();
        for (Component c : tela.getComponents()) {
            if (c instanceof JSpinner) {
                spinners.add((JSpinner) c);
            }
        }
        spinners.get(0).setValue(13);
        spinners.get(1).setValue(2020);
        assertTrue(new ActionAvancarUC046().executaAction(tela, ctx));
        try (Connection c = DriverManager.getConnection(System.getProperty("pad.db.url"));
             ResultSet rs = c.createStatement().executeQuery("select nro_lei_subsidio, dt_lei_subsidio, "
                     + "ano_base_subsidio, qtd_vereadores from dados_remessa_camara")) {
            rs.next();
            // The date typed as 10/05/2026 is stored as 2026-05-10, so the field reads input as
            // day/month/year.
            assertEquals("4321 2026-05-10 2020 13", rs.getString(1) + " " + rs.getDate(2) + " " + rs.getInt(3)
                         + " " + rs.getInt(4));
        }
    }

    @Test
    public void semPopulacaoDoMunicipio() {
        DatacontrolHelper.getServicoPADAppModule(ctx).getTransaction()
                .executeCommand("delete from padweb.municipio_habitantes");
        Dialogos.inicia(JOptionPane.OK_OPTION);
        // Binding a new screen while the population table is empty must still raise no dialog.
        new TelaUC046().setBindingContext(ctx);
        assertEquals(Collections.emptyList(), Dialogos.mensagens());
    }

    /** O número da lei chega ao campo pela linha de DadosRemessaCamara (binding). */
    private void verifica(String lei, String data, String mensagem) {
        // Sets the number on the bound row, so getNumLei confirms that the binding carries it to
        // the screen. validaCampos must then return true exactly when no message is expected and
        // show only that one message.
        camara.setAttribute("NroLeiSubsidio", lei);
        dataLei.setText(data);
        assertEquals(lei, tela.getNumLei());
        Dialogos.inicia(JOptionPane.OK_OPTION);
        assertEquals(mensagem == null, tela.validaCampos());
        List<String> esperadas = mensagem == null ? Collections.emptyList() : List.of(mensagem);
        assertEquals(esperadas, Dialogos.mensagens());
    }
}
