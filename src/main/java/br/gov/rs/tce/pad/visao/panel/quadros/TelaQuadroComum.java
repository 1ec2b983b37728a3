/*
 * Abstract Swing panel base for account-table screens bound through Oracle ADF/JClient. The quadro
 * must be set through setQuadroContas first. initializaDataBindings then checks its arguments,
 * creates a JUPanelBinding, lets the subclass add its bindings, runs setup and jbInit, and finally
 * adjusts the labels. inicializaBindingQuadro wires one JTable to an iterator and a table binding
 * on ContasModuleDataControl, and inicializaTableRenderers picks each column's renderer and editor
 * from the bound attribute definitions and the quadro's parameters. Static renderers and editors
 * are shared by every screen, and finalizaTela releases the bindings when the screen closes.
 */
package br.gov.rs.tce.pad.visao.panel.quadros;

import br.gov.rs.tce.adf.util.DataBindingHelper;
import br.gov.rs.tce.pad.beans.Parametro;
import br.gov.rs.tce.pad.beans.QuadroAbstrato;
import br.gov.rs.tce.pad.beans.QuadroContas;
import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.beans.types.IdentificadorConta;
import br.gov.rs.tce.pad.excecao.ConfiguracaoException;
import br.gov.rs.tce.pad.modelo.servico.common.ContasModule;
import br.gov.rs.tce.pad.util.DatabaseHelper;
import br.gov.rs.tce.pad.util.DatacontrolHelper;
import br.gov.rs.tce.pad.visao.PadModelo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.AttributeDef;
import oracle.jbo.uicli.binding.JUControlBinding;
import oracle.jbo.uicli.binding.JUCtrlValueBinding;
import oracle.jbo.uicli.controls.JUPanel;
import oracle.jbo.uicli.controls.JUStatusBar;
import oracle.jbo.uicli.jui.JUPanelBinding;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tela genérica contendo o comportamento padrao de data binding para os quadros
 * distintos na RSEU
 *
 */
public abstract class TelaQuadroComum extends JPanel implements JUPanel, TelaQuadro, PadModelo {
    private static final Log log = LogFactory.getLog(TelaQuadroComum.class);
    
    /**
     * Must be set through setQuadroContas before initializaDataBindings, because jbInit, the popup
     * handler and the column helpers read it and initializaDataBindings does not store its own
     * quadroContas argument here.
     */
    protected QuadroContas _quadroContas;
    /**
     * Replaced with a fresh instance on each initializaDataBindings call and replaced again by the
     * result of setup in preparaBindingContext.
     */
    protected JUPanelBinding _panelBinding;
    protected BindingContext _bindingContext;

    // Nomes de iteratorBindings gerenciados pela tela
    protected Set<String> _iteratorNames = new HashSet<>();
    // Nomes dos tableControlBindings gerenciados pela tela - usados em qrTable e totalizacao
    protected Set<String> _tableControlNames = new HashSet<>();

    /**
     * Filled by inicializaDadosPlanilha and only passed on to the account selection popup; it
     * stays null if that method is never called.
     */
    private IdentificadorConta _identificadorConta;

    /**
     * Listener handed to the account popup; initializaDataBindings rejects null, so it is set
     * before any popup can open.
     */
    private ActionListener _btnPopupListener;

    /**
     * Static editor shared by every table of every screen; it is assigned in a static block and
     * its isCellEditable always returns false, so clicks never start editing.
     */
    private static DefaultCellEditor CELL_EDITOR_DESABILITADO;
    /**
     * Static numeric editor shared by all tables; inicializaTableRenderers overwrites its font
     * with the font of the last table it configures.
     */
    private static DefaultCellEditor DEFAULT_CELL_EDITOR;

    /**
     * Only the length of this string (20) is used, as the number of trailing characters shown in
     * the CdConta column when the quadro has no format parameter.
     */
    public static final String FORMATO_CODIGO_CONTA_PADRAO = "00000000000000000000";

