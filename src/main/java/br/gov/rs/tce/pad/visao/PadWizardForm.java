/*
 * Runs the data-entry wizard: a window shows one step at a time from the list of Tela entries
 * loaded from configuration, with Voltar and Avançar buttons. inicia positions the current remessa
 * row and fills the Remessa data control before the window is built, and the constructor then
 * enters step 0. Each step names its screen class, an optional modelo-action that prepares or
 * clears the model, and an optional action that must return true before Avançar moves on. These
 * classes are created by reflection from their names. Consolidation steps are skipped unless
 * TelaUC100 chose consolidation, and exceptions during a step change end in an error dialog.
 */
package br.gov.rs.tce.pad.visao;

import br.gov.rs.tce.pad.beans.QuadroContas;
import br.gov.rs.tce.pad.beans.QuadrosContas;
import br.gov.rs.tce.pad.beans.Tela;
import br.gov.rs.tce.pad.beans.Telas;
import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.modelo.ConfiguracaoControle;
import br.gov.rs.tce.pad.modelo.ConstantesDC;
import br.gov.rs.tce.pad.modelo.action.PadAbstractModeloAction;
import br.gov.rs.tce.pad.modelo.servico.ServicoPADImpl;
import br.gov.rs.tce.pad.util.DatacontrolHelper;
import br.gov.rs.tce.pad.visao.action.PadAbstractAction;
import br.gov.rs.tce.pad.visao.panel.TelaUC100;
import br.gov.rs.tce.pad.visao.panel.quadros.TelaQuadro;
import br.gov.rs.tce.util.TCEUIManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.adf.model.BindingContext;
import oracle.jbo.Key;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.controls.JUPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** O assistente: mostra os passos de config-telas.xml, um por vez, com Voltar e Avançar. */
public class PadWizardForm extends JFrame {

    private static final Log log = LogFactory.getLog(PadWizardForm.class);

    private final BindingContext contexto;
    private final List<Tela> telas;
    private final JLabel lblTitulo = new JLabel();
    private final JPanel pnlTela = new JPanel(new BorderLayout());
    final JButton btnVoltar = new JButton("Voltar");
    final JButton btnAvancar = new JButton("Avançar");
    /**
     * Index of the step shown, -1 until the constructor enters step 0; tela holds that step's
     * screen and stays null until then, so the first mostra has no screen to finalize.
     */
    int passo = -1;
    PadModelo tela;

    PadWizardForm(BindingContext contexto, List<Tela> telas) {
        super("PAD - Programa Autenticador de Dados " + ConstantesDC.VERSAO_PAD);
        this.contexto = contexto;
        this.telas = telas;
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        lblTitulo.setFont(lblTitulo.getFont().deriveFont(Font.BOLD, 14f));
        lblTitulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JPanel pnlBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlBotoes.add(btnVoltar);
        pnlBotoes.add(btnAvancar);
        btnVoltar.addActionListener(e -> voltar());
        btnAvancar.addActionListener(e -> avancar());
        add(lblTitulo, BorderLayout.NORTH);
        add(pnlTela, BorderLayout.CENTER);
        add(pnlBotoes, BorderLayout.SOUTH);
        setSize(new Dimension(800, 500));
        setLocationRelativeTo(null);
        // The form is registered before the first step is entered, so screens that reach the
        // window through PadWizardHelper get this one.
        PadWizardHelper.getInstance().setForm(this);
        entra(0);
    }

    public static void main(String[] args) throws Exception {
        TCEUIManager.setLookAndFeel();
        BindingContext contexto = BindingContext.load("DataBindings.cpx");
        // Builds and shows the window on the Swing event thread; invokeAndWait blocks main until
        // that is done and wraps any failure in an InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> inicia(contexto).setVisible(true));
    }

    /** A remessa principal: linha corrente de RemessasDaEntidade e conteudo da RemessaDataControl; monta o primeiro passo. */
    static PadWizardForm inicia(BindingContext contexto) {
        ServicoPADImpl ser = (ServicoPADImpl) DatacontrolHelper.getServicoPADAppModule(contexto);
        Remessa principal = ser.getRemessaPrincipal();
        // The query runs before the key lookup, and the row found by (cdEntidade, cdRemessa) of
        // the main remessa becomes the current one.
        ViewObject vo = ser.findViewObject(ConstantesDC.REMESSAS_VO);
        vo.executeQuery();
        vo.setCurrentRow(vo.getRow(new Key(new Object[] { principal.getCdEntidade(), principal.getCdRemessa() })));
        // Copies the main remessa field by field into the Remessa data control, which screens and
        // actions read through DatacontrolHelper.
        Remessa r = DatacontrolHelper.getRemessaDataControl(contexto);
        r.setCdEntidade(principal.getCdEntidade());
        r.setCdRemessa(principal.getCdRemessa());
        r.setCnpjEntidade(principal.getCnpjEntidade());
        r.setAnoExercicio(principal.getAnoExercicio());
        r.setPeriodoInformacoes(principal.getPeriodoInformacoes());
        r.setMes(principal.getMes());
        r.setTipoEntrega(principal.getTipoEntrega());
        r.setTipoSetor(principal.getTipoSetor());
        r.setHonrouCompromissos(principal.isHonrouCompromissos());
        r.setTipoEnvioRemessa(principal.getTipoEnvioRemessa());
        Telas config = (Telas) ConfiguracaoControle.carregaDadosArquivoXML(ConfiguracaoControle.TELAS_MAPPING_CONF);
        return new PadWizardForm(contexto, config.getTelas());
    }

