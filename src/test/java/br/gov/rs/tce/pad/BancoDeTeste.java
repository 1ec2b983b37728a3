package br.gov.rs.tce.pad;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.adf.model.BindingContext;

import org.apache.derby.tools.ij;

/** Banco Derby em memória, novo a cada chamada, com schema.sql e dados-exemplo.sql. */
public final class BancoDeTeste {
    private static final AtomicInteger SEQUENCIA = new AtomicInteger();

    private BancoDeTeste() {
    }

    /** Cria o banco, aponta pad.db.url para ele e devolve a URL. */
    public static String cria() {
        // The counter plus nanoTime give a new name on every call, so each call gets an empty
        // in-memory database.
        String url = "jdbc:derby:memory:padteste" + SEQUENCIA.incrementAndGet() + "_" + System.nanoTime();
        try (Connection c = DriverManager.getConnection(url + ";create=true")) {
            for (String script : new String[] { "/db/schema.sql", "/db/dados-exemplo.sql" }) {
                ByteArrayOutputStream saida = new ByteArrayOutputStream();
                try (InputStream in = BancoDeTeste.class.getResourceAsStream(script)) {
                    // runScript returns the error count; any error fails with the captured ij
                    // output.
                    if (ij.runScript(c, in, "UTF-8", saida, "UTF-8") > 0) {
                        throw new IllegalStateException("Erro em " + script + ":\n" + saida.toString("UTF-8"));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Set only after both scripts ran; code that reads pad.db.url from now on gets this
        // database.
        System.setProperty("pad.db.url", url);
        return url;
    }

    /** cria() e um BindingContext do DataBindings.cpx sobre esse banco. */
    public static BindingContext contexto() {
        // Runs first so pad.db.url already points to the new database when the cpx is loaded.
        cria();
        return BindingContext.load("DataBindings.cpx");
    }
}
