/*
 * Shows and edits the complementary files of the current remittance in a Swing table bound through
 * ADF to the "ArquivosComplementaresDaRemessa" view object, with a navigation bar on the same
 * iterator. Binding comes either from setBindingContext (standalone or test frame) or from
 * bindNestedContainer (embedded). Both guard on an unbound panel and then run jbInit, which builds
 * the widgets and registers the row-set and table listeners. Table edits reach
 * tableRowChanged_actionPerformed, which clears unrequested rows and applies the exclusion rules
 * between PAD, Livro Diário, Folha and Receita. preparaTela fills each row's responsible name from
 * the responsibles web service, and validaAvancar rejects conflicting selections before the wizard
 * moves on.
 */
package br.gov.rs.tce.pad.visao.panel;

import br.gov.rs.tce.pad.modelo.servico.acessodados.ArquivosComplementaresViewRowImpl;
import br.gov.rs.tce.pad.modelo.servico.acessodados.RemessasViewRowImpl;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;
import br.gov.rs.tce.pad.util.DatacontrolHelper;
import br.gov.rs.tce.pad.visao.PadErrorDialog;
import br.gov.rs.tce.pad.visao.PadModelo;
import br.gov.rs.tce.pad.visao.PadWizardForm;
import br.gov.rs.tce.pad.visao.PadWizardHelper;
import br.gov.rs.tce.siapc.exception.ResponsaveisFault;
import br.gov.rs.tce.ws.responsaveis.client.ResponsaveisWSClient;

