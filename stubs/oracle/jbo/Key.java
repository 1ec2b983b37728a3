/* Stand-in for Oracle ADF Business Components (oracle.jbo), which no registry serves: only the members PAD calls. */
package oracle.jbo;

import java.util.Arrays;

public class Key {
    private final Object[] valores;

    public Key(Object[] valores) {
        this.valores = valores;
    }

    public Object[] getKeyValues() {
        return valores;
    }

    public boolean equals(Object o) {
        return o instanceof Key && Arrays.equals(valores, ((Key) o).valores);
    }

    public int hashCode() {
        return Arrays.hashCode(valores);
    }

    public String toString() {
        return Arrays.toString(valores);
    }
}
