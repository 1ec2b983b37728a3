/*
 * Name/value pair of a board; QuadroAbstrato.getParametroPorNome finds it by exact, case-sensitive
 * name.
 */
package br.gov.rs.tce.pad.beans;

/** Parametro nome/valor de um quadro (consultas-quadros.xml). */
public class Parametro {
    private String nome;
    private String valor;

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public String getValor() { return valor; }
    public void setValor(String valor) { this.valor = valor; }
}