import https.wsresponsaveis_tce_rs_gov.ResponsaveisWSPojo;
import https.wsresponsaveis_tce_rs_gov.ResponsavelWSPojo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.net.NoRouteToHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.SOAPFaultException;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUFormBinding;
import oracle.jbo.uicli.binding.JUUtil;
import oracle.jbo.uicli.controls.JUNavigationBar;
import oracle.jbo.uicli.controls.JUPanel;
import oracle.jbo.uicli.controls.JUTestFrame;
import oracle.jbo.uicli.jui.JUPanelBinding;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TelaUC216 extends JPanel implements JUPanel, PadModelo {
	
	/**
	 * Static so the static helpers getTipoClicado and buscarResponsaveisComplementares can log
	 * too.
	 */
	static final Log log = LogFactory.getLog(TelaUC216.class); 

    private static final long serialVersionUID = 1L;
    
    /**
     * Flag values of the Solicitado attribute; rows are compared against these exact strings.
     */
    public static final String SIM = "S";
    public static final String NAO = "N";
    
    /**
     * Type codes held in each row's Tipo attribute, used to pick rows in
     * validaSelecaoTiposArquivos, validaAvancar and getRowPAD.
     */
    public static final String TIPO_PAD = "PD";
    public static final String TIPO_LD = "LD";
    public static final String TIPO_FP = "FP";
    public static final String TIPO_RP = "RP";
    
    /**
     * Display names as they appear in the table's first column and in DsTipo; getTipoClicado and
     * popularResponsaveis map them back to codes.
     */
    public static final String NOME_PAD = "PAD";
    public static final String NOME_LD = "Livro Diário Geral";
    public static final String NOME_FP = "Folha de Pagamento";
    public static final String NOME_RP = "Receita Pública";

	/**
	 * Vinculo codes matched with Long.equals against each responsible's vinculo, so a match needs
	 * a Long of the same value.
	 */
	public static final Long COD_LD = 10L;
	public static final Long COD_FP = 11L;
	public static final Long COD_RP = 12L;
	
	private final JPanel pnlSul = new JPanel();
    private JUNavigationBar navIndiretas;
    /**
     * Registered on the view object itself in jbInit, not on the table.
     */
    private final TelaUC216RowSetListener telaUC216RowSetListener = new TelaUC216RowSetListener(this);
    /**
     * Replaced by setup() or by the container's binding; a null getPanel() on it is what lets
     * setBindingContext and bindNestedContainer run jbInit.
     */
    private JUPanelBinding panelBinding = new JUPanelBinding("TelaUC216UIModel");
    private final JPanel dataPanel = new JPanel();
    private final BorderLayout borderLayout = new BorderLayout();
    private final GridLayout gridLayout = new GridLayout();
    private final JTable tableArquivosComplementaresDaRemessa = new JTable();
    private final JScrollPane scroller = new JScrollPane();

    /**
     * Must run only after panelBinding has a binding context, because it looks up the service
     * through it. The table and navigation bar share the "ArquivosComplementaresDaRemessaIter"
     * iterator, so navigating moves the table's current row.
     */
    public void jbInit() throws Exception {
        dataPanel.setLayout(gridLayout);
        dataPanel.setMinimumSize(new Dimension(100, 100));
        dataPanel.setBounds(new Rectangle(0, 100, 620, 200));
        dataPanel.setPreferredSize(new Dimension(620, 120));
        this.setLayout(borderLayout);
        this.setBounds(new Rectangle(0, 0, 620, 320)); 
        
        // bindUIControl supplies the table model, so columns come from the binding definition and
        // preparaColunasTabela must run after this line.
        tableArquivosComplementaresDaRemessa.setModel((TableModel)panelBinding.bindUIControl("ArquivosComplementaresDaRemessa",
                                                                                                        tableArquivosComplementaresDaRemessa));

        scroller.setSize(new Dimension(620,200));
        scroller.setPreferredSize(new Dimension(620,120));
        navIndiretas = new PadNavigationBar(this);
        navIndiretas.setFloatable(false);
        navIndiretas.setHasExecuteButton(false);
        navIndiretas.setHasFindButton(false);

        scroller.getViewport().add(tableArquivosComplementaresDaRemessa, null);
        dataPanel.add(scroller);
        this.add(dataPanel, BorderLayout.CENTER);
        pnlSul.add(navIndiretas, null);
        this.add(pnlSul, BorderLayout.SOUTH);
        // Insert and delete are turned off after the view binding is created, so the rows on
        // screen are only ever edited, never added or removed.
        navIndiretas.setModel(JUNavigationBar.createViewBinding(panelBinding, navIndiretas, "ArquivosComplementaresDaRemessa", null, "ArquivosComplementaresDaRemessaIter"));  
        navIndiretas.setHasDeleteButton(false);
        navIndiretas.setHasInsertButton(false);
        
		ServicoPAD ser = DatacontrolHelper.getServicoPADAppModule(this.panelBinding.getBindingContext());			
		ViewObject vo = ser.findViewObject("ArquivosComplementaresDaRemessa");
		// Changes to the row set are sent to telaUC216RowSetListener, which receives this panel as
		// its owner.
		vo.addListener(telaUC216RowSetListener);
        
        // Colunas
        preparaColunasTabela();
        // Tamanhos campos
        preparaTamanhoCampos();
        
        consisteComponentesTela();
    }

    void consisteComponentesTela() {
        
        ServicoPAD ser = DatacontrolHelper.getServicoPADAppModule(this.panelBinding.getBindingContext());			
        ViewObject vo = ser.findViewObject("ArquivosComplementaresDaRemessa");
        ArquivosComplementaresViewRowImpl arqRowCurr = (ArquivosComplementaresViewRowImpl)vo.getCurrentRow();

        if ((arqRowCurr != null) && ("S".equals(arqRowCurr.getSolicitado()))) {
        }
    }

    private void preparaTamanhoCampos() {
    }

    /**
     * Entry point when running panel in Swing test frame.
     * @param args Command line arguments to the TestFrame.
     */   
    public static void main(String[] args) {
        // If the preferred look-and-feel class is missing, the platform default is tried; any
        // other failure is only printed and Swing keeps its default.
        try {
            UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
        } 
        catch(ClassNotFoundException cnfe)
             { try { UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); 
                   }
               catch(Exception exemp){ exemp.printStackTrace(); }
             }
        catch(Exception exemp) { exemp.printStackTrace(); }

        TelaUC216 panel = new TelaUC216();
        // startTestFrame returns the binding context; passing it to setBindingContext is what
        // triggers jbInit for the test run.
        panel.setBindingContext(JUTestFrame.startTestFrame("DataBindings.cpx",
                                                           "ServicoPADDataControl",
                                                           panel, panel.getPanelBinding(),
                                                           new Dimension(400, 300)));
        panel.revalidate();
    }

    public JUPanelBinding getPanelBinding() {
        return panelBinding;
    }


    /**
     * Takes over the container's binding only while this panel is unbound, releasing the view
     * references of its own initial binding first. Errors from jbInit are printed and reported to
     * the container instead of being thrown.
     */
    public void bindNestedContainer(JUPanelBinding ctr) {
        if (this.panelBinding.getPanel() == null) {
            ctr.setPanel(this);
            this.panelBinding.release(DCDataControl.REL_VIEW_REFS);
            this.panelBinding = ctr;
            registerProjectGlobalVariables(this.panelBinding.getBindingContext());
            try {
                jbInit();
            } catch (Exception ex) {
                ex.printStackTrace();
                ctr.reportException(ex);
            }
        }
    }

    /**
     * Initialize GuiUtil navigation bar variables for this Binding Context.
     *
     * @param bindCtx The passed BindingContext.
     */
    private void registerProjectGlobalVariables(BindingContext bindCtx) {
        JUUtil.registerNavigationBarInterface(this.panelBinding, bindCtx);
    }

    /**
     * Change the BindingContext for this Panel at runtime.
     *
     * @param bindCtx The passed BindingContext.
     */
    public void setBindingContext(BindingContext bindCtx) {
        // setup returns the binding to use from now on; refreshControl runs again after jbInit so
        // controls created there are refreshed as well.
        if (this.panelBinding.getPanel() == null) {
            this.panelBinding = this.panelBinding.setup(bindCtx, this);
            registerProjectGlobalVariables(bindCtx);
            this.panelBinding.refreshControl();
            try {
                jbInit();
                this.panelBinding.refreshControl();
            } catch (Exception ex) {
                // A jbInit failure is reported through the binding, leaving the panel partly
                // built.
                this.panelBinding.reportException(ex);
            }
        }
    }

    /**
     * Assumes the bound model has at least three columns (type, responsible, requested); getColumn
     * would throw otherwise.
     */
    private void preparaColunasTabela() {
    	
        TableColumnModel mdl = tableArquivosComplementaresDaRemessa.getColumnModel();
        
    	DefaultTableCellRenderer dtcrRight = new DefaultTableCellRenderer();
		dtcrRight.setHorizontalAlignment(SwingConstants.RIGHT);

		// COLUNA
		mdl.getColumn(0).setHeaderValue("Tipo");
		mdl.getColumn(0).setPreferredWidth(100);

		// COLUNA
		mdl.getColumn(1).setHeaderValue("Responsável pelas informações");
		mdl.getColumn(1).setPreferredWidth(260);

		// COLUNA
		mdl.getColumn(2).setHeaderValue("Solicitado?");
		mdl.getColumn(2).setPreferredWidth(60);
		
		// Table property changes go to this listener, which works with the editing row that
		// getTipoClicado reads.
		TelaUC216VariousListener thelistener = new TelaUC216VariousListener(this);
		tableArquivosComplementaresDaRemessa.addPropertyChangeListener(thelistener);
		
		// Cria editor desabilitado
		JTextField tf = new JTextField();
		tf.setEditable(false);
		// The responsible column gets a non-editable text field as editor, so its value is filled
		// only by popularResponsaveis; other columns keep their default editors.
		DefaultCellEditor cellEditorDesabilitado = new DefaultCellEditor(tf);

		// Coluna do responsável não editável
		mdl.getColumn(1).setCellEditor(cellEditorDesabilitado);
        
        // Desabilitar a funcionalidade de reordenar colunas com o mouse
        MouseListener[] listeners = tableArquivosComplementaresDaRemessa.getTableHeader().getMouseListeners();
        // Removing every header mouse listener, together with the two flags below, leaves the
        // header fixed so column indexes 0 to 2 stay as configured.
        for(int i = 0; i < listeners.length; i++) {
            tableArquivosComplementaresDaRemessa.getTableHeader().removeMouseListener(listeners[i]);
        }
        tableArquivosComplementaresDaRemessa.getTableHeader().setReorderingAllowed(false);
        tableArquivosComplementaresDaRemessa.getTableHeader().setResizingAllowed(false);
        
        tableArquivosComplementaresDaRemessa.grabFocus();

    }

	/**
	 * Reads the display name in column 0 of the row being edited and maps it to a type code. For
	 * example, "Folha de Pagamento" gives "FP". Livro Diário and any other name give null, so
	 * validaSelecaoTiposArquivos applies none of its click-specific rules.
	 */
	static String getTipoClicado(JTable jt) {
		int row = jt.getEditingRow();

		String dsTipo = (String)jt.getModel().getValueAt(row, 0);
		
		log.debug("getTipoClicado [" + dsTipo + "]");
		
		if (NOME_PAD.equals(dsTipo)) {
			return TIPO_PAD; 
		} else if (NOME_FP.equals(dsTipo)) {
			return TIPO_FP; 
		} else if (NOME_RP.equals(dsTipo)) {
			return TIPO_RP; 
		} else { 
			return null; // Livro Diário não influencia em outros
		}
	}

	/**
	 * Any failure while loading responsibles, including those already shown in a dialog by
	 * buscarResponsaveisComplementares, ends with the table cleared.
	 */
	@Override
	public void preparaTela() {
		try {
			popularResponsaveis();
		} catch (Exception e) {
			e.printStackTrace();
			
			limpaTabela();
		}
	}

	@Override
	public void finalizaTela() {
		// Não precisa fazer nada
	}

	@Override
	public boolean validaTela() {
		return true;
	}

	/**
	 * Keeps one row per type (the last one in range wins if a type repeats), then applies the
	 * rules in order. An unrequested PAD is cleared and unchecks Livro and Receita whatever was
	 * clicked. The remaining rules depend on the clicked type: requesting PAD unchecks Folha,
	 * requesting Folha unchecks PAD and Receita, and requesting Receita unchecks Folha. For
	 * example, clicking Folha to "S" while PAD and Receita are "S" sets both to "N".
	 */
	private void validaSelecaoTiposArquivos(ViewObject vo, String tipoClicado) {
		
		Row[] rows = vo.getAllRowsInRange();
		ArquivosComplementaresViewRowImpl rPAD = null;
		ArquivosComplementaresViewRowImpl rLIVRO = null;
		ArquivosComplementaresViewRowImpl rFOLHA = null;
		ArquivosComplementaresViewRowImpl rRECEITA = null;
		for (int i = 0; i < rows.length; i++) {
			ArquivosComplementaresViewRowImpl aux = (ArquivosComplementaresViewRowImpl)rows[i];
			if (aux.getTipo().equals(TIPO_PAD)) {
				rPAD = aux;
			} else if (aux.getTipo().equals(TIPO_LD)) {
				rLIVRO = aux;
			} else if (aux.getTipo().equals(TIPO_FP)) {
				rFOLHA = aux;
			} else if (aux.getTipo().equals(TIPO_RP)) {
				rRECEITA = aux;
			}
		}

		// Se PAD não for solicitado, seus campos são limpos e Livro e Receita são desmarcados
		if (rPAD != null && rPAD.getSolicitado().equals(NAO)) {
			rPAD.limpaCampos();
			if (rLIVRO != null) {
				rLIVRO.setSolicitado(NAO);
			}
			if (rRECEITA != null) {
				rRECEITA.setSolicitado(NAO);
			}
		}
		
		log.debug("tipoClicado ["+tipoClicado+"]: PAD = " + (rPAD != null ? rPAD.getSolicitadoBoolean() : "[NULL]") + " ; FOLHA = " + (rFOLHA != null ? rFOLHA.getSolicitadoBoolean() : "[NULL]"));

		// Se PAD for solicitado, Folha é desmarcada
		if (TIPO_PAD.equals(tipoClicado) && (rPAD != null) && rPAD.getSolicitadoBoolean() && (rFOLHA != null)) {
			rFOLHA.setSolicitado(NAO);
		}
		
		// Se Folha for solicitada, PAD e Receita são exluídas, se tiverem
		if (TIPO_FP.equals(tipoClicado) && (rFOLHA != null) && rFOLHA.getSolicitadoBoolean()) {
			if (rPAD != null) {
				rPAD.setSolicitado(NAO);
			}
			if (rRECEITA != null) {
				rRECEITA.setSolicitado(NAO);
			}
		}
		
		// Se Receita for solicitada, Folha é exluída, se tiver
		if (TIPO_RP.equals(tipoClicado) && (rRECEITA != null) && rRECEITA.getSolicitadoBoolean()) {
			if (rFOLHA != null) {
				rFOLHA.setSolicitado(NAO);
			}
		}
		
	}

	/**
	 * Returns an error message to show, or null when the selection may advance.
	 */
	public String validaAvancar() {
		ServicoPAD ser = DatacontrolHelper.getServicoPADAppModule(this.panelBinding.getBindingContext());			
		ViewObject vo = ser.findViewObject("ArquivosComplementaresDaRemessa");
		return validaAvancar(vo);
	}
	
	/* Ao avançar, são mutuamente excludentes:
	 * - Livro Diário X Folha de Pagamento
	 * - Livro Diário X Receita
	 * - Folha X Receita
	 */
	String validaAvancar(ViewObject vo) {
		// Only the rows in the current range are checked; PAD rows are skipped. The checks run in
		// order Livro/Folha, Livro/Receita, Folha/Receita, and the first conflict found is
		// returned. For example, Livro "S", Receita "S" and Folha "N" return the Livro Diário and
		// Receita Pública message.
		Row[] rows = vo.getAllRowsInRange();
		ArquivosComplementaresViewRowImpl rLIVRO = null;
		ArquivosComplementaresViewRowImpl rFOLHA = null;
		ArquivosComplementaresViewRowImpl rRECEITA = null;
		for (int i = 0; i < rows.length; i++) {
			
			ArquivosComplementaresViewRowImpl aux = (ArquivosComplementaresViewRowImpl)rows[i];
			if (aux.getTipo().equals(TIPO_PAD)) {
				// ignora PAD
			} else if (aux.getTipo().equals(TIPO_LD)) {
				rLIVRO = aux;
			} else if (aux.getTipo().equals(TIPO_FP)) {
				rFOLHA = aux;
			} else if (aux.getTipo().equals(TIPO_RP)) {
				rRECEITA = aux;
			}
		}
		// Rows are gathered before the cache is cleared, and the iterator is then reset to the
		// first row.
		vo.clearCache();
		vo.first();

		// - Se Livro Diário X Folha de Pagamento    MUTUAMENTE EXCLUENTE
		if (rLIVRO != null) {
			if (rLIVRO.getSolicitadoBoolean() && rFOLHA != null && rFOLHA.getSolicitadoBoolean()) {
				return "Não é possível selecionar " + "Livro Diário"
						+ " e " + NOME_FP
						+ " simultaneamente";					        		
			}
		}
		
		// - Se Livro Diário X Receita                MUTUAMENTE EXCLUENTE
		if (rLIVRO != null) {
			if (rLIVRO.getSolicitadoBoolean() && rRECEITA != null && rRECEITA.getSolicitadoBoolean()) {
				return "Não é possível selecionar " + "Livro Diário"
						+ " e " + NOME_RP
						+ " simultaneamente";					        		
			}
		}
		
		// - Se Folha X Receita                MUTUAMENTE EXCLUENTE
		if (rFOLHA != null && rFOLHA.getSolicitadoBoolean() && rRECEITA != null && rRECEITA.getSolicitadoBoolean()) {
			return "Não é possível selecionar " + NOME_FP
					+ " e " + NOME_RP
					+ " simultaneamente";					        		
		}
		
		return null;
	}

	/**
	 * Returns the last PAD row in the current range, or null when there is none.
	 */
	public ArquivosComplementaresViewRowImpl getRowPAD(ViewObject vo) {
		Row[] rows = vo.getAllRowsInRange();
		ArquivosComplementaresViewRowImpl rPAD = null;
		for (int i = 0; i < rows.length; i++) {
			ArquivosComplementaresViewRowImpl aux = (ArquivosComplementaresViewRowImpl)rows[i];
			if (aux.getTipo().equals(TIPO_PAD)) {
				rPAD = aux;
			}
		}
		return rPAD;
	}
	
    /**
     * Verifica se está sendo updated na grade de ArquivosComplementaresDaRemessa
     *
     * @param src
     */
    void tableRowChanged_actionPerformed(Object src) {
      
        // Starts from the view object's current row; if there is none, the table's selected index
        // is used as the range index.
        ServicoPAD ser = DatacontrolHelper.getServicoPADAppModule(this.panelBinding.getBindingContext());			
        ViewObject vo = ser.findViewObject("ArquivosComplementaresDaRemessa");
        ArquivosComplementaresViewRowImpl arqRowCurr = (ArquivosComplementaresViewRowImpl)vo.getCurrentRow();
        String tipoClicado = null;
        
        // The clicked type comes from the table only when a JTable fires the event; any other
        // source leaves it null.
        if (src instanceof JTable) {
        	JTable jt = (JTable)src;
    		int row = jt.getEditingRow();
        	log.debug("row: " + row);
        	
        	tipoClicado = getTipoClicado(jt);
			log.debug("tipoClicado: " + tipoClicado);
        }
        
        if (arqRowCurr == null && tableArquivosComplementaresDaRemessa.getSelectedRow() >= 0) {
        	vo.setCurrentRowAtRangeIndex(tableArquivosComplementaresDaRemessa.getSelectedRow());
        	arqRowCurr = (ArquivosComplementaresViewRowImpl)vo.getCurrentRow();
        	if (arqRowCurr != null) {
        		log.info("arqRowCurr era null: " + tableArquivosComplementaresDaRemessa.getSelectedRow() + " // " + arqRowCurr.getTipo() + " / " + arqRowCurr.getSolicitado());
        	} else {
        		log.info("arqRowCurr era null e continua null: " + tableArquivosComplementaresDaRemessa.getSelectedRow());
        	}
        }

        if (arqRowCurr == null) {
        	return;
        }
        
        // Any row whose Solicitado is not "S" (including null) has its fields cleared before the
        // cross-row rules run.
        if (!"S".equals(arqRowCurr.getSolicitado())) {
        	arqRowCurr.limpaCampos();
        }
        
        validaSelecaoTiposArquivos(vo, tipoClicado);
        
    	consisteComponentesTela();
    }

    /**
	 * Evento para editar Arquivos Complementares da Remessa
	 * Copia a primeira linha para as 
	 * demais em que em Solicitado está "S" e 
	 * todos os subitens estão vazios.
	 */
    void copiaInfoPADParaOutros() {
    	
		// Uses the first row as the source and visits only the rows after it, because first() has
		// already consumed it.
		ServicoPAD ser = DatacontrolHelper.getServicoPADAppModule(this.panelBinding.getBindingContext());			
		ViewObject vo = ser.findViewObject("ArquivosComplementaresDaRemessa");
        
		// The current row is saved because walking with next() moves it; it is put back at the
		// end.
		ArquivosComplementaresViewRowImpl rCurr = (ArquivosComplementaresViewRowImpl) vo.getCurrentRow();
		ArquivosComplementaresViewRowImpl rTmp = (ArquivosComplementaresViewRowImpl) vo.first();
		ArquivosComplementaresViewRowImpl rPAD = rTmp;
		
		while (vo.hasNext()) {
			rTmp = (ArquivosComplementaresViewRowImpl) vo.next();
			// Solicitado = "S"
			if (!SIM.equals(rTmp.getSolicitado())) {
				continue;
			}
			
			// Matrícula, D.Sol., Auditor, Nome Resp, NrSolicitac vázios
			if ((rTmp.getMatriculaAuditor() == null || "".equals(rTmp.getMatriculaAuditor()))
					&& (rTmp.getDtSolicitacao() == null)
					&& (rTmp.getNomeAuditor() == null || "".equals(rTmp.getNomeAuditor()))
					&& (rTmp.getNomeResponsavelEntidade() == null || "".equals(rTmp.getNomeResponsavelEntidade()))
					&& (rTmp.getNrSolicitacao() == null || "".equals(rTmp.getNrSolicitacao()))) {
				
				// Copia exceto NmResp
				rTmp.setMatriculaAuditor(rPAD.getMatriculaAuditor());
				rTmp.setDtSolicitacao(rPAD.getDtSolicitacao());
				rTmp.setNomeAuditor(rPAD.getNomeAuditor());
				rTmp.setNrSolicitacao(rPAD.getNrSolicitacao());
			}
		}				

		vo.setCurrentRow(rCurr);
    }

  
	/**
	 * Preenche, em cada registro, o nome do responsável da entidade com os
	 * responsáveis complementares consultados no SISCAD, conforme o vínculo:
	 * 10 - Livro Diário; 11 - Folha de Pagamento; 12 - Receita Pública.
	 * Para cada vínculo, só o primeiro responsável encontrado é usado.
	 * @throws Exception 
	 * */
	private void popularResponsaveis() throws Exception {

		// For each row, the description selects a vinculo code; rows with other descriptions keep
		// 0L. vinculoSetado is shared by all rows, so each code is given to one row only, using
		// the first matching responsible. For example, responsibles A and B both with code 11 put
		// A on the Folha row and only log B.
		List<ResponsavelWSPojo> responsaveis = buscarResponsaveisComplementares(this.panelBinding);
		if (responsaveis == null) {
			log.warn("responsaveis eh NULL!");
			return;
		}
		
		ServicoPAD ser = DatacontrolHelper.getServicoPADAppModule(this.panelBinding.getBindingContext());			
    	ViewObject vo = ser.findViewObject("ArquivosComplementaresDaRemessa");
    	ArquivosComplementaresViewRowImpl arqRowCurr = (ArquivosComplementaresViewRowImpl)vo.first();
		
		Set<Long> vinculoSetado = new HashSet<Long>();
		
		log.info("responsaveis.size() = " + responsaveis.size());
		if (!responsaveis.isEmpty()) {

			// Walks with the current row, relying on next() leaving no current row after the last
			// one.
			while (vo.getCurrentRow() != null) {

		    	arqRowCurr = (ArquivosComplementaresViewRowImpl)vo.getCurrentRow();
		    	
		    	log.info("row: tipo=" + arqRowCurr.getTipo() + " ; dstipo=" + arqRowCurr.getDsTipo() + " ; solicitado=" + arqRowCurr.getSolicitado());

		    	Long vinculoResponsavel = 0L;
				if (arqRowCurr.getDsTipo().equals(NOME_FP)) {
					vinculoResponsavel = COD_FP;
				} else if (arqRowCurr.getDsTipo().equals(NOME_LD)) {
					vinculoResponsavel = COD_LD;
				} else if (arqRowCurr.getDsTipo().equals(NOME_RP)) {
					vinculoResponsavel = COD_RP;
				}
				
				for (ResponsavelWSPojo responsavel : responsaveis) {
					
					if (vinculoResponsavel.equals(responsavel.getVinculo())) {
						if (!vinculoSetado.contains(vinculoResponsavel)) {
							arqRowCurr.setNomeResponsavelEntidade(responsavel.getNome());
							
							log.info("setando responsavel: nome: " + responsavel.getNome() + " / vinculo: " + vinculoResponsavel);
							
							vinculoSetado.add(vinculoResponsavel);
						} else { // outro responsável dentro do mesmo vínculo
							log.info("vinculo já setado: nome: " + responsavel.getNome() + " / vinculo: " + vinculoResponsavel);
						}
					}
				}

				vo.next();
			}
			
			// Commits the names that were set; an empty list makes no change and does not commit.
			ser.getTransaction().commit();

		} else {
			log.warn("responsaveis vazio! [" + responsaveis.size() + "]");
		}
	}

	/**
	 * From the first row on, clears the fields and the responsibles of each row, then commits.
	 */
	private void limpaTabela() {

		ServicoPAD ser = DatacontrolHelper.getServicoPADAppModule(this.panelBinding.getBindingContext());			
    	ViewObject vo = ser.findViewObject("ArquivosComplementaresDaRemessa");
    	ArquivosComplementaresViewRowImpl arqRowCurr = (ArquivosComplementaresViewRowImpl)vo.first();
		
		while (arqRowCurr != null) {
			
			arqRowCurr.limpaCampos();
			arqRowCurr.limpaResponsaveis();

			vo.next();
			
			arqRowCurr = (ArquivosComplementaresViewRowImpl)vo.getCurrentRow();
		}
		
		ser.getTransaction().commit();
		
	}

	/**
	 * Returns the accountant of the current remittance, which must not be null.
	 */
	@SuppressWarnings("unused")
	private String consultaNomeContabilista() {

		ServicoPAD ser = DatacontrolHelper.getServicoPADAppModule(this.panelBinding.getBindingContext());			
    	ViewObject vo = ser.findViewObject("RemessasDaEntidade");
    	RemessasViewRowImpl rCurr = (RemessasViewRowImpl)vo.getCurrentRow();
    	
    	return rCurr.getContabilista();
	}	
	
	/**
	 * Reads entity and exercise year from the current "RemessasDaEntidade" row and asks for
	 * responsibles from January 1 of that year up to today, both as dd/MM/yyyy. A null or empty
	 * answer becomes a ResponsaveisFault. Each failure shows a dialog and is then rethrown, so
	 * callers always get the exception after the user has seen a message.
	 */
	public static List<ResponsavelWSPojo> buscarResponsaveisComplementares(JUFormBinding panelBinding) throws Exception {

		List<ResponsavelWSPojo> responsaveis = null;
		
		ServicoPAD ser = DatacontrolHelper.getServicoPADAppModule(panelBinding.getBindingContext());			
    	ViewObject vo = ser.findViewObject("RemessasDaEntidade");
    	Row r = vo.getCurrentRow();
    	
    	try {
			ResponsaveisWSClient.initalize();
			
			// A new SimpleDateFormat is created on each call, so no formatter is shared between
			// calls.
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			String dtFinalCompl = df.format(new Date());

			String dtExercicio = "01/01/" + r.getAttribute("AnoExercicio");
			// toString lets any numeric attribute type be parsed; a value that does not parse
			// fails with NumberFormatException and reaches the generic catch, which shows the
			// error dialog.
			Long cdEntidade = Long.valueOf(r.getAttribute("CdEntidade").toString());

			
			log.info("-> buscarResponsaveisComplementares: org=" + cdEntidade + " ; dtExercicio=" + dtExercicio + " ; dtFinalCompl=" + dtFinalCompl);

			
			ResponsaveisWSPojo responsaveisPojo = ResponsaveisWSClient.buscarResponsaveisComplementares(cdEntidade, dtExercicio, dtFinalCompl);
			if (responsaveisPojo == null || responsaveisPojo.getResponsavel().isEmpty()) {
				throw new ResponsaveisFault("Não existem responsáveis complementares " + "definidos para o órgão. Favor atualizar as informações no SISCAD.");
			}
			
			if (responsaveisPojo != null) {
				responsaveis = responsaveisPojo.getResponsavel();
			}			
    	
		} catch (ResponsaveisFault e) {

			exibeMensagemWarning(e);
			throw e;
			
		} catch (SOAPFaultException e) {

			exibeMensagemWarning(e);
			throw e;
			
		} catch (NoRouteToHostException e) {

			exibeMensagemWarning(e);
			throw e;
			
		} catch (WebServiceException e) {

			exibeMensagemWarning(e);
			throw e;
			
		} catch (IllegalStateException e) {

			exibeMensagemWarning(e);
			throw e;
			
		} catch (Exception e) {

			exibeMensagemErro(e, panelBinding);
			throw e;
			
		}

		return responsaveis;
	}	
	
	/**
	 * Shows the exception in the project's error dialog, owned by the wizard form and tied to the
	 * given binding.
	 */
	private static void exibeMensagemErro(Exception e, JUFormBinding panelBinding) {
		PadWizardForm form = PadWizardHelper.getInstance().getForm();
		PadErrorDialog errorDialog = new PadErrorDialog(form);
		errorDialog.reportException(panelBinding, e);
	}
	
	/**
	 * Logs the exception with its stack trace and shows a modal warning with its message in
	 * brackets, owned by the wizard form.
	 */
	private static void exibeMensagemWarning(Exception e) {
		String message = "Erro ao consultar dados de responsáveis.\n\n[" + e.getMessage() + "]";
		log.warn(message, e);
		PadWizardForm form = PadWizardHelper.getInstance().getForm();
		JOptionPane.showMessageDialog(form, message, "Atenção", JOptionPane.WARNING_MESSAGE);
	}
	
}
