/* Stand-in for Oracle ADF Swing (oracle.jbo.uicli), which no registry serves: only the members PAD calls. */
package oracle.jbo.uicli.binding;

import oracle.adf.model.BindingContext;

/** A barra de navegacao global do ADF nao existe aqui: registrar nao tem efeito. */
public final class JUUtil {
    private JUUtil() {
    }

    public static void registerNavigationBarInterface(JUFormBinding binding, BindingContext contexto) {
    }

    public static void unRegisterNavigationBarInterface(JUFormBinding binding, BindingContext contexto) {
    }
}
