package br.gov.rs.tce.pad.util;

import br.gov.rs.tce.pad.modelo.servico.common.ContasModule;

/** Informacoes sobre o banco de dados dos modulos. */
public final class DatabaseHelper {
    public static final String DERBY = "DERBY";

    private DatabaseHelper() {
    }

    /** Tipo do banco de dados do modulo: o PAD usa sempre o Derby embarcado. */
    public static String recuperaTipoBancoDados(ContasModule contasModule) {
        return DERBY;
    }
}
