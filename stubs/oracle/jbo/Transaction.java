/* Stand-in for Oracle ADF Business Components (oracle.jbo), which no registry serves: only the members PAD calls. */
package oracle.jbo;

public interface Transaction {
    void commit();

    void rollback();

    int executeCommand(String sql);
}
