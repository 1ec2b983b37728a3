package br.gov.rs.tce.pad.visao;

/** Guarda a janela do assistente (null na janela de teste de uma tela). */
public final class PadWizardHelper {
    private static final PadWizardHelper INSTANCIA = new PadWizardHelper();

    private PadWizardForm form;

    private PadWizardHelper() {
    }

    public static PadWizardHelper getInstance() {
        return INSTANCIA;
    }

    public PadWizardForm getForm() {
        return form;
    }

    public void setForm(PadWizardForm form) {
        this.form = form;
    }
}
