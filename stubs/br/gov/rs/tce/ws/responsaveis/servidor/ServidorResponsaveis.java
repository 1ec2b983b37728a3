/* Stands in for the TCE's responsáveis server (wsresponsaveis), which is not ours to have: it publishes the
   ResponsaveisWebService on localhost and answers from the small data file responsaveis.txt beside this class. */
package br.gov.rs.tce.ws.responsaveis.servidor;

import br.gov.rs.tce.ws.responsaveis.client.ResponsaveisWSClient;

import https.wsresponsaveis_tce_rs_gov.ResponsaveisWSPojo;
import https.wsresponsaveis_tce_rs_gov.ResponsavelWSPojo;
import https.wsresponsaveis_tce_rs_gov_br.ResponsaveisWebService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@WebService(endpointInterface = "https.wsresponsaveis_tce_rs_gov_br.ResponsaveisWebService",
            serviceName = "wsresponsaveis", portName = "ResponsaveisWebServiceImplPort",
            targetNamespace = "http://impl.webservice.responsaveis.ws.tce.rs.gov.br/")
public class ServidorResponsaveis implements ResponsaveisWebService {

    private static final Log log = LogFactory.getLog(ServidorResponsaveis.class);

    /** Linhas: entidade;vínculo;nome;início;fim (fim vazio = em exercício), datas dd/MM/yyyy. */
    static final String ARQUIVO = "stubs/br/gov/rs/tce/ws/responsaveis/servidor/responsaveis.txt";

    private static final DateTimeFormatter FORMATO = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Override
    public ResponsaveisWSPojo buscarResponsaveisComplementares(Long organizacao, String dataInicial, String dataFinal) {
        LocalDate inicio = LocalDate.parse(dataInicial, FORMATO);
        LocalDate fim = LocalDate.parse(dataFinal, FORMATO);
        ResponsaveisWSPojo resposta = new ResponsaveisWSPojo();
        try {
            for (String linha : Files.readAllLines(Paths.get(ARQUIVO), StandardCharsets.UTF_8)) {
                String[] c = linha.split(";", -1);
                if (linha.isBlank() || linha.startsWith("#") || !organizacao.equals(Long.valueOf(c[0]))
                        || LocalDate.parse(c[3], FORMATO).isAfter(fim)
                        || (!c[4].isEmpty() && LocalDate.parse(c[4], FORMATO).isBefore(inicio))) {
                    continue;
                }
                ResponsavelWSPojo r = new ResponsavelWSPojo();
                r.setVinculo(Long.valueOf(c[1]));
                r.setNome(c[2]);
                resposta.getResponsavel().add(r);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Não foi possível ler " + ARQUIVO, e);
        }
        log.info("organizacao=" + organizacao + " " + dataInicial + " a " + dataFinal + ": "
                + resposta.getResponsavel().size() + " responsáveis");
        return resposta;
    }

    public static Endpoint publica(String url) {
        return Endpoint.publish(url, new ServidorResponsaveis());
    }

    public static void main(String[] args) throws Exception {
        String url = ResponsaveisWSClient.getUrl();
        publica(url);
        log.info("Serviço de responsáveis publicado em " + url + "?wsdl");
    }
}
