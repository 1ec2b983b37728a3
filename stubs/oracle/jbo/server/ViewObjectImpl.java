/* Stand-in for Oracle ADF Business Components (oracle.jbo.server), which no registry serves: only the members PAD calls.
 * A view object over JDBC. Attribute names come from the column labels (CD_ENTIDADE -> CdEntidade; kept as-is for
 * createViewObjectFromQueryStmt). A where clause or order by wraps the query: select * from (query) QRSLT where ...
 * Changed and inserted rows stay pending (across executeQuery and clearCache, as ADF's entity cache keeps them) until
 * the transaction's commit writes them to the table by key, or its rollback drops them and reloads. */
package oracle.jbo.server;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import oracle.jbo.AttributeDef;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetListener;
import oracle.jbo.UpdateEvent;
import oracle.jbo.ViewObject;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class ViewObjectImpl implements ViewObject {
    private final ApplicationModuleImpl modulo;
    private final String nome;
    private final String consulta;
    private final String tabela;
    private final List<String> chave;
    private final String classeLinha;
    private final boolean nomesAdf;
    private final Set<String> somenteLeitura = new LinkedHashSet<>();
    private final Map<String, Map<String, String>> propriedades = new HashMap<>();
    private final Map<String, String> atributosRenomeados = new HashMap<>();
    private String where;
    private String orderBy;
    private Object[] parametros;

    private String[] colunas;
    private AttributeDef[] defs;
    private final Map<String, Integer> indices = new HashMap<>();
    private List<ViewRowImpl> linhas;
    private int atual = -1;
    private final Set<ViewRowImpl> pendentes = new LinkedHashSet<>();
    private final List<RowSetListener> ouvintes = new CopyOnWriteArrayList<>();

    ViewObjectImpl(ApplicationModuleImpl modulo, String nome, String sql) {
        this.modulo = modulo;
        this.nome = nome;
        this.consulta = sql;
        this.tabela = null;
        this.chave = List.of();
        this.classeLinha = null;
        this.nomesAdf = false;
    }

    ViewObjectImpl(ApplicationModuleImpl modulo, Element def) {
        this.modulo = modulo;
        this.nome = def.getAttribute("name");
        this.consulta = def.getTextContent().trim();
        this.tabela = vazioNulo(def.getAttribute("table"));
        this.chave = lista(def.getAttribute("key"));
        this.classeLinha = vazioNulo(def.getAttribute("rowClass"));
        this.orderBy = vazioNulo(def.getAttribute("orderBy"));
        this.somenteLeitura.addAll(lista(def.getAttribute("readOnly")));
        this.nomesAdf = true;
        NodeList attrs = def.getElementsByTagName("attr");
        for (int i = 0; i < attrs.getLength(); i++) {
            NamedNodeMap m = attrs.item(i).getAttributes();
            Map<String, String> p = new HashMap<>();
            for (int j = 0; j < m.getLength(); j++) {
                p.put(m.item(j).getNodeName(), m.item(j).getNodeValue());
            }
            String atributo = p.remove("name");
            if (p.containsKey("column")) {
                atributosRenomeados.put(p.remove("column").toUpperCase(), atributo);
            }
            propriedades.put(atributo, p);
        }
    }

    private static String vazioNulo(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    private static List<String> lista(String s) {
        return s == null || s.isBlank() ? List.of() : Arrays.asList(s.toUpperCase().split("\\s*,\\s*"));
    }

    /** CD_ENTIDADE -> CdEntidade. */
    static String nomeAtributo(String coluna) {
        StringBuilder sb = new StringBuilder();
        for (String parte : coluna.toLowerCase().split("_")) {
            if (!parte.isEmpty()) {
                sb.append(Character.toUpperCase(parte.charAt(0))).append(parte.substring(1));
            }
        }
        return sb.toString();
    }

    private void carregaDefs() {
        if (defs != null) {
            return;
        }
        try (PreparedStatement ps = modulo.getConexao().prepareStatement(consulta)) {
            ResultSetMetaData md = ps.getMetaData();
            int n = md.getColumnCount();
            colunas = new String[n];
            defs = new AttributeDef[n];
            for (int i = 0; i < n; i++) {
                colunas[i] = md.getColumnLabel(i + 1).toUpperCase();
                String atributo = atributosRenomeados.getOrDefault(colunas[i], nomesAdf ? nomeAtributo(colunas[i]) : colunas[i]);
                Class<?> tipo;
                try {
                    tipo = Class.forName(md.getColumnClassName(i + 1));
                } catch (ClassNotFoundException e) {
                    tipo = Object.class;
                }
                boolean leitura = tabela == null || somenteLeitura.contains(colunas[i])
                    || somenteLeitura.contains(atributo.toUpperCase());
                // Only READONLY or UPDATEABLE is produced here. ADF's AttributeDef also has
                // UPDATEABLE_WHILE_NEW, which this stub never assigns.
                defs[i] = new AttributeDefImpl(atributo, tipo, leitura ? AttributeDef.READONLY : AttributeDef.UPDATEABLE,
                                               propriedades.getOrDefault(atributo, Map.of()));
                indices.putIfAbsent(colunas[i], i);
                indices.put(atributo, i);
            }
        } catch (SQLException e) {
            throw ApplicationModuleImpl.erro(e);
        }
    }

    int indice(String atributo) {
        carregaDefs();
        Integer i = indices.get(atributo);
        if (i == null) {
            throw new IllegalArgumentException("Atributo " + atributo + " não existe em " + nome);
        }
        return i;
    }

    private ViewRowImpl novaLinha(Object[] valores) {
        ViewRowImpl r;
        try {
            r = classeLinha == null ? new ViewRowImpl()
                : (ViewRowImpl) Class.forName(classeLinha).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Classe de linha inválida: " + classeLinha, e);
        }
        r.vo = this;
        r.valores = valores;
        return r;
    }

    Key chave(ViewRowImpl r, Object[] valores) {
        if (chave.isEmpty()) {
            return new Key(valores.clone());
        }
        Object[] k = new Object[chave.size()];
        for (int i = 0; i < k.length; i++) {
            k[i] = valores[indice(chave.get(i))];
        }
        return new Key(k);
    }

    private static boolean iguais(Key a, Key b) {
        Object[] x = a.getKeyValues();
        Object[] y = b.getKeyValues();
        if (x.length != y.length) {
            return false;
        }
        for (int i = 0; i < x.length; i++) {
            if (x[i] instanceof Number && y[i] instanceof Number) {
                if (new BigDecimal(x[i].toString()).compareTo(new BigDecimal(y[i].toString())) != 0) {
                    return false;
                }
            } else if (!Objects.equals(x[i], y[i])
                       && (x[i] == null || y[i] == null || !x[i].toString().equals(y[i].toString()))) {
                return false;
            }
        }
        return true;
    }

    private void avisa(Consumer<RowSetListener> evento) {
        for (RowSetListener l : ouvintes) {
            evento.accept(l);
        }
    }

    void altera(ViewRowImpl r, int i, Object valor) {
        if (Objects.equals(r.valores[i], valor)) {
            return;
        }
        r.valores[i] = valor;
        r.alterados.set(i);
        if (r.nova && !pendentes.contains(r)) {
            return;
        }
        pendentes.add(r);
        avisa(l -> l.rowUpdated(new UpdateEvent(this, r, defs[i].getName())));
    }

    public String getName() {
        return nome;
    }

    public void setWhereClause(String clausula) {
        where = vazioNulo(clausula);
    }

    public void setWhereClauseParams(Object[] parametros) {
        this.parametros = parametros;
    }

    public void setOrderByClause(String clausula) {
        orderBy = vazioNulo(clausula);
    }

    public void executeQuery() {
        carregaDefs();
        String sql = consulta;
        if (where != null || orderBy != null) {
            sql = "select * from (" + consulta + ") QRSLT" + (where == null ? "" : " where " + where)
                  + (orderBy == null ? "" : " order by " + orderBy);
        }
        List<ViewRowImpl> novas = new ArrayList<>();
        try (PreparedStatement ps = modulo.getConexao().prepareStatement(sql)) {
            int n = ps.getParameterMetaData().getParameterCount();
            for (int i = 0; parametros != null && i < Math.min(n, parametros.length); i++) {
                ps.setObject(i + 1, parametros[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Object[] v = new Object[colunas.length];
                    for (int i = 0; i < v.length; i++) {
                        v[i] = rs.getObject(i + 1);
                    }
                    ViewRowImpl r = novaLinha(v);
                    r.originais = v.clone();
                    for (ViewRowImpl p : pendentes) {
                        if (!p.nova && iguais(p.getKey(), r.getKey())) {
                            r = p;
                        }
                    }
                    novas.add(r);
                }
            }
        } catch (SQLException e) {
            throw ApplicationModuleImpl.erro(e);
        }
        for (ViewRowImpl p : pendentes) {
            if (p.nova) {
                novas.add(p);
            }
        }
        linhas = novas;
        atual = -1;
        avisa(l -> l.rangeRefreshed(new EventObject(this)));
    }

    /** Se o view object já foi executado (e não limpo desde então). */
    public boolean isExecutado() {
        return linhas != null;
    }

    private List<ViewRowImpl> garante() {
        if (linhas == null) {
            executeQuery();
        }
        return linhas;
    }

    private Row move(int i) {
        if (i != atual) {
            atual = i;
            avisa(l -> l.navigated(new EventObject(this)));
        }
        return getCurrentRow();
    }

    public int getRowCount() {
        return garante().size();
    }

    public Row first() {
        return move(garante().isEmpty() ? -1 : 0);
    }

    public Row next() {
        return move(Math.min(atual + 1, garante().size()));
    }

    public Row previous() {
        return move(Math.max(Math.min(atual, garante().size()) - 1, -1));
    }

    public Row last() {
        return move(garante().size() - 1);
    }

    public boolean hasNext() {
        return atual + 1 < garante().size();
    }

    public Row getCurrentRow() {
        return linhas != null && atual >= 0 && atual < linhas.size() ? linhas.get(atual) : null;
    }

    public boolean setCurrentRow(Row row) {
        int i = garante().indexOf(row);
        if (i < 0 && row != null) {
            return false;
        }
        move(i);
        return true;
    }

    public int getCurrentRowIndex() {
        return getCurrentRow() == null ? -1 : atual;
    }

    /**
     * Range indexes are absolute row positions in this stub, which keeps no range; in ADF they
     * count from the start of the current range.
     */
    public boolean setCurrentRowAtRangeIndex(int indice) {
        if (indice < 0 || indice >= garante().size()) {
            return false;
        }
        move(indice);
        return true;
    }

    public Row getRowAtRangeIndex(int indice) {
        return indice >= 0 && indice < garante().size() ? linhas.get(indice) : null;
    }

    public Row getRow(Key chave) {
        for (ViewRowImpl r : garante()) {
            if (iguais(r.getKey(), chave)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Every row is returned because this stub keeps no range. ADF returns only the rows of the
     * current range, and all rows only when the range size is -1.
     */
    public Row[] getAllRowsInRange() {
        return garante().toArray(new Row[0]);
    }

    public AttributeDef[] getAttributeDefs() {
        carregaDefs();
        return defs.clone();
    }

    public Row createRow() {
        carregaDefs();
        ViewRowImpl r = novaLinha(new Object[colunas.length]);
        r.nova = true;
        return r;
    }

    public void insertRow(Row row) {
        ViewRowImpl r = (ViewRowImpl) row;
        garante();
        int i = getCurrentRow() == null ? linhas.size() : atual;
        linhas.add(i, r);
        pendentes.add(r);
        atual = -1;
        move(i);
    }

    public void clearCache() {
        linhas = null;
        atual = -1;
    }

    public void reset() {
        move(-1);
    }

    public void closeRowSet() {
        clearCache();
    }

    public void remove() {
        modulo.removeViewObject(this);
    }

    public void addListener(RowSetListener listener) {
        ouvintes.add(listener);
    }

    public void removeListener(RowSetListener listener) {
        ouvintes.remove(listener);
    }

    /** Commit: grava as linhas pendentes na tabela (INSERT das novas, UPDATE das alteradas pela chave). */
    void grava() throws SQLException {
        if (tabela != null && !chave.isEmpty()) {
            Connection c = modulo.getConexao();
            for (ViewRowImpl r : pendentes) {
                List<String> cols = new ArrayList<>();
                List<Object> vals = new ArrayList<>();
                for (int i = 0; i < colunas.length; i++) {
                    boolean grava = r.nova ? r.valores[i] != null : r.alterados.get(i);
                    if (grava && (defs[i].getUpdateableFlag() == AttributeDef.UPDATEABLE
                                  || r.nova && chave.contains(colunas[i]))) {
                        cols.add(colunas[i]);
                        vals.add(r.valores[i]);
                    }
                }
                String sql;
                if (r.nova) {
                    sql = "insert into " + tabela + " (" + String.join(", ", cols) + ") values ("
                          + "?, ".repeat(cols.size()).replaceFirst(", $", "") + ")";
                } else if (!cols.isEmpty()) {
                    sql = "update " + tabela + " set " + String.join(" = ?, ", cols) + " = ? where "
                          + String.join(" = ? and ", chave) + " = ?";
                    vals.addAll(Arrays.asList(chave(r, r.originais).getKeyValues()));
                } else {
                    continue;
                }
                try (PreparedStatement ps = c.prepareStatement(sql)) {
                    for (int i = 0; i < vals.size(); i++) {
                        ps.setObject(i + 1, vals.get(i));
                    }
                    ps.executeUpdate();
                }
            }
        }
        for (ViewRowImpl r : pendentes) {
            r.nova = false;
            r.alterados.clear();
            r.originais = r.valores.clone();
        }
        pendentes.clear();
    }

    /** Rollback: descarta as alterações e recarrega as linhas. */
    void descarta() {
        pendentes.clear();
        if (linhas != null) {
            executeQuery();
            first();
        }
    }
}
