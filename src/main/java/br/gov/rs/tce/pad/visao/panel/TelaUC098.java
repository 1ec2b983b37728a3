/*
 * Asks question 39 under the title "Envio da remessa", reusing its base screen unchanged.
 */
package br.gov.rs.tce.pad.visao.panel;

public class TelaUC098 extends TelaPerguntaTipoEnvio {

    public TelaUC098() {
        super("Envio da remessa");
    }
}
