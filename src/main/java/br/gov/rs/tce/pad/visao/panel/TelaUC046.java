/*
 * Swing panel that collects data about the council for the current submission: the current
 * legislature, the law number and date, the population base year with its number of inhabitants,
 * and the number of councillors. setBindingContext sets up the ADF panel binding once and then
 * runs jbInit. jbInit gets the ServicoPADImpl from the data control, fills the legislature label,
 * and loads a year-to-population map for the municipality into the year spinner. It also binds the
 * number fields to binding attributes. Changing the year looks that year up in the map to show the
 * population, and callers read the values through the getters after validaCampos accepts them.
 */
package br.gov.rs.tce.pad.visao.panel;

import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.modelo.servico.ServicoPADImpl;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;
import br.gov.rs.tce.pad.util.DateUtils;
import br.gov.rs.tce.pad.visao.PadModelo;
import br.gov.rs.tce.pad.visao.PadWizardForm;
import br.gov.rs.tce.pad.visao.PadWizardHelper;
import br.gov.rs.tce.pad.visao.swing.PadDateField;
import br.gov.rs.tce.pad.visao.util.DocumentSizeFilter;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUUtil;
import oracle.jbo.uicli.controls.JULabel;
import oracle.jbo.uicli.controls.JUPanel;
import oracle.jbo.uicli.controls.JUTestFrame;
import oracle.jbo.uicli.jui.JUPanelBinding;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TelaUC046 extends JPanel implements JUPanel, PadModelo {

    private static final Log log = LogFactory.getLog(TelaUC046.class);

    /**
     * Created unbound with the UI model name; setBindingContext replaces it with the result of
     * setup, and a null getPanel() means setup has not happened yet.
     */
    private JUPanelBinding panelBinding = new JUPanelBinding("TelaUC046UIModel");
    private XYLayout xYLayout1 = new XYLayout();
    private JULabel lblLegislatura = new JULabel();
    private JULabel lblNumHabitantes = new JULabel();
    private JULabel lblQtdVereadores = new JULabel();
    private JULabel lblNumLei = new JULabel();
    private JULabel lblDataLei = new JULabel();
    private JULabel lblAnoPopulacao = new JULabel();
    private JSpinner spnQtdVereadores = new JSpinner();
    private JTextField tfNumHabitantes = new JTextField();
    private JTextField tfNumLei = new JTextField();
    /**
     * Date field built with the dd/MM/yyyy pattern and its own error message; validaCampos later
     * parses its text with DateUtils.
     */
    private final JTextField tfDataLei = new PadDateField("dd/MM/yyyy", "O campo Data da Lei deve estar preenchido adequadamente");

    private JSpinner spnAnoPopulacao = new JSpinner();

    /**
     * Year to inhabitants, kept sorted by year; it is empty until initSpinnerAnoPopulacao replaces
     * it, so a lookup before then clears the population field.
     */
    private Map<Integer, Long> habitantesMunicipio = new TreeMap<Integer, Long>();

    /**
     * A stored AnoBaseSubsidio below this year, or a null one, is ignored and the spinner falls
     * back to the latest year in the map.
     */
    private static final int ANO_POP_MIN = 2000;

    public TelaUC046() {
    }

    /**
     * Must run after the panel binding is set up, because it reads the binding context and binds
     * controls through it; setBindingContext is its caller.
     */
    public void jbInit() throws Exception {
        this.setLayout(xYLayout1);
        this.setSize(new Dimension(620, 320));
        this.setPreferredSize(new Dimension(620, 320));
        this.setMinimumSize(new Dimension(620, 320));
        this.setMaximumSize(new Dimension(620, 320));
        this.add(lblLegislatura, new XYConstraints(20, 20, 200, 15));
        this.add(tfNumLei, new XYConstraints(285, 100, 95, 20));
        this.add(tfDataLei, new XYConstraints(285, 135, 95, 20));
        this.add(tfNumHabitantes, new XYConstraints(285, 200, 95, 20));
        this.add(spnQtdVereadores, new XYConstraints(285, 230, 95, 20));
        this.add(lblNumLei, new XYConstraints(227, 105, 155, 15));
        this.add(lblDataLei, new XYConstraints(217, 140, 155, 15));
        this.add(lblAnoPopulacao, new XYConstraints(67, 172, 250, 15));
        this.add(spnAnoPopulacao, new XYConstraints(285, 168, 95, 20));
        this.add(lblQtdVereadores, new XYConstraints(145, 235, 135, 15));
        this.add(lblNumHabitantes, new XYConstraints(192, 205, 95, 15));
        lblLegislatura.setText("<html>Legislatura Vigente: <b>...</b></html>");
        lblNumHabitantes.setText("Nº de Habitantes:");
        lblQtdVereadores.setText("Quantidade de Vereadores:");
        lblNumLei.setText("Nº da Lei:");
        lblDataLei.setText("Data da Lei:");
        lblAnoPopulacao.setText("Ano-base da população para edição da Lei:");

        tfNumLei.setEnabled(true);
        tfNumLei.setEditable(true);

        /* INICIALIZA TELA */
        BindingContext binding = this.getPanelBinding().getBindingContext();
        // Cast assumes the data control's provider is the ServicoPADImpl application module.
        DCDataControl dc = binding.findDataControl("ServicoPADDataControl");
        ServicoPADImpl ser = (ServicoPADImpl)dc.getDataProvider();

        initLblLegislatura(ser);

        // Councillor count starts at 9 and moves in steps of 1 within 9 to 41.
        final SpinnerNumberModel spinnerNumber = new SpinnerNumberModel(9, 9, 41, 1);

        tfNumHabitantes.setEditable(false);
        tfNumHabitantes.setHorizontalAlignment(SwingConstants.RIGHT);
        spnQtdVereadores.setModel(spinnerNumber);

        // The "#" pattern shows the year without a grouping separator, so 2010 is not shown as
        // 2,010.
        spnAnoPopulacao.setEditor(new JSpinner.NumberEditor(spnAnoPopulacao, "#"));
        // The spinner is filled before the listener below is added, so its forced change events
        // here do not update the population field; later calls through preparaTela do.
        initSpinnerAnoPopulacao(ser);

        spnAnoPopulacao.addChangeListener(new ChangeListener() {
                public void stateChanged(final ChangeEvent e) {
                    atualizaNumHabitantes();
                }
            });
        // The field's text now lives in the binding attribute's document, so the population shown
        // follows both the binding and atualizaNumHabitantes.
        tfNumHabitantes.setDocument((Document)this.getPanelBinding().bindUIControl("NroHabitantes1", tfNumHabitantes));
        tfNumLei.setDocument((Document)this.getPanelBinding().bindUIControl("NroLeiSubsidio1", tfNumLei));


        // Runs after the documents are replaced, since the size filter is attached to the current
        // document and would be lost if a later setDocument swapped it out.
        preparaTamanhoCampos();

        log.info("spinnerAno: jbInit/getValue = " + spnAnoPopulacao.getModel().getValue());
    }

    /**
     * For example, with the map {2010=5000} and year 2010 the field shows "5000"; a year missing
     * from the map gives an empty field.
     */
    public void atualizaNumHabitantes() {
        Integer ano = (Integer)spnAnoPopulacao.getValue();
        Long populacao = habitantesMunicipio.get(ano);
        tfNumHabitantes.setText(populacao == null ? "" : String.valueOf(populacao));
    }

    /**
     * Standalone start that loads DataBindings.cpx in a JUTestFrame; a look-and-feel failure is
     * only printed and the frame still opens.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exemp) {
            exemp.printStackTrace();
        }
        TelaUC046 panel = new TelaUC046();
        panel.setBindingContext(JUTestFrame.startTestFrame("DataBindings.cpx", "null", panel, panel.getPanelBinding(), new Dimension(400,
                                                                                                                                      300)));
        panel.revalidate();
    }

    public JUPanelBinding getPanelBinding() {
        return panelBinding;

    }

    private void unRegisterProjectGlobalVariables(BindingContext bindCtx) {
        JUUtil.unRegisterNavigationBarInterface(panelBinding, bindCtx);
    }

    private void registerProjectGlobalVariables(BindingContext bindCtx) {
        JUUtil.registerNavigationBarInterface(panelBinding, bindCtx);
    }

    /**
     * The null-panel guard makes setup, registration and jbInit happen once; an exception from
     * jbInit is reported through the binding instead of being thrown to the caller.
     */
    public void setBindingContext(BindingContext bindCtx) {
        if (this.getPanelBinding().getPanel() == null) {
            panelBinding = this.getPanelBinding().setup(bindCtx, this);
            registerProjectGlobalVariables(bindCtx);
            this.getPanelBinding().refreshControl();

            try {
                jbInit();
                this.getPanelBinding().refreshControl();

            } catch (Exception ex) {
                this.getPanelBinding().reportException(ex);
            }
        }

    }

    /**
     * Nothing to release when the screen is left.
     */
    @Override
    public final void finalizaTela() {
        // Nada  a fazer aqui!
    }

    /**
     * Inicializa o estado do campo Ano-Base da Populacao, com os anos disponiveis para o municipio.
     * @param ser - Aplication Module
     */
    void initSpinnerAnoPopulacao(final ServicoPADImpl ser) {
        // The code is -1 when the query finds no row, and then the population query returns
        // nothing and the map is empty.
        int codMunicipio = getCodMunicipio(ser);
        this.habitantesMunicipio = getHabitantesMunicipio(ser, codMunicipio);

        // Range comes from the map keys; for keys 2007, 2010 and 2012, anoMin is 2007, anoMax is
        // 2012 and the start value is 2012.
        int anoMin = Integer.MAX_VALUE;
        int anoMax = Integer.MIN_VALUE;
        final Set<Integer> keySet = this.habitantesMunicipio.keySet();
        for (Integer k: keySet) {
            anoMin = Math.min(anoMin, k);
            anoMax = Math.max(anoMax, k);
        }
        // With no data, min, max and value are all the current year, so the spinner model still
        // gets a valid one-value range.
        if (keySet.isEmpty()) {
            anoMin = anoMax = getAnoCorrente();
        }
        int anoBase = anoMax;
        log.info("spinnerAno: anoMax = " + anoMax + " ; anoMin = " + anoMin + " ; anoBase = " + anoBase);
        SpinnerNumberModel spinnerAno = new SpinnerNumberModel(anoBase, anoMin, anoMax, 1);
        this.spnAnoPopulacao.setModel(spinnerAno);

        // Values already stored for the council are restored from the current row; with no current
        // row nothing is restored and no forced change event is fired.
        ViewObject vo = ser.findViewObject("DadosRemessaCamara");
        Row r = vo.getCurrentRow();
        if (r != null) {
            Integer qtdVereadores = (Integer)r.getAttribute("QtdVereadores");
            if (qtdVereadores != null)
                this.spnQtdVereadores.getModel().setValue(qtdVereadores);
            Date dtLeiSubsidioDt = (Date)r.getAttribute("DtLeiSubsidio");
            if (dtLeiSubsidioDt != null)
                this.tfDataLei.setText(DateUtils.getStringFromDate(dtLeiSubsidioDt));
            Integer anoBaseSubsidio = (Integer)r.getAttribute("AnoBaseSubsidio");
            // SpinnerNumberModel.setValue fires only when the value differs and does not check the
            // bounds, so the final setValue always fires a change that refreshes the population
            // field, whichever value the first call set.
            if(anoBaseSubsidio != null && anoBaseSubsidio >= ANO_POP_MIN) {
                // Truque - Forçando o evento stateChanged por setar diferent de anoBaseSubsidio e depois setar seu valor correto!!!
                this.spnAnoPopulacao.getModel().setValue(anoBaseSubsidio - 1);
                this.spnAnoPopulacao.getModel().setValue(anoBaseSubsidio);
                log.info("spinnerAno: setValue = " + anoBaseSubsidio);

            } else {
                // Truque - Forcando o evento stateChanged por setar diferent de anoBase e depois setar seu valor correto!!!
                this.spnAnoPopulacao.getModel().setValue(anoBase - 1);
                this.spnAnoPopulacao.getModel().setValue(anoBase);
                log.info("spinnerAno/invokeLater: getValue = " + this.spnAnoPopulacao.getModel().getValue());
            }
        }
    }

    /**
     * Inicializa a legislatura vigente.
     * @param ser - Aplication Module
     */
    void initLblLegislatura(final ServicoPADImpl ser) {
        // The label uses the exercise year of the main submission.
        Remessa remessa = ser.getRemessaPrincipal();
        int ano = remessa.getAnoExercicio();
        int anoIniLegislatura = getAnoLegislaturaIni(ano);
        // Shows a four-year span: a start year of 2009 gives "2009-2012".
        lblLegislatura.setText("<html>Legislatura Vigente: <b>" + anoIniLegislatura + "-" + (anoIniLegislatura + 3) + "</b></html>");
    }

    /**
     * Reloads the map and spinner from the service each time; by now the listener is attached, so
     * the forced changes also refresh the population.
     */
    public void preparaTela() {
        BindingContext binding = this.getPanelBinding().getBindingContext();
        DCDataControl dc = binding.findDataControl("ServicoPADDataControl");
        ServicoPADImpl ser = (ServicoPADImpl)dc.getDataProvider();

        initSpinnerAnoPopulacao(ser);
    }

    /**
     * Legislatures start in years where (year - 1) is a multiple of 4: 2011 gives mod 2 and 2009,
     * 2012 gives mod 3 and 2009, and 2013 gives mod 0 and 2013.
     */
    int getAnoLegislaturaIni(int exercicio) {
        int mod = (exercicio - 1) % 4;
        return exercicio - mod;
    }

    int getAnoCorrente() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR);
    }

    public Integer getQtdVereadores() {
        return (Integer)spnQtdVereadores.getModel().getValue();
    }

    public String getNumLei() {
        return tfNumLei.getText();
    }

    public String getDtLeiSubsidio() {
        return this.tfDataLei.getText();
    }

    public Integer getAnoBaseSubsidio() {
        return (Integer)spnAnoPopulacao.getModel().getValue();
    }

    /**
     * If the query returns several rows, the last one wins; the view object is closed and removed
     * so the same name can be created again on the next call.
     */
    static int getCodMunicipio(final ServicoPAD ser) {
        ViewObject vo = ser.createViewObjectFromQueryStmt("UC046getCodMunicipio",
                                                          "select COD_MUNICIPIO" + " from remessas r join " +
                                                          "entidades e on r.cd_entidade = e.cd_entidade" +
                                                          " where REMESSA_PRINCIPAL = 'S'");
        vo.executeQuery();
        int codMunicipio = -1;
        while (vo.hasNext()) {
            Row r = vo.next();
            // Numeric columns come back as BigDecimal, which is narrowed to int here.
            codMunicipio = ((BigDecimal)r.getAttribute(0)).intValue();
        }
        vo.closeRowSet();
        vo.remove();
        return codMunicipio;
    }

    /**
     * Obtem o mapa ano -> numero de habitantes disponibilizado para o municipio.
     *
     * @param ser Aplication Module
     * @param codMunicipio - Codigo do municipio
     * @return Mapa com os anos disponibilizados pro municipio e seus numeros de habitantes.
     */
    static Map<Integer, Long> getHabitantesMunicipio(final ServicoPAD ser, final int codMunicipio) {
        // A year that appears twice keeps the nro_habitantes of the row read last.
        Map<Integer, Long> habitantes = new TreeMap<Integer, Long>();

        ViewObject vo = ser.createViewObjectFromQueryStmt("UC046getHabitantesMunicipio",
                                                          "select ano, nro_habitantes" + " from padweb.municipio_habitantes e" +
                                                          " where cod_municipio = " + codMunicipio);
        vo.executeQuery();
        while (vo.hasNext()) {
            Row r = vo.next();
            int ano = ((BigDecimal)r.getAttribute(0)).intValue();
            long nroHabitantes = ((BigDecimal)r.getAttribute(1)).longValue();
            habitantes.put(ano, nroHabitantes);
        }
        vo.closeRowSet();
        vo.remove();

        return habitantes;
    }

    /**
     * Always accepts; the field checks are in validaCampos, which this method does not call.
     */
    @Override
    public boolean validaTela() {
        return true;
    }

    /**
     * Checks run in order and the first failure shows a warning dialog and returns false, so the
     * user sees one problem at a time.
     */
    public boolean validaCampos() {

        // Verifica obrigatoriedade da campo Número da Lei.
        String numLei = tfNumLei.getText();
        if(numLei.trim().equals("")){
            exibeMensagemWarning("O Campo Número de Lei é obrigatório.");
            return false;
        }
        
        // Verifica se o campo Número da Lei é numerico.
        try {
           // Text with surrounding spaces, or a number beyond int range, fails here even though it
           // passed the empty check.
           Integer.parseInt(numLei);
        } catch (NumberFormatException e) {  
            exibeMensagemWarning("O Campo Número da Lei deve ser numérico.");
           return false;
        }

        // Verifica obrigatoriedade do campo Data da Lei.
        if(tfDataLei.getText().trim().equals("")){
            exibeMensagemWarning("O Campo Data de Lei é obrigatório.");
            return false;
        }

        
        // Verificar a validade do campo data da lei.
        Date udt = DateUtils.getDateFromString(tfDataLei.getText());
        // Text that cannot be parsed as a date gets the same message as an empty field.
        if (udt == null) {
            exibeMensagemWarning("O Campo Data de Lei é obrigatório.");
            return false;
        }
        
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(udt);
        int anoLei = calendar.get(Calendar.YEAR);
        Integer anoBase = this.getAnoBaseSubsidio();
        // For example, a law dated 2015 with base year 2016 is rejected, while equal years pass.
        if (anoLei < anoBase) {
            exibeMensagemWarning("\"Ano-base da população para edição da Lei\" superior ao ano da lei." +
" Por favor, corrija os dados.");
            return false;
        }
        
        return true;
    }
    
    private void exibeMensagemWarning(final String mensagem) {    
        // The dialog is parented to the wizard form, not to this panel.
        PadWizardForm form = PadWizardHelper.getInstance().getForm();
        JOptionPane.showMessageDialog(form, mensagem, "Atenção" , JOptionPane.WARNING_MESSAGE);
    }
    
  /**
   * Caps the law number at 20 characters.
   */
  private void preparaTamanhoCampos() {
          final int MAX_CHARACTERS_NRLEI = 20;
          ((AbstractDocument)tfNumLei.getDocument()).setDocumentFilter(new DocumentSizeFilter(MAX_CHARACTERS_NRLEI));
      }
}
