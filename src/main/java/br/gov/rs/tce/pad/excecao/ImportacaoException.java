/*
 * Checked exception that only wraps the cause of an import failure.
 */
package br.gov.rs.tce.pad.excecao;

public class ImportacaoException extends Exception {

	public ImportacaoException(Throwable causa) {
		super(causa);
	}
}
