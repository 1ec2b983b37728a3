/*
 * JAX-WS port interface with one operation. It takes a Long organizacao and two strings,
 * dataInicial and dataFinal, and returns a ResponsaveisWSPojo; the annotations fix the SOAP
 * element names.
 */
package https.wsresponsaveis_tce_rs_gov_br;

import https.wsresponsaveis_tce_rs_gov.ResponsaveisWSPojo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService(name = "ResponsaveisWebService", targetNamespace = "https://wsresponsaveis.tce.rs.gov.br/")
public interface ResponsaveisWebService {

    @WebMethod
    @WebResult(name = "responsaveis")
    ResponsaveisWSPojo buscarResponsaveisComplementares(
        @WebParam(name = "organizacao") Long organizacao,
        @WebParam(name = "dataInicial") String dataInicial,
        @WebParam(name = "dataFinal") String dataFinal);
}
