/* Stand-in for Oracle ADF Model (oracle.adf.model.binding), which no registry serves: only the members PAD calls. */
package oracle.adf.model.binding;

/** A data control of the BindingContext: a name and its data provider (an application module or a bean). */
public class DCDataControl {
    public static final int REL_VIEW_REFS = 2;

    private final String nome;
    private final Object provedor;

    public DCDataControl(String nome, Object provedor) {
        this.nome = nome;
        this.provedor = provedor;
    }

    public String getName() {
        return nome;
    }

    public Object getDataProvider() {
        return provedor;
    }
}
