/*
 * Checked exception with a message; Regras.getRegraPorNome throws it for unknown rule names.
 */
package br.gov.rs.tce.pad.excecao;

public class VerificacaoException extends Exception {

	public VerificacaoException(String mensagem) {
		super(mensagem);
	}
}
