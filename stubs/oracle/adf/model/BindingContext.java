/* Stand-in for Oracle ADF Model (oracle.adf.model), which no registry serves: only the members PAD calls.
 * load() reads a .cpx resource: <dc id="Name" class="provider class"/> elements, each provider built by its no-arg
 * constructor (application modules read their view objects and connect on first use). */
package oracle.adf.model;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.model.binding.DCDataControl;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BindingContext {
    private final Map<String, DCDataControl> dataControls = new LinkedHashMap<>();

    public static BindingContext load(String cpx) {
        BindingContext ctx = new BindingContext();
        try (InputStream in = BindingContext.class.getClassLoader().getResourceAsStream(cpx)) {
            if (in == null) {
                throw new IllegalArgumentException("Recurso não encontrado: " + cpx);
            }
            NodeList dcs = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("dc");
            for (int i = 0; i < dcs.getLength(); i++) {
                Element dc = (Element) dcs.item(i);
                Object provedor = Class.forName(dc.getAttribute("class")).getDeclaredConstructor().newInstance();
                ctx.dataControls.put(dc.getAttribute("id"), new DCDataControl(dc.getAttribute("id"), provedor));
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Erro ao ler " + cpx, e);
        }
        return ctx;
    }

    public DCDataControl findDataControl(String nome) {
        return dataControls.get(nome);
    }

    public DCDataControl remove(String nome) {
        return dataControls.remove(nome);
    }
}
