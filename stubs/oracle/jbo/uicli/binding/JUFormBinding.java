/* Stand-in for Oracle ADF Swing (oracle.jbo.uicli), which no registry serves: only the members PAD calls. */
package oracle.jbo.uicli.binding;

import oracle.adf.model.BindingContext;

/** O conjunto de bindings de um formulario, ligado a um BindingContext. */
public class JUFormBinding {
    protected BindingContext contexto;

    public BindingContext getBindingContext() {
        return contexto;
    }
}
