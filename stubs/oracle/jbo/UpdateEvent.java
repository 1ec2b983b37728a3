/* Stand-in for Oracle ADF Business Components (oracle.jbo), which no registry serves: only the members PAD calls. */
package oracle.jbo;

import java.util.EventObject;

public class UpdateEvent extends EventObject {
    private final Row row;
    private final String atributo;

    public UpdateEvent(ViewObject fonte, Row row, String atributo) {
        super(fonte);
        this.row = row;
        this.atributo = atributo;
    }

    public Row getRow() {
        return row;
    }

    public String getAtributo() {
        return atributo;
    }
}
