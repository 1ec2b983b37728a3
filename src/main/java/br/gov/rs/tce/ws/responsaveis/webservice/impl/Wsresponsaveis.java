/*
 * JAX-WS client service for the responsible-parties web service. It binds a WSDL location and
 * service name and returns ResponsaveisWebService proxies. Its static block fixes a default WSDL
 * URL at class load, and the constructors that take no URL use that default. Callers build the
 * service, then call a getter to get the proxy that makes the remote calls.
 */
package br.gov.rs.tce.ws.responsaveis.webservice.impl;

import https.wsresponsaveis_tce_rs_gov_br.ResponsaveisWebService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "wsresponsaveis", targetNamespace = "http://impl.webservice.responsaveis.ws.tce.rs.gov.br/", wsdlLocation = "file:/builds/sicex/adf/pad/PAD-WsResponsaveisClient/src/main/resources/wsresponsaveis.wsdl")
public class Wsresponsaveis
    extends Service
{

    /**
     * Written once, in the static block; null if the built-in URL is malformed, and that null then
     * reaches the Service superclass through the constructors that use it.
     */
    public final static URL WSDL_LOCATION;
    /**
     * Default service name for the constructors without a serviceName argument; it must match a
     * service in the WSDL.
     */
    public final static QName SERVICE = new QName("http://impl.webservice.responsaveis.ws.tce.rs.gov.br/", "wsresponsaveis");
    /**
     * Shared by both getters to pick the single port they expose.
     */
    public final static QName ResponsaveisWebServiceImplPort = new QName("http://impl.webservice.responsaveis.ws.tce.rs.gov.br/", "ResponsaveisWebServiceImplPort");

    static {
        // Held in a temporary so the final field gets exactly one assignment, whether parsing
        // succeeds or fails.
        URL url = null;
        try {
            url = new URL("file:/builds/sicex/adf/pad/PAD-WsResponsaveisClient/src/main/resources/wsresponsaveis.wsdl");
        } catch (MalformedURLException e) {
            // Logged and swallowed; loading of the class is not stopped.
            Logger.getLogger(Wsresponsaveis.class.getName())
                .log(Level.INFO, "Can not initialize the default wsdl from {0}", "file:/builds/sicex/adf/pad/PAD-WsResponsaveisClient/src/main/resources/wsresponsaveis.wsdl");
        }
        WSDL_LOCATION = url;
    }

    public Wsresponsaveis(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    /**
     * Both the WSDL and the service name come from the caller, and the name must exist in that
     * WSDL.
     */
    public Wsresponsaveis(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public Wsresponsaveis() {
        super(WSDL_LOCATION, SERVICE);
    }

    public Wsresponsaveis(WebServiceFeature... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    /**
     * Custom location with the fixed SERVICE name plus the given features.
     */
    public Wsresponsaveis(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public Wsresponsaveis(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns ResponsaveisWebService
     */
    @WebEndpoint(name = "ResponsaveisWebServiceImplPort")
    public ResponsaveisWebService getResponsaveisWebServiceImplPort() {
        // Proxy typed as ResponsaveisWebService, bound to the ResponsaveisWebServiceImplPort
        // endpoint described in the WSDL.
        return super.getPort(ResponsaveisWebServiceImplPort, ResponsaveisWebService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ResponsaveisWebService
     */
    @WebEndpoint(name = "ResponsaveisWebServiceImplPort")
    public ResponsaveisWebService getResponsaveisWebServiceImplPort(WebServiceFeature... features) {
        // The given features apply to this proxy only.
        return super.getPort(ResponsaveisWebServiceImplPort, ResponsaveisWebService.class, features);
    }

}
