/*
 * Lets the user add plan accounts to a quadro of the current remessa. It queries the sheet's
 * accounts in padweb.plano_contas that have no row in padweb.contas_remessa for that remessa and
 * shows them as a checkbox table in a confirm dialog. Each checked account is inserted with zero
 * values and the insert is committed. The quadro's view object is then requeried and the listener
 * notified. Nothing is written when every account is already present, the dialog is cancelled or
 * no box is checked.
 */
package br.gov.rs.tce.pad.visao.panel.quadros;

import br.gov.rs.tce.pad.beans.QuadroContas;
import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.beans.types.IdentificadorConta;
import br.gov.rs.tce.pad.modelo.servico.common.ContasModule;
import br.gov.rs.tce.pad.util.DatacontrolHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.adf.model.BindingContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lista as contas do plano da planilha que ainda nao estao no quadro; as marcadas sao incluidas
 * em padweb.contas_remessa e o listener e avisado.
 */
public final class PopupSelecaoContas {
    private static final Log log = LogFactory.getLog(PopupSelecaoContas.class);

    /**
     * Name of the temporary view object; it is removed before each query and again after its rows
     * are read.
     */
    static final String QUERY_VO = "queryPopupSelecaoContas";

    private PopupSelecaoContas() {
    }

    public static void exibePopupSelecaoContas(QuadroContas quadro, Remessa remessa, String tipoBanco,
                                               BindingContext ctx, ActionListener listener, Component origem,
                                               String codigoPlanilha, IdentificadorConta identificador) {
        log.debug("Selecao de contas: quadro " + quadro.getNome() + ", planilha " + codigoPlanilha + ", banco " + tipoBanco);
        ContasModule contas = DatacontrolHelper.getContasModuleAppModule(ctx);
        String remessaSql = remessa.getCdEntidade() + ", " + remessa.getCdRemessa();
        ViewObject vo = contas.findViewObject(QUERY_VO);
        // Any leftover object with the same name is removed first so the name can be created
        // again.
        if (vo != null) {
            vo.remove();
        }
        // Entity and remessa codes go in unquoted and the sheet code as a quoted literal; rows
        // come ordered by recurso, tipo and conta.
        vo = contas.createViewObjectFromQueryStmt(QUERY_VO,
                "select p.cd_tipo, p.cd_conta, p.cd_recurso, p.ds_conta from padweb.plano_contas p "
                + "where p.cd_planilha = " + texto(codigoPlanilha) + " and not exists (select 1 from padweb.contas_remessa c "
                + "where c.cd_entidade = " + remessa.getCdEntidade() + " and c.cd_remessa = " + remessa.getCdRemessa()
                + " and c.cd_tipo = p.cd_tipo "
                + "and c.cd_conta = p.cd_conta and c.cd_recurso = p.cd_recurso) "
                + "order by p.cd_recurso, p.cd_tipo, p.cd_conta");
        vo.executeQuery();
        // Only column 0 is editable, and as a Boolean column it renders as a checkbox; the other
        // four show tipo, conta, recurso and descrição read-only.
        DefaultTableModel modelo = new DefaultTableModel(new Object[] { "Incluir", "Tipo", "Conta", "Recurso", "Descrição" }, 0) {
            @Override
            public Class<?> getColumnClass(int coluna) {
                return coluna == 0 ? Boolean.class : Object.class;
            }

            @Override
            public boolean isCellEditable(int linha, int coluna) {
                return coluna == 0;
            }
        };
        while (vo.hasNext()) {
            Row r = vo.next();
            modelo.addRow(new Object[] { Boolean.FALSE, r.getAttribute(0), r.getAttribute(1), r.getAttribute(2), r.getAttribute(3) });
        }
        // The rows are already copied into the table model, so the view object is no longer
        // needed.
        vo.remove();
        if (modelo.getRowCount() == 0) {
            JOptionPane.showMessageDialog(origem, "Todas as contas da planilha já estão no quadro.", "Informação",
                                          JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        JTable tabela = new JTable(modelo);
        int[] tamanhos = { 50, 50, 160, 60, 280 };
        for (int i = 0; i < tamanhos.length; i++) {
            tabela.getColumnModel().getColumn(i).setPreferredWidth(tamanhos[i]);
        }
        JScrollPane scroll = new JScrollPane(tabela);
        scroll.setPreferredSize(new Dimension(600, 300));
        // Cancelling or closing the dialog returns with nothing written.
        if (JOptionPane.showConfirmDialog(origem, scroll, "Selecionar contas - " + quadro.getTitulo(),
                                          JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        int incluidas = 0;
        for (int i = 0; i < modelo.getRowCount(); i++) {
            if (Boolean.TRUE.equals(modelo.getValueAt(i, 0))) {
                // Column order matches the query: tipo goes in unquoted; conta, recurso and
                // descrição go in as quoted literals; vlr_indice, vlr_pago and vlr_ajuste start at
                // 0.
                contas.getTransaction().executeCommand("insert into padweb.contas_remessa (cd_entidade, cd_remessa, cd_tipo, "
                        + "cd_conta, cd_recurso, ds_conta, vlr_indice, vlr_pago, vlr_ajuste) values (" + remessaSql + ", "
                        + modelo.getValueAt(i, 1) + ", " + texto(modelo.getValueAt(i, 2)) + ", " + texto(modelo.getValueAt(i, 3))
                        + ", " + texto(modelo.getValueAt(i, 4)) + ", 0, 0, 0)");
                incluidas++;
            }
        }
        // Commits only when a row was inserted. The quadro's view object is then requeried and
        // moved to its first row, so its table shows the new accounts before the listener receives
        // "contasIncluidas".
        if (incluidas > 0) {
            contas.getTransaction().commit();
            ViewObject voQuadro = contas.findViewObject(quadro.getNomeViewObject());
            voQuadro.executeQuery();
            voQuadro.first();
            listener.actionPerformed(new ActionEvent(origem, ActionEvent.ACTION_PERFORMED, "contasIncluidas"));
        }
    }

    private static String texto(Object valor) {
        // Wraps the text in single quotes and doubles any inner quotes, e.g. d'agua becomes
        // 'd''agua'; a null value becomes 'null'.
        return "'" + String.valueOf(valor).replace("'", "''") + "'";
    }
}
