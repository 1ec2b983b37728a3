/* Stand-in for Oracle ADF Business Components (oracle.jbo), which no registry serves: only the members PAD calls. */
package oracle.jbo;

import java.util.EventObject;

/** Os eventos de um ViewObject: valor alterado, linha corrente mudada, linhas recarregadas. */
public interface RowSetListener {
    default void rowUpdated(UpdateEvent e) {
    }

    default void navigated(EventObject e) {
    }

    default void rangeRefreshed(EventObject e) {
    }
}
