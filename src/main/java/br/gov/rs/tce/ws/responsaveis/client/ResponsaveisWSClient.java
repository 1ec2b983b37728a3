/*
 * Keeps one static JAX-WS port to the responsaveis web service, shared by all callers. initalize
 * resolves the base address, appends ?wsdl and builds the port through Wsresponsaveis;
 * buscarResponsaveisComplementares then forwards its arguments to that port. initalize must run
 * first, because until then the port is null.
 */
package br.gov.rs.tce.ws.responsaveis.client;

import br.gov.rs.tce.ws.responsaveis.webservice.impl.Wsresponsaveis;

import https.wsresponsaveis_tce_rs_gov.ResponsaveisWSPojo;
import https.wsresponsaveis_tce_rs_gov_br.ResponsaveisWebService;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Cliente do serviço de responsáveis do TCE; o endereço vem de pad.responsaveis.url. */
public class ResponsaveisWSClient {

    private static final Log log = LogFactory.getLog(ResponsaveisWSClient.class);

    public static final String PROPRIEDADE_URL = "pad.responsaveis.url";

    private static ResponsaveisWebService porta;

    /** O endereço do serviço: propriedade do sistema ou conf/pad.properties. */
    public static String getUrl() throws IOException {
        String url = System.getProperty(PROPRIEDADE_URL);
        if (url == null) {
            Properties props = new Properties();
            // The path is relative to the working directory; a missing file raises
            // FileNotFoundException, which is an IOException.
            try (InputStream in = new FileInputStream("conf/pad.properties")) {
                props.load(in);
            }
            url = props.getProperty(PROPRIEDADE_URL);
        }
        // This is null if neither source defines the key; initalize then builds "null?wsdl", which
        // new URL rejects with MalformedURLException.
        return url;
    }

    public static void initalize() throws IOException {
        String url = getUrl();
        log.info("Conectando ao serviço de responsáveis em " + url);
        porta = new Wsresponsaveis(new URL(url + "?wsdl")).getResponsaveisWebServiceImplPort();
    }

    public static ResponsaveisWSPojo buscarResponsaveisComplementares(Long organizacao, String dataInicial, String dataFinal) {
        return porta.buscarResponsaveisComplementares(organizacao, dataInicial, dataFinal);
    }
}
