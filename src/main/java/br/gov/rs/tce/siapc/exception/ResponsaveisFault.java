/*
 * A checked exception that carries only a message.
 */
package br.gov.rs.tce.siapc.exception;

public class ResponsaveisFault extends Exception {

    private static final long serialVersionUID = 1L;

    public ResponsaveisFault(String mensagem) {
        super(mensagem);
    }
}
