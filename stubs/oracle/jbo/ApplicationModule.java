/* Stand-in for Oracle ADF Business Components (oracle.jbo), which no registry serves: only the members PAD calls. */
package oracle.jbo;

public interface ApplicationModule {
    ViewObject findViewObject(String nome);

    ViewObject createViewObjectFromQueryStmt(String nome, String sql);

    Transaction getTransaction();
}
