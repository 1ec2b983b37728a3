/*
 * Shared board definition with a name, a spreadsheet code and a parameter list that starts empty.
 */
package br.gov.rs.tce.pad.beans;

import java.util.ArrayList;
import java.util.List;

/** Definicao comum dos quadros: nome, planilha e parametros. */
public abstract class QuadroAbstrato {
    private String nome;
    private String codigoPlanilha;
    private List<Parametro> parametros = new ArrayList<Parametro>();

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public String getCodigoPlanilha() { return codigoPlanilha; }
    public void setCodigoPlanilha(String codigoPlanilha) { this.codigoPlanilha = codigoPlanilha; }
    public List<Parametro> getParametros() { return parametros; }
    public void setParametros(List<Parametro> parametros) { this.parametros = parametros; }

    /**
     * Linear scan that returns the first parameter whose name equals the argument, or null when
     * none does; every stored parameter needs a non-null name, since equals is called on it.
     */
    public Parametro getParametroPorNome(String nomeParametro) {
        for (Parametro p : parametros) {
            if (p.getNome().equals(nomeParametro)) {
                return p;
            }
        }
        return null;
    }
}
