package br.gov.rs.tce.pad.modelo.verificacao.regras;

/** Regra de validacao de um campo; codigoMensagem: codigos separados por virgula. */
public class BaseRegraCampo {
	private String codigoMensagem;

	public String getCodigoMensagem() { return codigoMensagem; }
	public void setCodigoMensagem(String codigoMensagem) { this.codigoMensagem = codigoMensagem; }
}
