package br.gov.rs.tce.pad.beans;

import java.util.ArrayList;
import java.util.List;

/** Raiz de config-telas.xml: os passos do assistente, em ordem. */
public class Telas {
    private List<Tela> telas = new ArrayList<Tela>();

    public List<Tela> getTelas() { return telas; }
    public void setTelas(List<Tela> telas) { this.telas = telas; }
}
