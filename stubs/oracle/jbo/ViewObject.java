/* Stand-in for Oracle ADF Business Components (oracle.jbo), which no registry serves: only the members PAD calls. */
package oracle.jbo;

public interface ViewObject {
    String getName();

    void setWhereClause(String clausula);

    void setWhereClauseParams(Object[] parametros);

    void setOrderByClause(String clausula);

    void executeQuery();

    int getRowCount();

    Row first();

    Row next();

    Row previous();

    Row last();

    boolean hasNext();

    Row getCurrentRow();

    boolean setCurrentRow(Row row);

    int getCurrentRowIndex();

    boolean setCurrentRowAtRangeIndex(int indice);

    Row getRowAtRangeIndex(int indice);

    Row getRow(Key chave);

    Row[] getAllRowsInRange();

    AttributeDef[] getAttributeDefs();

    Row createRow();

    void insertRow(Row row);

    void clearCache();

    void reset();

    void closeRowSet();

    void remove();

    void addListener(RowSetListener listener);

    void removeListener(RowSetListener listener);
}
