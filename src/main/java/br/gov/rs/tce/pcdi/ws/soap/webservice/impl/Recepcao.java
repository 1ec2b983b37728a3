/*
 * Client-side JAX-WS service for the reception web service: it ties a WSDL location and a service
 * name to the JAX-WS runtime and hands out typed RecepcaoWS proxies. A static block builds the
 * default WSDL URL once, when the class loads. Any constructor sets up the service, after which
 * either getter returns a proxy for the single declared port.
 */
package br.gov.rs.tce.pcdi.ws.soap.webservice.impl;

import br.gov.rs.tce.pcdi.ws.soap.webservice.RecepcaoWS;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "recepcao", targetNamespace = "http://impl.webservice.soap.ws.pcdi.tce.rs.gov.br/", wsdlLocation = "file:/builds/sicex/adf/pad/PAD-WsRecepcaoClient/src/main/resources/wsrecepcao.wsdl")
public class Recepcao
    extends Service
{

    /**
     * Assigned only in the static block; stays null if the default URL cannot be parsed, which the
     * no-argument and features-only constructors then pass on.
     */
    public final static URL WSDL_LOCATION;
    /**
     * Used by every constructor that takes no explicit service name; it has to name a service
     * present in the WSDL.
     */
    public final static QName SERVICE = new QName("http://impl.webservice.soap.ws.pcdi.tce.rs.gov.br/", "recepcao");
    /**
     * Port name that both getters use to pick the endpoint out of the WSDL.
     */
    public final static QName RecepcaoWSImplPort = new QName("http://impl.webservice.soap.ws.pcdi.tce.rs.gov.br/", "RecepcaoWSImplPort");

    static {
        // A local variable is used because the final static field may be assigned only once, after
        // the try/catch has finished.
        URL url = null;
        try {
            url = new URL("file:/builds/sicex/adf/pad/PAD-WsRecepcaoClient/src/main/resources/wsrecepcao.wsdl");
        } catch (MalformedURLException e) {
            // The failure is only logged, at INFO, so the class still loads, with a null default
            // location.
            Logger.getLogger(Recepcao.class.getName())
                .log(Level.INFO, "Can not initialize the default wsdl from {0}", "file:/builds/sicex/adf/pad/PAD-WsRecepcaoClient/src/main/resources/wsrecepcao.wsdl");
        }
        WSDL_LOCATION = url;
    }

    public Recepcao(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    /**
     * Lets the caller point at another WSDL and service name; the name is looked up in that WSDL.
     */
    public Recepcao(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public Recepcao() {
        super(WSDL_LOCATION, SERVICE);
    }

    public Recepcao(WebServiceFeature... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    /**
     * Custom WSDL location, but always with the fixed SERVICE name.
     */
    public Recepcao(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public Recepcao(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns RecepcaoWS
     */
    @WebEndpoint(name = "RecepcaoWSImplPort")
    public RecepcaoWS getRecepcaoWSImplPort() {
        // Returns a proxy implementing RecepcaoWS whose calls go to the RecepcaoWSImplPort
        // endpoint.
        return super.getPort(RecepcaoWSImplPort, RecepcaoWS.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns RecepcaoWS
     */
    @WebEndpoint(name = "RecepcaoWSImplPort")
    public RecepcaoWS getRecepcaoWSImplPort(WebServiceFeature... features) {
        return super.getPort(RecepcaoWSImplPort, RecepcaoWS.class, features);
    }

}
