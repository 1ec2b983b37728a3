/*
 * Holds one data file's description as loaded from configuration: the name of the file to look up
 * in the extraction folder, a message code for an empty file, its fixed-width layout, its
 * destination table and its associated rules. RemessaControle reads the name, layout and table to
 * build the inserts.
 */
package br.gov.rs.tce.pad.beans;

/** Um arquivo de dados: nome, leiaute (formato), tabela de destino e regras. */
public class Arquivo {
	private String identificadorNome;
	private String arquivoVazioCodigoMensagem;
	private RegrasAssociadas regrasAssociadas;
	private Formato formato;
	private Tabela tabela;

	public String getIdentificadorNome() { return identificadorNome; }
	public void setIdentificadorNome(String identificadorNome) { this.identificadorNome = identificadorNome; }
	public String getArquivoVazioCodigoMensagem() { return arquivoVazioCodigoMensagem; }
	public void setArquivoVazioCodigoMensagem(String codigo) { this.arquivoVazioCodigoMensagem = codigo; }
	public RegrasAssociadas getRegrasAssociadas() { return regrasAssociadas; }
	public void setRegrasAssociadas(RegrasAssociadas regrasAssociadas) { this.regrasAssociadas = regrasAssociadas; }
	public Formato getFormato() { return formato; }
	public void setFormato(Formato formato) { this.formato = formato; }
	public Tabela getTabela() { return tabela; }
	public void setTabela(Tabela tabela) { this.tabela = tabela; }
}
