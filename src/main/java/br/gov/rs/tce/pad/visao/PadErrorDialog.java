/*
 * Logs an exception with the screen binding as context, then shows its message in a modal error
 * dialog centered on the wizard window.
 */
package br.gov.rs.tce.pad.visao;

import javax.swing.JOptionPane;

import oracle.jbo.uicli.binding.JUFormBinding;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Mostra ao usuário um erro ocorrido numa tela do assistente. */
public class PadErrorDialog {

    private static final Log log = LogFactory.getLog(PadErrorDialog.class);

    private final PadWizardForm form;

    public PadErrorDialog(PadWizardForm form) {
        this.form = form;
    }

    /**
     * The call blocks until the user closes the dialog.
     */
    public void reportException(JUFormBinding binding, Exception e) {
        log.error("Erro na tela " + binding, e);
        JOptionPane.showMessageDialog(form, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
    }
}