    /**
     * Names of parameters read from the quadro; for the three format parameters only the value's
     * length or the value used as a decimal pattern matters.
     */
    public final static String PARAM_CODIGO_CONTA_PROPERTY = "formato-codigo-conta";
    public final static String PARAM_CD_RECURSO_PROPERTY = "formato-cdrecurso";
    public final static String PARAM_VLR_INDICE_PROPERTY = "formato-vlr-indice";
    public final static String PARAM_DESABILITAR_COLUNA_POR_BIMESTRE = "desabilitar-coluna-bimestre";
    
    /**
     * Attribute property whose string value is parsed with Boolean.valueOf; "true" in any letter
     * case makes a numeric column read-only, while any other value or a missing property leaves it
     * governed by the updateable flag.
     */
    public static final String READ_ONLY_SCREEN_PROPERTY="READ_ONLY_SCREEN";

    // Array indicando o tamanho default das colunas conhecidas na tabela de contas
    private static final Object[][] TAMANHO_COLUNAS = {
        {"CdConta", 125},
        {"CdUnidade", 53},
        {"DsConta", 194},
        {"VlrContabil", 94},
        {"VlrAjuste", 94},
        {"VlrAjustado", 94}
    };

    
    /**
     * Centraliza a definição dada aos headers das tabelas
     */
    protected static final DefaultTableCellRenderer DEFAULT_HEADER_CELL_RENDERER = new DefaultTableCellRenderer();

    /**
     * Definicao do render para celulas de tabela que exibem numeros alinhados na
     * direita.
     */
    protected static final DefaultTableCellRenderer NUMERO_ALINHADO_DIR_RENDERER_HABILITADO = new DefaultTableCellRenderer(){
        // These colours are never assigned in this class, so while they are null the table's own
        // colours are used for unselected cells.
        private Color unselectedForeground;
        private Color unselectedBackground;
        // Red line border drawn around the cell that has focus.
        Border selecionado = BorderFactory.createLineBorder(Color.RED);
        // Same flow as the standard renderer, except that a focused cell that is also editable is
        // drawn black on white over the selection colours, so the cell about to be typed into
        // stands out.
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                super.setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
            } else {
                super.setForeground((unselectedForeground != null) ? unselectedForeground : table.getForeground());
                super.setBackground((unselectedBackground != null) ? unselectedBackground : table.getBackground());
            }

            setFont(table.getFont());

            if (hasFocus) {
                setBorder(selecionado);
                if(table.isCellEditable(row, column)){
                super.setForeground(Color.BLACK);
                super.setBackground(Color.WHITE);
                }
            } else {
                // noFocusBorder is the protected empty border inherited from
                // DefaultTableCellRenderer.
                setBorder(noFocusBorder);
            }

            // setValue puts value.toString() into the label, or an empty string for null.
            setValue(value);

