/*
 * Lays out one quadro screen in a BorderLayout: the title on top, the scrollable table in the
 * center, and a button row over the status bar at the bottom. It is then filled in through hook
 * overrides of TelaQuadroComum. The binding hook stores the QuadroContas and binds the table and
 * status bar to its data. The setup hook sizes the columns, installs renderers from the panel
 * binding and disables columns through the inherited binding context. The label hook writes the
 * title, and the teardown hook empties the inherited iterator and control name lists.
 */
package br.gov.rs.tce.pad.visao.panel.quadros;

import br.gov.rs.tce.pad.beans.QuadroContas;
import br.gov.rs.tce.pad.beans.remessa.Remessa;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import oracle.adf.model.BindingContext;
import oracle.jbo.uicli.controls.JUStatusBar;

/**
 * Tela padrao de quadro: titulo, tabela das contas do quadro, botao de selecao de contas e
 * barra de status com a quantidade de registros.
 */
public class TelaQuadroPadrao extends TelaQuadroComum {
    private final JLabel lblTitulo = new JLabel();
    private final JTable tblQuadro = new JTable();
    private final JUStatusBar sbNumRegistros = new JUStatusBar();
    private final JButton btnPopup = new JButton("Selecionar contas");

    public TelaQuadroPadrao() {
        setLayout(new BorderLayout());
        lblTitulo.setFont(lblTitulo.getFont().deriveFont(Font.BOLD, 13f));
        lblTitulo.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        // With auto-resize off, the columns keep the widths set by ajustaTamanhoColunas, and the
        // scroll pane scrolls sideways instead of squeezing them.
        tblQuadro.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblQuadro.getTableHeader().setDefaultRenderer(DEFAULT_HEADER_CELL_RENDERER);
        btnPopup.addActionListener(this::btnPopup_actionPerformed);
        JPanel pnlBotoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlBotoes.add(btnPopup);
        JPanel pnlSul = new JPanel(new BorderLayout());
        pnlSul.add(pnlBotoes, BorderLayout.CENTER);
        pnlSul.add(sbNumRegistros, BorderLayout.SOUTH);
        add(lblTitulo, BorderLayout.NORTH);
        add(new JScrollPane(tblQuadro), BorderLayout.CENTER);
        add(pnlSul, BorderLayout.SOUTH);
    }

    @Override
    protected void initializaDataBindingsEspecificos(BindingContext bindingContext, QuadroContas quadroContas) {
        setQuadroContas(quadroContas);
        inicializaBindingQuadro(quadroContas, tblQuadro, sbNumRegistros);
    }

    @Override
    protected void inicializaPropriedadesTela(Remessa remessa, QuadroContas quadroContas) {
        ajustaTamanhoColunas(tblQuadro, getColunasQuadro(), getTamanhoColunas());
        inicializaTableRenderers(tblQuadro, quadroContas, quadroContas.getControlBindingName(), getPanelBinding());
        configuraColunasDesabilitadas(_bindingContext, tblQuadro, quadroContas);
    }

    @Override
    protected void ajustaLabelsQuadro(Remessa remessa, QuadroContas quadroContas) {
        // Title, bimester and year are joined: title T, period 3 and year Y give "T - 3º bimestre
        // de Y".
        lblTitulo.setText(quadroContas.getTitulo() + " - " + remessa.getPeriodoInformacoes() + "º bimestre de "
                          + remessa.getAnoExercicio());
    }

    @Override
    public void finalizaTelaEspecifico() {
        _iteratorNames.clear();
        _tableControlNames.clear();
    }
}
