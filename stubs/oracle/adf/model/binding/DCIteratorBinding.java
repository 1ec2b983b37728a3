/* Stand-in for Oracle ADF Model (oracle.adf.model.binding), which no registry serves: only the members PAD calls. */
package oracle.adf.model.binding;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewObjectImpl;

/** An iterator over a view object of an application module data control. */
public class DCIteratorBinding {
    private final String nome;
    private final DCDataControl dataControl;
    private final String nomeViewObject;
    private ViewObject vo;

    public DCIteratorBinding(String nome, DCDataControl dataControl, String nomeViewObject) {
        this.nome = nome;
        this.dataControl = dataControl;
        this.nomeViewObject = nomeViewObject;
    }

    public String getName() {
        return nome;
    }

    /** The view object; the first time, executes it if needed and makes its first row current. */
    public ViewObject getViewObject() {
        if (vo == null) {
            vo = ((ApplicationModule) dataControl.getDataProvider()).findViewObject(nomeViewObject);
            if (vo == null) {
                throw new IllegalArgumentException("View object " + nomeViewObject + " não existe em " + dataControl.getName());
            }
            if (!(vo instanceof ViewObjectImpl && ((ViewObjectImpl) vo).isExecutado())) {
                vo.executeQuery();
            }
            if (vo.getCurrentRow() == null) {
                vo.first();
            }
        }
        return vo;
    }

    public Row getCurrentRow() {
        return getViewObject().getCurrentRow();
    }
}
