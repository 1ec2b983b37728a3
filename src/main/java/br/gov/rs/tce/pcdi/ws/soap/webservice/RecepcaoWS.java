/*
 * Declares RecepcaoWS as a JAX-WS service interface in its target namespace.
 */
package br.gov.rs.tce.pcdi.ws.soap.webservice;

import javax.jws.WebService;

@WebService(name = "RecepcaoWS", targetNamespace = "http://webservice.soap.ws.pcdi.tce.rs.gov.br/")
public interface RecepcaoWS {
}
