package br.gov.rs.tce.pad.visao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.gov.rs.tce.pad.BancoDeTeste;
import br.gov.rs.tce.pad.Dialogos;
import br.gov.rs.tce.pad.beans.Tela;
import br.gov.rs.tce.pad.modelo.action.PadAbstractModeloAction;
import br.gov.rs.tce.pad.util.DatacontrolHelper;
import br.gov.rs.tce.pad.visao.action.PadAbstractAction;
import br.gov.rs.tce.pad.visao.panel.TelaUC046;
import br.gov.rs.tce.pad.visao.panel.TelaUC100;

import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import oracle.adf.model.BindingContext;

import org.junit.Test;

public class PadWizardFormTest {

    /**
     * Static and shared across tests; only the second test runs Prepara, so it expects 1.
     */
    static int preparados;

    public static class Recusa extends PadAbstractAction {
        public boolean executaAction(PadModelo tela, BindingContext binding) {
            return false;
        }
    }

    public static class Prepara extends PadAbstractModeloAction {
        public void preparaModelo(Tela proxTela, BindingContext binding) {
            preparados++;
        }
    }

    @Test
    public void avancaAteUC046EVolta() throws Exception {
        // Started before the wizard so any modal dialog is closed and recorded; the test expects
        // none.
        Dialogos.inicia(JOptionPane.OK_OPTION);
        BindingContext ctx = BancoDeTeste.contexto();
        // Swing runs on the event thread. invokeAndWait wraps a failed assertion in
        // InvocationTargetException, so the test still fails.
        SwingUtilities.invokeAndWait(() -> {
            PadWizardForm f = PadWizardForm.inicia(ctx);
            assertTrue(f.tela instanceof TelaUC100);
            assertFalse(f.btnVoltar.isEnabled());
            // Entity 1001 comes from the example data.
            assertEquals(Integer.valueOf(1001), DatacontrolHelper.getRemessaDataControl(ctx).getCdEntidade());
            f.btnAvancar.doClick();
            assertTrue(f.tela instanceof TelaUC046);
            f.btnVoltar.doClick();
            assertTrue(f.tela instanceof TelaUC100);
            f.dispose();
        });
        assertEquals("[]", Dialogos.mensagens().toString());
    }

    @Test
    public void acaoFalsaMantemOPassoEModeloPreparaOProximo() throws Exception {
        Tela a = tela(Recusa.class.getName(), null);
        Tela b = tela(null, Prepara.class.getName());
        Tela c = tela(null, null);
        SwingUtilities.invokeAndWait(() -> {
            PadWizardForm f = new PadWizardForm(null, Arrays.asList(a, b, c));
            // Recusa returns false, so the wizard stays at step 0.
            f.avancar();
            assertEquals(0, f.passo);
            a.setAction(null);
            // With a's action cleared, moving to b runs b's modeloAction exactly once.
            f.avancar();
            assertEquals(1, f.passo);
            assertEquals(1, preparados);
            f.dispose();
        });
    }

    /**
     * Every screen uses the TelaUC100 class; only the action classes differ.
     */
    private static Tela tela(String action, String modeloAction) {
        Tela t = new Tela();
        t.setClasse(TelaUC100.class.getName());
        t.setAction(action);
        t.setModeloAction(modeloAction);
        return t;
    }
}