            return this;
        }
    };

    /**
     * Gray background and right alignment mark numeric cells that cannot be edited; this renderer
     * is paired with CELL_EDITOR_DESABILITADO.
     */
    protected static final DefaultTableCellRenderer NUMERO_ALINHADO_DIR_RENDERER_DESABILITADO = new DefaultTableCellRenderer();

    static {
        DEFAULT_HEADER_CELL_RENDERER.setHorizontalTextPosition(JLabel.CENTER);
        DEFAULT_HEADER_CELL_RENDERER.setHorizontalAlignment(JLabel.CENTER);
        // Saturation 0 makes the hue irrelevant, so this is a neutral gray at 60 percent
        // brightness.
        DEFAULT_HEADER_CELL_RENDERER.setBackground(Color.getHSBColor(1.0F, 0.0F, 0.6F));
        DEFAULT_HEADER_CELL_RENDERER.setForeground(Color.BLACK);
    }

    static {
        NUMERO_ALINHADO_DIR_RENDERER_HABILITADO.setHorizontalAlignment(JLabel.RIGHT);
    }

    static {
        NUMERO_ALINHADO_DIR_RENDERER_DESABILITADO.setHorizontalAlignment(JLabel.RIGHT);
        NUMERO_ALINHADO_DIR_RENDERER_DESABILITADO.setBackground(Color.LIGHT_GRAY);
    }

    static {
        // The gray text field is only the editor's component; since isCellEditable is false, it is
        // never shown for editing.
        JTextField tf = new JTextField();
        tf.setBackground(Color.LIGHT_GRAY);
        CELL_EDITOR_DESABILITADO = new DefaultCellEditor(tf) {
            public boolean isCellEditable(EventObject eo) {
                return false;
            }
        };
    }

    static {


        // Text field behind DEFAULT_CELL_EDITOR: it filters input to numeric characters and
        // selects its whole content whenever text is set.
        JTextField d = new JTextField() {
            @Override
            public void setText(String str) {
                // DefaultCellEditor loads the cell value through setText when editing starts, so
                // the whole value gets selected and the first keystroke replaces it instead of
                // appending to it.
                super.setText(str);
                selectAll();
            }

            @Override
            protected Document createDefaultModel() {
                // Replacing the default model installs the filtering document before any text is
                // entered.
                return new NumberDocument();
            }

            class NumberDocument extends PlainDocument {

                /**
                 * Aceita apenas digitos, virgula e sinais; descarta a insercao
                 * inteira se houver outro caractere.
                 */
                public void insertString(int offs, String str, AttributeSet attrs)
                        throws BadLocationException {
                    // The check is all or nothing: pasting "1.234,5" inserts nothing because of
                    // the dot, while "-1234,5" is inserted unchanged.
                    StringBuilder buffer = new StringBuilder();
                    boolean number = true;
                    // Null input is ignored, so setText(null) leaves the field empty.
                    if (str == null) {
                        return;
                    }
                    char[] caracteres = str.toCharArray();
                    for (int i = 0; i < caracteres.length; i++) {
                    		if (Character.isDigit(caracteres[i]) || caracteres[i] == ',' || caracteres[i] == '-' || caracteres[i] == '+') {
                            buffer.append(caracteres[i]);
                        } else {
                        	number = false;
                        }
                    }
                    if (number) {
                        super.insertString(offs, buffer.toString(), attrs);
                    }
                }
            }

        };

        DEFAULT_CELL_EDITOR = new DefaultCellEditor(d);
    }

    /**
     * An instance stays unbound until setQuadroContas and then initializaDataBindings are called.
     */
    public TelaQuadroComum() {
        super();
    }

    /**
     * Runs inside preparaBindingContext after the panel binding is set up; any exception it throws
     * is reported through the panel binding instead of escaping.
     */
    protected void jbInit() throws Exception {
         Remessa remessa = DatacontrolHelper.getRemessaDataControl(_bindingContext);
        inicializaPropriedadesTela(remessa, _quadroContas);

    }

    /**
     * Only stores the identifier; it takes effect the next time the popup button is pressed.
     */
    public void inicializaDadosPlanilha(IdentificadorConta ident){
        this._identificadorConta=ident;
    }

    /**
     * Realiza inicialização de propriedades específicas das classes child
     * @param remessa
     * @param quadroContas
     */
    protected abstract void inicializaPropriedadesTela(Remessa remessa, QuadroContas quadroContas);

    /**
     * Returns null when the component is not yet in a window, and the cast fails with
     * ClassCastException if the window ancestor is not a JFrame, for example a JDialog.
     */
    public static final JFrame findJFrameParent(Component child) {

        return (JFrame) SwingUtilities.getWindowAncestor(child);
    }

    /**
     * Método padrão para quando o usuário apertar o botão popup para seleção
     * de contas.
     *
     * @param e evento do click.
     */
    public final void btnPopup_actionPerformed(ActionEvent e) {
        // A wait cursor is shown while the popup is built; the default cursor comes back only
        // after exibePopupSelecaoContas returns normally.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // The data controls come from the context stored by initializaDataBindings, so this
        // handler requires that call to have happened; the event source must be a Component, since
        // the popup is positioned relative to it.
        ContasModule app = DatacontrolHelper.getContasModuleAppModule(_bindingContext);
        Remessa rem =  DatacontrolHelper.getRemessaDataControl(_bindingContext);

        PopupSelecaoContas.exibePopupSelecaoContas(_quadroContas, rem,
                                                   DatabaseHelper.recuperaTipoBancoDados(app),
                                                   _bindingContext, _btnPopupListener, (Component) e.getSource(), _quadroContas.getCodigoPlanilha(),
                                                   _identificadorConta);
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Setup runs only while the panel binding has no panel attached, so repeated calls on an
     * already bound panel do nothing. The control is refreshed once after setup and again after
     * jbInit, so that the components created by jbInit also receive data.
     */
    protected final void preparaBindingContext(BindingContext bindCtx) {
        if (_panelBinding.getPanel() == null) {
            // The panelBinding provides support for the current panel
            _panelBinding = _panelBinding.setup(bindCtx, this);
            _panelBinding.refreshControl();
            try {
                jbInit();
                // Once JClient panel components are created on the classpath, refresh the Control
                _panelBinding.refreshControl();
            } catch (Exception ex) {
                // Errors from jbInit are shown through the binding's error reporting, so
                // initialization continues to ajustaLabelsQuadro even after a failure.
                _panelBinding.reportException(ex);
            }
        }
    }

    public JUPanelBinding getPanelBinding() {
        return _panelBinding;
    }

    /**
     * Executa tarefas para finalizar a tela
     */
    public abstract void finalizaTelaEspecifico();

    /**
     * The name is read and removed from the binding context before the full release, then the
     * subclass hook runs last; calling this before initializaDataBindings fails on the null
     * bindings.
     */
    public final void finalizaTela() {
       _panelBinding.release(DCDataControl.REL_VIEW_REFS);
        _bindingContext.remove(_panelBinding.getName());
        // Release the panelBinding
        _panelBinding.release();
        finalizaTelaEspecifico();
    }

    /**
     * Fixed order: the arguments are checked, the context and a new panel binding are stored, the
     * subclass adds its iterator and table bindings, setup and jbInit run, and finally the labels
     * are adjusted. The remessa argument is only passed to ajustaLabelsQuadro and is not
     * null-checked here.
     */
    public final void initializaDataBindings(Remessa remessa, BindingContext bindCtx,
                                       QuadroContas quadroContas, ActionListener btnPopupListener) {
        if (quadroContas == null) {
            throw new IllegalArgumentException("QuadroContas não pode ser nulo");
        }
        if (bindCtx == null) {
            throw new IllegalArgumentException("BindingContext não pode ser nulo");
        }
        if (btnPopupListener == null) {
            throw new IllegalArgumentException("Listener do botao popup não pode ser nulo");
        }
        _bindingContext = bindCtx;
        // Create a new panelBinding
        _panelBinding = new JUPanelBinding();
        _btnPopupListener = btnPopupListener;

        // Subclass bindings must be added before preparaBindingContext, so that the refresh after
        // setup already sees them.
        initializaDataBindingsEspecificos(bindCtx, quadroContas);

        preparaBindingContext(bindCtx);

        ajustaLabelsQuadro(remessa, quadroContas);

    }

    /**
     * Binds a single quadro table: it registers an iterator over the quadro's view object and a
     * table binding over its column list, then installs the binding's table model. The binding
     * name is stored on the quadro so that later steps, such as inicializaTableRenderers, can look
     * it up.
     */
    protected void inicializaBindingQuadro(QuadroContas quadroContas,
                                           JTable tblQuadro,
                                           JUStatusBar sbNumRegistros ){
         String nomeViewObject = quadroContas.getNomeViewObject();
        // Without a view object name no iterator can be created, so the screen fails early with
        // the quadro's name in the message.
        if (nomeViewObject == null) {
            throw new IllegalArgumentException("Nome do viewObject é nulo para o quadro: "
                                               + quadroContas.getNome());
        }
        DCIteratorBinding iter;
        // The name sets are passed along so that the helper can record which bindings belong to
        // this screen.
        iter = DataBindingHelper.adicionaIteratorBinding(_bindingContext, _panelBinding,
                                                         DataBindingHelper.criaNomeIteratorDef(quadroContas.getNome()),
                                                         "ContasModuleDataControl", nomeViewObject, _iteratorNames);

        String quadroControlBindingName =
                DataBindingHelper.criaNomeTableDef(quadroContas.getNome());
        quadroContas.setControlBindingName(quadroControlBindingName);
        DataBindingHelper.adicionaTableBinding(_bindingContext, _panelBinding,
                                               quadroControlBindingName,
                                               quadroContas.getColunasQuadroArray(), iter.getName(),
                                               _tableControlNames);

        // The model returned by bindUIControl replaces whatever model the table had, so columns
        // follow the order of getColunasQuadroArray.
        tblQuadro.setModel((TableModel)getPanelBinding().bindUIControl(quadroControlBindingName,
                                                                 tblQuadro));
        // Quantidade total de registros
        if(sbNumRegistros !=null) {
            sbNumRegistros.setModel(JUStatusBar.createPanelBinding(getPanelBinding(),sbNumRegistros));
            sbNumRegistros.setVisible(true);
        }


    }

    protected abstract void  ajustaLabelsQuadro(Remessa remessa, QuadroContas quadroContas)
    throws IllegalArgumentException;

    /**
     * Must be called before initializaDataBindings, because jbInit and the column helpers read
     * this field.
     */
    public void setQuadroContas(QuadroContas quadroContas) {
        this._quadroContas = quadroContas;
    }

    /**
     * Deliberately unsupported entry point; screens are prepared through initializaDataBindings.
     */
    public void preparaTela() {
        throw new IllegalStateException("Esta metodo não deve ser chamado.");
    }

    /**
     * Realizada inicialização dos componentes da tela para databinding específico.
     * @param bindingContext
     * @param quadroContas
     */
    protected abstract void initializaDataBindingsEspecificos(BindingContext bindingContext,
                                                          QuadroContas quadroContas);

    /**
     * Ajusta o tamanho das colunas em uma tabela
     *
     * @param tabela         tabela
     * @param colunas        colunas
     * @param tamanhos tamanhos
     */
    protected final void ajustaTamanhoColunas(JTable tabela, String[] colunas, int[] tamanhos) {
        // Column i is matched with colunas[i] or tamanhos[i] by position, so the array in use must
        // have at least as many entries as the table has columns. For example, with tamanhos null
        // and colunas[2] equal to "DsConta", column 2 becomes 194 pixels wide.
        int countCol = tabela.getColumnModel().getColumnCount();
        for (int i = 0; i < countCol; i++) {
            TableColumn coluna = tabela.getColumnModel().getColumn(i);
            //Aplica o tamanho configurado na personalizacao
            //caso não exista na personalização utiliza um tamanho
            //pre-definido
            if (tamanhos == null || tamanhos.length <= 0) {
                for (int j = 0; j < TAMANHO_COLUNAS.length; j++) {
                    Object[] tamanho = TAMANHO_COLUNAS[j];
                    if (tamanho[0].equals(colunas[i])) {
                        int width = (Integer) tamanho[1];
                        coluna.setPreferredWidth(width);
                        coluna.setWidth(width);
                        // Stops at the first matching name; an unknown name leaves the column as
                        // it is.
                        break;
                    }
                }
            } else {
                int preferredWidth =tamanhos[i];
                coluna.setPreferredWidth(preferredWidth);
                coluna.setWidth(preferredWidth);
            }
        }
    }

    /**
     * Both getters read the quadro set through setQuadroContas and are meant as inputs to
     * ajustaTamanhoColunas.
     */
    protected final String[]  getColunasQuadro() {
        return _quadroContas.getColunasQuadroArray();
    }

    protected final int[] getTamanhoColunas() {
        return _quadroContas.getTamanhoColunasArray();
    }

    /**
     * Default validation accepts every screen; subclasses can override it.
     */
    public boolean validaTela() {
        return true;
    }

    /**
     * Unsupported; the binding context is supplied only through initializaDataBindings.
     */
    public void setBindingContext(BindingContext bindCtx) {
        throw new IllegalStateException("Esta metodo não deve ser chamado.");
    }

    /**
     * Aplica Renders para as tabelas dependendo do tipo do atributo; número alinha a direita
     * @param tabela
     * @param quadroContas, para verificar os parametros confiruados.
     * @param nomeTableCtrlBinding, nome do TableControlBinding
     */
    @SuppressWarnings("unchecked")
    protected static void inicializaTableRenderers(JTable tabela, QuadroAbstrato quadroContas,
                                                   String nomeTableCtrlBinding,
                                                   JUPanelBinding panelBinding) {
        // A missing table is silently skipped, whereas a missing panel binding or control binding
        // is an error.
        if (tabela == null) {
            return;
        }
        if (panelBinding == null) {
            throw new IllegalArgumentException("PanelBinding não pode ser nulo");
        }
        JUControlBinding ctrBinding = panelBinding.findControlBinding(nomeTableCtrlBinding);
        if (ctrBinding == null) {
            throw new IllegalArgumentException("Não foi possivel localizar o Controlbinding: " +
                                               nomeTableCtrlBinding);
        }

        ((JLabel)tabela.getDefaultRenderer(String.class)).setBackground(Color.LIGHT_GRAY);

        DEFAULT_CELL_EDITOR.getComponent().setFont(tabela.getFont());
        
        // Attribute definitions are matched to columns by index, so the definition order must
        // match the table's column order.
        AttributeDef[] defs = ((JUCtrlValueBinding)ctrBinding).getAttributeDefs();
        if (defs == null) {
            log.warn("defs is null");
            return;
        }

        // Columns are checked in priority order: CdConta always gets a renderer; CdRecurso and
        // VlrIndice only when their format parameter exists; other numeric attributes get an
        // editor and a renderer according to their read-only flags. Any other column keeps the
        // table defaults.
        for (int i = 0; i < defs.length; i++) {
            Class<?> type = defs[i].getJavaType();
            DefaultTableCellRenderer renderer = null;
            TableColumn coluna = tabela.getColumnModel().getColumn(i);
            Parametro paramFormatoCdRecurso =
                quadroContas.getParametroPorNome(PARAM_CD_RECURSO_PROPERTY);
            Parametro paramFormatoVlrIndice =
                quadroContas.getParametroPorNome(PARAM_VLR_INDICE_PROPERTY);
            if ("CdConta".equals(defs[i].getName())) {
                Parametro paramFormatoCdConta =
                    quadroContas.getParametroPorNome(PARAM_CODIGO_CONTA_PROPERTY);
                String formatoCdConta = null;
                if (paramFormatoCdConta != null) {
                    formatoCdConta = paramFormatoCdConta.getValor();
                } else {
                    formatoCdConta = FORMATO_CODIGO_CONTA_PADRAO;
                }
                // With the default format, the last 20 characters of the code are shown.
                coluna.setCellRenderer(criaTableCellRendererCdConta(formatoCdConta.length()));
            } else if ("CdRecurso".equals(defs[i].getName()) && paramFormatoCdRecurso != null) {
                String formatoCdRecurso = paramFormatoCdRecurso.getValor();
                // Passing the same length as minimum and maximum forces an exact width: with a
                // format of length 4, "7" shows as "0007" and "123456" shows as "3456".
                coluna.setCellRenderer(criaTableCellRenderer(formatoCdRecurso.length(),formatoCdRecurso.length()));
            } else if ("VlrIndice".equals(defs[i].getName())  &&  paramFormatoVlrIndice != null ) {
                String formatoCampo = paramFormatoVlrIndice.getValor();
                log.info("campo " + defs[i].getName() + " ; format = " + formatoCampo);
                coluna.setCellRenderer(criaTableCellDecimalFormatterRenderer(formatoCampo));
            } else if (Number.class.isAssignableFrom(type)) {
            	// The screen-level read-only property wins over the attribute's updateable flag.
            	Boolean readOnly = Boolean.valueOf((String)defs[i].getProperty(READ_ONLY_SCREEN_PROPERTY));
            	byte updatableFlag = defs[i].getUpdateableFlag();
            	if (readOnly){
					// Possui cell renderer desabilitado para esta coluna
					coluna.setCellEditor(CELL_EDITOR_DESABILITADO);
					renderer = NUMERO_ALINHADO_DIR_RENDERER_DESABILITADO;

			}else{

				// Only attributes flagged UPDATEABLE get the numeric editor; any other flag value
				// is treated as read-only.
				if(updatableFlag == AttributeDef.UPDATEABLE) {
					// Possui cell editor apropriado (editável e numérico) para esta coluna
					coluna.setCellEditor(DEFAULT_CELL_EDITOR);
					renderer = NUMERO_ALINHADO_DIR_RENDERER_HABILITADO;

				} else {
					// Possui cell renderer desabilitado para esta coluna
					coluna.setCellEditor(CELL_EDITOR_DESABILITADO);
					renderer = NUMERO_ALINHADO_DIR_RENDERER_DESABILITADO;

			}
        }


			// Aplica o renderer apropriado nas colunas da tabela
            coluna.setCellRenderer(renderer);

            }
        }
    }

    /**
     * Configura se a colunas deve ser desabilitada de acordo com o período de informbações
     * vindo do archive
     * @param bindingCtx
     * @param tabela
     * @param quadroContas
     */
    protected static void configuraColunasDesabilitadas(BindingContext bindingCtx, JTable tabela,
                                                        QuadroAbstrato quadroContas) {

        // The parameter value has the form "column-periods;column-periods". With the current
        // period 3 and the value "2-1,3;4-6", column 2 is disabled and column 4 is not. A missing
        // or empty value changes nothing.
        Parametro param =
            quadroContas.getParametroPorNome(PARAM_DESABILITAR_COLUNA_POR_BIMESTRE);
        if (param != null && !"".equals(param.getValor())) {
            int periodoAtual = DatacontrolHelper.getRemessaDataControl(bindingCtx).getPeriodoInformacoes();
            String[] colunas = param.getValor().split(";");
            for (int i = 0; i < colunas.length; i++) {
                String[] partes = colunas[i].split("-");
                // Each entry needs exactly one hyphen; "2" or "2-1-3" raises
                // ConfiguracaoException.
                if (partes == null || partes.length != 2) {
                    throw new ConfiguracaoException("É necessário um hifen entre o número da coluna e a lista de bimestres a serem desabilitados: " +
                                                    colunas[i]);
                }
                String[] periodos = partes[1].split(",");
                boolean desabilitar = false;
                for (int p = 0; p < periodos.length; p++) {
                    // Non-numeric periods or column indexes raise NumberFormatException, and an
                    // index beyond the column count fails in getColumn.
                    if (periodoAtual == Integer.parseInt(periodos[p])) {
                        desabilitar = true;
                    }
                }
                if (desabilitar) {
                    int indiceColuna = Integer.parseInt(partes[0]);
                    TableColumn coluna =
                        tabela.getColumnModel().getColumn(indiceColuna);
                    // Overrides whatever editor and renderer inicializaTableRenderers set for that
                    // column, so this is meant to run after it.
                    coluna.setCellEditor(CELL_EDITOR_DESABILITADO);
                    coluna.setCellRenderer(NUMERO_ALINHADO_DIR_RENDERER_DESABILITADO);                 
                    
                }
            }
        }
    }

    /**
     * Shows only the last qtdDigitos characters: with qtdDigitos 5, "1234567" shows as "34567",
     * and shorter values are shown unchanged. Values must be BigDecimal or String; any other type
     * fails in the cast.
     */
    protected static DefaultTableCellRenderer criaTableCellRendererCdConta(int qtdDigitos) {
        DefaultTableCellRenderer cdContaRenderer = new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                // For a null value the label text is not updated.
                if (value != null) {
                    String newValue;
                    if (value instanceof BigDecimal){
                         newValue = value.toString();
                    } else {
                         newValue = (String) value;
                    }
                    if (newValue.length() >= qtdDigitos) {
                        super.setValue(newValue.substring(newValue.length() - qtdDigitos,
                                                          newValue.length()));
                    } else {
                        super.setValue(newValue);
                    }
                }
            }
        // This method is not part of the renderer contract, so it has no effect on whether the
        // cell can be edited.
        public boolean isCellEditable(EventObject eo){return false;}

        };
        cdContaRenderer.setHorizontalAlignment(JLabel.RIGHT);
         cdContaRenderer.setBackground(Color.LIGHT_GRAY);
        return cdContaRenderer;
    }

    /**
     * Truncates to the last maxQtdDigitos characters, or left-pads with zeros up to minQtdDigitos.
     * With min 3 and max 6, "42" shows as "042", "12345678" as "345678" and "1234" unchanged.
     */
    protected static DefaultTableCellRenderer criaTableCellRenderer(final int minQtdDigitos, final int maxQtdDigitos) {
        DefaultTableCellRenderer cdContaRenderer = new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value != null) {
                    String newValue;
                    if (value instanceof BigDecimal){
                         newValue = value.toString();
                    } else {
                         newValue = (String) value;
                    }
                    if (newValue.length() > maxQtdDigitos) {
                        super.setValue(newValue.substring(newValue.length() - maxQtdDigitos,
                                                          newValue.length()));
                    } else if(newValue.length() < minQtdDigitos) {
                        StringBuilder sb = new StringBuilder();
                        for (int i=0; i<minQtdDigitos - newValue.length(); i++) {
                            sb.append("0");
                        }
                        super.setValue(sb.toString() + newValue);
                    } else {
                        super.setValue(newValue);
                    }
                }
            }

        public boolean isCellEditable(EventObject eo){return false;}
        };
        cdContaRenderer.setHorizontalAlignment(JLabel.RIGHT);
         cdContaRenderer.setBackground(Color.LIGHT_GRAY);
        return cdContaRenderer;
    }

    /**
     * The format string is handed to DecimalFormatCellRenderer as the pattern for the column's
     * values.
     */
    protected static DefaultTableCellRenderer criaTableCellDecimalFormatterRenderer(String format) {
        return new DecimalFormatCellRenderer(format);
    }
    /**
     * Makes every column fixed in width, so the sizes set by ajustaTamanhoColunas cannot be
     * changed by dragging.
     */
    protected static void desabilitaReziseColunasJTable(JTable tabela) {

        TableColumnModel modeloColunasTotal = tabela.getColumnModel();

        for (int i = 0; i < modeloColunasTotal.getColumnCount(); i++) {
            TableColumn coluna = modeloColunasTotal.getColumn(i);
            coluna.setResizable(false);

        }
    }

}
