/*
 * Reference of a table, carrying only the message code to report for it.
 */
package br.gov.rs.tce.pad.beans;

public class Referencia {
	private String codigoMensagem;

	public String getCodigoMensagem() { return codigoMensagem; }
	public void setCodigoMensagem(String codigoMensagem) { this.codigoMensagem = codigoMensagem; }
}