    void avancar() {
        try {
            // A step without an action always moves on; with one, the action decides, and a false
            // return keeps the step shown.
            String action = telas.get(passo).getAction();
            if (action == null || ((PadAbstractAction) instancia(action)).executaAction(tela, contexto)) {
                // Calls entra, not mostra, so the next step's modelo-action prepares its model
                // first.
                entra(pula(passo + 1, 1));
            }
        } catch (Exception e) {
            reportaErro(e);
        }
    }

    void voltar() {
        try {
            Tela atual = telas.get(passo);
            // Clears the model of the step being left; going back uses mostra, so the earlier
            // step's modelo-action does not prepare its model again.
            if (atual.getModeloAction() != null) {
                ((PadAbstractModeloAction) instancia(atual.getModeloAction())).limpaModelo(atual, contexto);
            }
            mostra(pula(passo - 1, -1));
        } catch (Exception e) {
            reportaErro(e);
        }
    }

    /** Prepara o modelo do passo (sua modelo-action) e mostra seu painel. */
    private void entra(int i) {
        try {
            Tela proxima = telas.get(i);
            if (proxima.getModeloAction() != null) {
                ((PadAbstractModeloAction) instancia(proxima.getModeloAction())).preparaModelo(proxima, contexto);
            }
            mostra(i);
        } catch (Exception e) {
            reportaErro(e);
        }
    }

    private void mostra(int i) throws Exception {
        Tela t = telas.get(i);
        log.info("Passo " + t.getNome() + ": " + t.getClasse());
        PadModelo nova = (PadModelo) instancia(t.getClasse());
        // Quadro screens get their quadro and bindings through initializaDataBindings, with a
        // listener that refreshes the panel binding, so such a screen must also be a JUPanel;
        // other screens get the binding context and then preparaTela.
        if (nova instanceof TelaQuadro) {
            TelaQuadro q = (TelaQuadro) nova;
            QuadroContas quadro = getQuadro(t.getQuadro());
            q.setQuadroContas(quadro);
            q.initializaDataBindings(DatacontrolHelper.getRemessaDataControl(contexto), contexto, quadro,
                                     e -> ((JUPanel) nova).getPanelBinding().refreshControl());
        } else {
            nova.setBindingContext(contexto);
            nova.preparaTela();
        }
        // The new screen is fully prepared before the old one is finalized, so a failure above
        // leaves the old screen, passo and tela unchanged.
        if (tela != null) {
            tela.finalizaTela();
        }
        tela = nova;
        passo = i;
        lblTitulo.setText(t.getTitulo());
        pnlTela.removeAll();
        pnlTela.add((Component) nova, BorderLayout.CENTER);
        pnlTela.revalidate();
        pnlTela.repaint();
        // Example with 5 steps: at step 0 only Avançar is enabled, at step 4 only Voltar.
        btnVoltar.setEnabled(i > 0);
        btnAvancar.setEnabled(i < telas.size() - 1);
    }

    /** Os passos de consolidação só entram quando a operação escolhida em UC100 é a consolidação. */
    private int pula(int i, int direcao) {
        // Example going forward from 2, with steps 3 and 4 marked consolidation and Remessa
        // chosen: 3 and 4 are passed and 5 is returned. The flag is read on each move, so it
        // follows the latest choice made on TelaUC100.
        while (telas.get(i).isConsolidacao() && !TelaUC100.getTipoOperacaoConsolidacao()) {
            i += direcao;
        }
        return i;
    }

    private static QuadroContas getQuadro(String nome) {
        return ((QuadrosContas) ConfiguracaoControle.carregaDadosArquivoXML(
                ConfiguracaoControle.CONSULTAS_QUADROS_MAPPING_CONF)).getQuadroPorNome(nome);
    }

    private static Object instancia(String classe) throws Exception {
        try {
            // Needs a public no-argument constructor. A constructor exception arrives wrapped, and
            // its cause is rethrown when it is an Exception, so the dialog shows the screen's own
            // message.
            return Class.forName(classe).getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private void reportaErro(Exception e) {
        // Only a JUPanel screen has a panel binding to report; for other screens the log names the
        // screen as null.
        new PadErrorDialog(this).reportException(tela instanceof JUPanel ? ((JUPanel) tela).getPanelBinding() : null, e);
    }
}
