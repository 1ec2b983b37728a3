/*
 * Reports an empty file met during import and keeps that file's name for callers; the wrapped
 * cause carries a fixed message.
 */
package br.gov.rs.tce.pad.excecao;

public class ArquivoComplementarVazioException extends ImportacaoException {
	
	private String nomeArquivo;
	
	public ArquivoComplementarVazioException(String nomeArquivo) {
		super(new Exception("Arquivo Complementar Vazio!"));
		this.nomeArquivo = nomeArquivo;
	}
	
	public String getNomeArquivo() {
		return nomeArquivo;
	}
	
}
