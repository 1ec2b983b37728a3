package br.gov.rs.tce.pad.beans;

public class RegraEvento {
	/** nomes de regras separados por virgula */
	private String nomeRegra;

	public String getNomeRegra() { return nomeRegra; }
	public void setNomeRegra(String nomeRegra) { this.nomeRegra = nomeRegra; }
}
