package br.gov.rs.tce.pad.visao.panel;

/** Variante da tela UC098; nao estende TelaUC098, pois a acao de avancar as distingue. */
public class TelaUC098A extends TelaPerguntaTipoEnvio {

    public TelaUC098A() {
        super("Tipo de envio da remessa");
    }
}
