/*
 * Destination table of a data file. Its name goes directly into RemessaControle's insert
 * statements; it also holds a message code and its references, which start as an empty array.
 */
package br.gov.rs.tce.pad.beans;

public class Tabela {
	private String nome;
	private String codigoMensagemPK;
	private Referencia[] referencia = new Referencia[0];

	public String getNome() { return nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getCodigoMensagemPK() { return codigoMensagemPK; }
	public void setCodigoMensagemPK(String codigoMensagemPK) { this.codigoMensagemPK = codigoMensagemPK; }
	public Referencia[] getReferencia() { return referencia; }
	public void setReferencia(Referencia[] referencia) { this.referencia = referencia; }
}
