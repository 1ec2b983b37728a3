/*
 * Tests ResponsaveisWSClient against a local ServidorResponsaveis, checking that results depend on
 * the entity code and the date range. The service URL goes into the property named by
 * PROPRIEDADE_URL before initalize is called, and the finally block stops the service and clears
 * the property.
 */
package br.gov.rs.tce.ws.responsaveis.client;

import static org.junit.Assert.assertEquals;

import br.gov.rs.tce.ws.responsaveis.servidor.ServidorResponsaveis;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.Endpoint;

import org.junit.Test;

public class ResponsaveisWSClientTest {

    private static List<String> busca(long entidade, String inicio, String fim) {
        List<String> nomes = new ArrayList<String>();
        ResponsaveisWSClient.buscarResponsaveisComplementares(entidade, inicio, fim).getResponsavel()
            .forEach(r -> nomes.add(r.getVinculo() + " " + r.getNome()));
        return nomes;
    }

    @Test
    public void filtraPorEntidadeEPeriodo() throws Exception {
        int porta;
        try (ServerSocket s = new ServerSocket(0)) {
            porta = s.getLocalPort();
        }
        String url = "http://localhost:" + porta + "/wsresponsaveis";
        System.setProperty(ResponsaveisWSClient.PROPRIEDADE_URL, url);
        Endpoint servidor = ServidorResponsaveis.publica(url);
        try {
            ResponsaveisWSClient.initalize();
            assertEquals(List.of("10 Ana Paula Contadora", "10 Bruno Segundo Contador", "11 Carla Gestora da Folha",
                    "12 Diego Tesoureiro"), busca(1001, "01/01/2024", "10/12/2026"));
            // A 2015 range returns only the earlier responsible person, and an unknown entity
            // returns an empty list.
            assertEquals(List.of("12 Elisa Antiga Tesoureira"), busca(1001, "01/01/2015", "31/12/2015"));
            assertEquals(List.of(), busca(99, "01/01/2024", "10/12/2026"));
        } finally {
            servidor.stop();
            System.clearProperty(ResponsaveisWSClient.PROPRIEDADE_URL);
        }
    }
}
