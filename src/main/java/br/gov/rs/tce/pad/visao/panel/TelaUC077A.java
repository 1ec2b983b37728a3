/*
 * Consolidation screen: a single-selection table of the indirect entities bound to
 * EntIndiretasDaEntidade, plus a path field with a file chooser for that entity's remessa file.
 * Components and bindings are built on the first setBindingContext, not in the constructor, and
 * preparaTela refreshes the table. validaTela requires a selected row and a non-blank path and
 * warns over the wizard window otherwise; getArquivo returns the trimmed path.
 */
package br.gov.rs.tce.pad.visao.panel;

import br.gov.rs.tce.pad.visao.PadModelo;
import br.gov.rs.tce.pad.visao.PadWizardHelper;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import oracle.adf.model.BindingContext;
import oracle.jbo.uicli.controls.JUPanel;
import oracle.jbo.uicli.jui.JUPanelBinding;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/** Consolidação: a entidade indireta da prefeitura e o arquivo de sua remessa. */
public class TelaUC077A extends JPanel implements JUPanel, PadModelo {

	/**
	 * Replaced by the result of setup on the first setBindingContext; its panel is null until
	 * then.
	 */
	private JUPanelBinding panelBinding = new JUPanelBinding("TelaUC077AUIModel");
	private final JTable tblIndiretas = new JTable();
	private final JTextField tfArquivo = new JTextField();
	private final JButton btnArquivo = new JButton("...");

	public TelaUC077A() {
	}

	private void jbInit() {
		setLayout(new XYLayout());
		setPreferredSize(new Dimension(760, 320));
		add(new JLabel("Selecione a entidade indireta a consolidar:"), new XYConstraints(20, 15, 400, 15));
		add(new JScrollPane(tblIndiretas), new XYConstraints(20, 35, 720, 180));
		add(new JLabel("Arquivo da remessa da entidade indireta (NOME.01, com os demais volumes na mesma pasta):"),
				new XYConstraints(20, 230, 720, 15));
		add(tfArquivo, new XYConstraints(20, 250, 680, 20));
		add(btnArquivo, new XYConstraints(705, 250, 35, 20));
		tblIndiretas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The table shows the rows of the binding's iterator; the titles and widths below assume
		// it has at least four columns.
		tblIndiretas.setModel((TableModel) panelBinding.bindUIControl("EntIndiretasDaEntidade", tblIndiretas));
		String[] titulos = { "Código", "CNPJ", "Nome", "Consolidada" };
		int[] larguras = { 70, 130, 420, 90 };
		for (int i = 0; i < titulos.length; i++) {
			tblIndiretas.getColumnModel().getColumn(i).setHeaderValue(titulos[i]);
			tblIndiretas.getColumnModel().getColumn(i).setPreferredWidth(larguras[i]);
		}
		btnArquivo.addActionListener(e -> escolheArquivo());
	}

	private void escolheArquivo() {
		// The chooser opens at the typed path; with the field empty it uses its default folder.
		JFileChooser chooser = new JFileChooser(tfArquivo.getText());
		chooser.setDialogTitle("Arquivo da remessa");
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			setArquivo(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	public JUPanelBinding getPanelBinding() {
		return panelBinding;
	}

	public void setBindingContext(BindingContext bindCtx) {
		// Setup runs only once: later calls find the panel already set and do nothing, so
		// components and bindings are not added twice.
		if (panelBinding.getPanel() == null) {
			panelBinding = panelBinding.setup(bindCtx, this);
			jbInit();
			panelBinding.refreshControl();
		}
	}

	public boolean validaTela() {
		String mensagem = null;
		if (tblIndiretas.getSelectedRow() < 0) {
			mensagem = "Selecione a entidade indireta a consolidar.";
		} else if (tfArquivo.getText().trim().isEmpty()) {
			mensagem = "Informe o arquivo da remessa da entidade indireta.";
		}
		if (mensagem != null) {
			// In a screen's test window the helper holds no form, so the dialog has no owner.
			JOptionPane.showMessageDialog(PadWizardHelper.getInstance().getForm(), mensagem, "Atenção",
					JOptionPane.WARNING_MESSAGE);
		}
		return mensagem == null;
	}

	public void preparaTela() {
		panelBinding.refreshControl();
	}

	public void finalizaTela() {
	}

	public String getArquivo() {
		return tfArquivo.getText().trim();
	}

	public void setArquivo(String arquivo) {
		tfArquivo.setText(arquivo);
	}
}
