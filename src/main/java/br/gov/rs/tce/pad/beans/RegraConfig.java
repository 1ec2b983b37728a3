/*
 * Configured rule pairing a rule name with its message code; Regras finds it by exact name.
 */
package br.gov.rs.tce.pad.beans;

public class RegraConfig {
	private String nome;
	private String codigoMensagem;

	public String getNome() { return nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getCodigoMensagem() { return codigoMensagem; }
	public void setCodigoMensagem(String codigoMensagem) { this.codigoMensagem = codigoMensagem; }
}
