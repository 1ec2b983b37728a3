/*
 * Looks up boards and named SQL queries by exact name, scanning each list and returning the first
 * match or null.
 */
package br.gov.rs.tce.pad.beans;

import java.util.ArrayList;
import java.util.List;

/** Raiz de consultas-quadros.xml: os quadros das telas e as consultas nomeadas. */
public class QuadrosContas {
    private List<QuadroContas> quadros = new ArrayList<QuadroContas>();
    private List<Consulta> consultas = new ArrayList<Consulta>();

    public List<QuadroContas> getQuadros() { return quadros; }
    public void setQuadros(List<QuadroContas> quadros) { this.quadros = quadros; }
    public List<Consulta> getConsultas() { return consultas; }
    public void setConsultas(List<Consulta> consultas) { this.consultas = consultas; }

    /**
     * Every stored board needs a non-null name, since equals is called on it.
     */
    public QuadroContas getQuadroPorNome(String nome) {
        for (QuadroContas q : quadros) {
            if (q.getNome().equals(nome)) {
                return q;
            }
        }
        return null;
    }

    /** SQL da consulta com o nome dado, ou null. */
    public String getConsultaPorNome(String nome) {
        for (Consulta c : consultas) {
            if (c.getNome().equals(nome)) {
                // The SQL is trimmed before it is returned, so whitespace around the configured
                // text does not reach the query.
                return c.getSql().trim();
            }
        }
        return null;
    }
}
