/*
 * List of configured rules, searchable by name.
 */
package br.gov.rs.tce.pad.beans;

import br.gov.rs.tce.pad.excecao.VerificacaoException;

import java.util.ArrayList;
import java.util.List;

public class Regras {
	private List<RegraConfig> regra = new ArrayList<RegraConfig>();

	public List<RegraConfig> getRegra() { return regra; }
	public void setRegra(List<RegraConfig> regra) { this.regra = regra; }

	/**
	 * Returns the first rule whose name matches exactly. Unlike the other lookups, it throws
	 * VerificacaoException instead of returning null when none matches.
	 */
	public RegraConfig getRegraPorNome(String nome) throws VerificacaoException {
		for (RegraConfig rc : regra) {
			if (rc.getNome().equals(nome)) {
				return rc;
			}
		}
		throw new VerificacaoException("Regra não configurada: " + nome);
	}
}
