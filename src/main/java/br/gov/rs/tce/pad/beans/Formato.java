package br.gov.rs.tce.pad.beans;

/** Leiaute de uma linha do arquivo de dados: os campos em ordem, de largura fixa. */
public class Formato {
	private Campo[] campo = new Campo[0];

	public Campo[] getCampo() { return campo; }
	public void setCampo(Campo[] campo) { this.campo = campo; }
}
