/*
 * Unchecked exception for configuration errors, with a message and an optional cause.
 */
package br.gov.rs.tce.pad.excecao;

public class ConfiguracaoException extends RuntimeException {

	public ConfiguracaoException(String mensagem) {
		super(mensagem);
	}

	public ConfiguracaoException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
