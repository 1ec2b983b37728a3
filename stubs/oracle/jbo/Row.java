/* Stand-in for Oracle ADF Business Components (oracle.jbo), which no registry serves: only the members PAD calls. */
package oracle.jbo;

public interface Row {
    Object getAttribute(String nome);

    Object getAttribute(int indice);

    void setAttribute(String nome, Object valor);

    Key getKey();
}
