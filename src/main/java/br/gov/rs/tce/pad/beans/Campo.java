/*
 * Describes one fixed-width field of a data file line. Fields are read in array order, each taking
 * tamanho characters after the previous ones, and nome must match a column of the destination
 * table.
 */
package br.gov.rs.tce.pad.beans;

import br.gov.rs.tce.pad.modelo.verificacao.regras.BaseRegraCampo;

import java.util.ArrayList;
import java.util.List;

/** Campo de largura fixa (tamanho) do arquivo de dados; nome = coluna da tabela. */
public class Campo {
	private String nome;
	/**
	 * Width in characters; RemessaControle advances its read offset by this amount, so a wrong
	 * width shifts every following field of the line.
	 */
	private int tamanho;
	private String codigoMensagem;
	private List<BaseRegraCampo> baseRegrasCampo = new ArrayList<BaseRegraCampo>();

	public String getNome() { return nome; }
	public void setNome(String nome) { this.nome = nome; }
	public int getTamanho() { return tamanho; }
	public void setTamanho(int tamanho) { this.tamanho = tamanho; }
	public String getCodigoMensagem() { return codigoMensagem; }
	public void setCodigoMensagem(String codigoMensagem) { this.codigoMensagem = codigoMensagem; }
	public List<BaseRegraCampo> getBaseRegrasCampo() { return baseRegrasCampo; }
	public void setBaseRegrasCampo(List<BaseRegraCampo> baseRegrasCampo) { this.baseRegrasCampo = baseRegrasCampo; }
}
