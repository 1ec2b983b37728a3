/*
 * Values read from remessa_info.xml after extraction: entity code, CNPJ, year, period, month,
 * delivery type and barcodes. Every numeric field is a nullable Integer, unlike Remessa's int year
 * and period, so an unset field stays null rather than 0.
 */
package br.gov.rs.tce.pad.beans.remessa;

import java.util.ArrayList;
import java.util.List;

/** Conteúdo do remessa_info.xml que vai dentro do arquivo de remessa (mapping-remessa-info-mci.xml). */
public class RemessaInfo {

	private Integer codigoEntidade;
	private String cnpjEntidade;
	private Integer anoExercicio;
	private Integer periodoInformacoes;
	private Integer mesInformacoes;
	private String tipoEntrega;
	/**
	 * Starts as an empty list. The setter stores the given reference, so the caller and this bean
	 * share the same list.
	 */
	private List<String> codigosBarra = new ArrayList<String>();

	public Integer getCodigoEntidade() {
		return codigoEntidade;
	}

	public void setCodigoEntidade(Integer codigoEntidade) {
		this.codigoEntidade = codigoEntidade;
	}

	public String getCnpjEntidade() {
		return cnpjEntidade;
	}

	public void setCnpjEntidade(String cnpjEntidade) {
		this.cnpjEntidade = cnpjEntidade;
	}

	public Integer getAnoExercicio() {
		return anoExercicio;
	}

	public void setAnoExercicio(Integer anoExercicio) {
		this.anoExercicio = anoExercicio;
	}

	public Integer getPeriodoInformacoes() {
		return periodoInformacoes;
	}

	public void setPeriodoInformacoes(Integer periodoInformacoes) {
		this.periodoInformacoes = periodoInformacoes;
	}

	public Integer getMesInformacoes() {
		return mesInformacoes;
	}

	public void setMesInformacoes(Integer mesInformacoes) {
		this.mesInformacoes = mesInformacoes;
	}

	public String getTipoEntrega() {
		return tipoEntrega;
	}

	public void setTipoEntrega(String tipoEntrega) {
		this.tipoEntrega = tipoEntrega;
	}

	public List<String> getCodigosBarra() {
		return codigosBarra;
	}

	public void setCodigosBarra(List<String> codigosBarra) {
		this.codigosBarra = codigosBarra;
	}
}
