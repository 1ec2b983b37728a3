/*
 * Tests TelaUC216, whose table edits the Solicitado? flag of the four
 * ArquivosComplementaresDaRemessa rows, together with ActionAvancarUC216. The screen is built and
 * bound on the Swing event thread, and the table is reached through the first panel's scroll pane.
 * digita edits through the real cell editor, so the screen's reactions to typing run, while
 * avancar sets the flags straight on the rows and calls validaAvancar. The messages show that rows
 * 1, 2 and 3 are Livro Diário, Folha de Pagamento and Receita Pública.
 */
package br.gov.rs.tce.pad.visao.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.gov.rs.tce.pad.BancoDeTeste;
import br.gov.rs.tce.pad.Dialogos;
import br.gov.rs.tce.pad.modelo.servico.acessodados.ArquivosComplementaresViewRowImpl;
import br.gov.rs.tce.pad.util.DatacontrolHelper;
import br.gov.rs.tce.pad.visao.panel.action.ActionAvancarUC216;
import br.gov.rs.tce.ws.responsaveis.servidor.ServidorResponsaveis;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.ws.Endpoint;

import oracle.adf.model.BindingContext;
import oracle.jbo.ViewObject;

import org.junit.Before;
import org.junit.Test;

public class TelaUC216Test {
    private BindingContext ctx;
    private TelaUC216 tela;
    private JTable tabela;
    private ViewObject vo;

    @Before
    public void prepara() throws Exception {
        ctx = BancoDeTeste.contexto();
        SwingUtilities.invokeAndWait(() -> {
            tela = new TelaUC216();
            tela.setBindingContext(ctx);
        });
        tabela = (JTable) ((JScrollPane) ((JPanel) tela.getComponent(0)).getComponent(0)).getViewport().getView();
        vo = DatacontrolHelper.getServicoPADAppModule(ctx).findViewObject("ArquivosComplementaresDaRemessa");
    }

    private ArquivosComplementaresViewRowImpl linha(int i) {
        // Casts the row to its row class to reach the typed getters and setters.
        return (ArquivosComplementaresViewRowImpl) vo.getRowAtRangeIndex(i);
    }

    private String coluna(int c) {
        String s = "";
        // Reads rows 0 to 3 of column c, each followed by ";", such as "S;S;N;N;". A null cell
        // appears as "null".
        for (int i = 0; i < 4; i++) {
            s += tabela.getValueAt(i, c) + ";";
        }
        return s;
    }

    // seleciona a linha, digita em Solicitado? e sai da célula
    private void digita(int l, String valor) throws Exception {
        // Selects the row, types into column 2 and stops editing on the event thread, so the value
        // is committed just as when the user leaves the cell.
        SwingUtilities.invokeAndWait(() -> {
            tabela.setRowSelectionInterval(l, l);
            tabela.editCellAt(l, 2);
            ((JTextField) tabela.getEditorComponent()).setText(valor);
            tabela.getCellEditor().stopCellEditing();
        });
    }

    @Test
    public void regrasDeExclusaoAoDigitar() throws Exception {
        digita(1, "S");
        // Typing S in row 1 also sets row 0 to S and fills row 1's matrícula.
        assertEquals("S;S;N;N;", coluna(2));
        assertEquals("012345", linha(1).getMatriculaAuditor());
        digita(2, "S");
        // Selecting row 2 clears row 0 but leaves row 1 as it was.
        assertEquals("N;S;S;N;", coluna(2));
        digita(0, "S");
        // Selecting row 0 again clears row 2.
        assertEquals("S;S;N;N;", coluna(2));
        digita(3, "S");
        assertEquals("S;S;N;S;", coluna(2));
        digita(0, "N");
        // N in row 0 clears every flag and removes the matrícula of row 0.
        assertEquals("N;N;N;N;", coluna(2));
        assertNull(linha(0).getMatriculaAuditor());

        // remessa sem a linha da Folha de Pagamento
        DatacontrolHelper.getServicoPADAppModule(ctx).getTransaction()
                .executeCommand("delete from arquivos_complementares where tipo = 'FP'");
        // Re-running the query drops the deleted FP row before the next edit, so the remaining
        // rows move up.
        vo.executeQuery();
        digita(0, "S");
        linha(1).setSolicitado("S");
        assertNull(tela.validaAvancar());
    }

    private String avancar(String solicitados) {
        for (int i = 0; i < 4; i++) {
            linha(i).setSolicitado(solicitados.substring(i, i + 1));
        }
        return tela.validaAvancar();
    }

    @Test
    public void validaAvancarPorGrupo() {
        String erro = "Não é possível selecionar %s e %s simultaneamente";
        assertEquals(String.format(erro, "Livro Diário", "Folha de Pagamento"), avancar("NSSN"));
        assertEquals(String.format(erro, "Livro Diário", "Receita Pública"), avancar("NSNS"));
        assertEquals(String.format(erro, "Folha de Pagamento", "Receita Pública"), avancar("NNSS"));
        // Row 0 may be selected together with row 1 or with row 3 without an error.
        assertNull(avancar("SSNN"));
        assertNull(avancar("SNNS"));
    }

    @Test
    public void avancarGravaOsSolicitados() throws Exception {
        Dialogos.inicia(JOptionPane.OK_OPTION);
        avancar("NSNS");
        // The rejected advance shows the validaAvancar text as a dialog. After NSNN the action
        // succeeds and the LD row is stored with S.
        assertFalse(new ActionAvancarUC216().executaAction(tela, ctx));
        assertEquals("[Não é possível selecionar Livro Diário e Receita Pública simultaneamente]",
                     Dialogos.mensagens().toString());
        avancar("NSNN");
        assertTrue(new ActionAvancarUC216().executaAction(tela, ctx));
        try (Connection c = DriverManager.getConnection(System.getProperty("pad.db.url"));
             ResultSet rs = c.createStatement().executeQuery("select solicitado from arquivos_complementares "
                     + "where tipo = 'LD'")) {
            rs.next();
            assertEquals("S", rs.getString(1));
        }
    }

    @Test
    public void responsaveisDoServico() throws Exception {
        Dialogos.inicia(JOptionPane.OK_OPTION);
        String url;
        // Opening port 0 and closing the socket gives a port number for the local service.
        try (ServerSocket s = new ServerSocket(0)) {
            url = "http://localhost:" + s.getLocalPort() + "/wsresponsaveis";
        }
        System.setProperty("pad.responsaveis.url", url);
        Endpoint servidor = ServidorResponsaveis.publica(url);
        try {
            SwingUtilities.invokeAndWait(tela::preparaTela);
        } finally {
            servidor.stop();
        }
        // Row 0 has no responsible person, so its cell stays null.
        assertEquals("null;Ana Paula Contadora;Carla Gestora da Folha;Diego Tesoureiro;", coluna(1));
        // The property is cleared only after this call, so the call reaches the stopped service
        // and fails.
        SwingUtilities.invokeAndWait(tela::preparaTela);
        System.clearProperty("pad.responsaveis.url");
        assertEquals("null;null;null;null;", coluna(1));
        assertTrue(Dialogos.mensagens().get(0).startsWith("Erro ao consultar dados de responsáveis."));
    }
}
