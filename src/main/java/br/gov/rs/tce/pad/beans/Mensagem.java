/*
 * Plain bean for one validation message with its code, text, type, related files and resolution
 * hint; the setters apply no checks.
 */
package br.gov.rs.tce.pad.beans;

/** Mensagem de validacao; tipo: E (erro), W (aviso), J (aviso justificado). */
public class Mensagem {
	private String codigo;
	private String texto;
	/**
	 * Holds the type letter described above as a free string, so any value is accepted here.
	 */
	private String tipo;
	private String arquivos;
	private String comoResolver;

	public String getCodigo() { return codigo; }
	public void setCodigo(String codigo) { this.codigo = codigo; }
	public String getTexto() { return texto; }
	public void setTexto(String texto) { this.texto = texto; }
	public String getTipo() { return tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getArquivos() { return arquivos; }
	public void setArquivos(String arquivos) { this.arquivos = arquivos; }
	public String getComoResolver() { return comoResolver; }
	public void setComoResolver(String comoResolver) { this.comoResolver = comoResolver; }
}
