/*
 * Reports an empty file met during import and keeps its name; the wrapped cause has no message.
 */
package br.gov.rs.tce.pad.excecao;

public class ArquivoVazioException extends ImportacaoException {
	
	private String nomeArquivo;
	
	public ArquivoVazioException(String nomeArquivo) {
		super(new Exception());
		this.nomeArquivo = nomeArquivo;
	}
	
	public String getNomeArquivo() {
		return nomeArquivo;
	}
	
}
