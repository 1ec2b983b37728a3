/* Stand-in for Oracle ADF Business Components (oracle.jbo.server), which no registry serves: only the members PAD calls.
 * The module's view objects are declared in <ModuleName>.xml beside the class (ModuleName = simple name less "Impl"):
 * <module><viewObject name=".." table=".." key="COL,COL" rowClass=".." orderBy=".." readOnly="COL,COL">select ..
 * <attr name="Attr" column="COL" PROPERTY="value"/></viewObject></module> (column: the attribute of that column). The JDBC URL is the pad.db.url System property, else
 * the one in conf/pad.properties; modules on the same URL share one connection (autocommit off). */
package oracle.jbo.server;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ApplicationModuleImpl implements ApplicationModule {
    private static final Map<String, Connection> CONEXOES = new HashMap<>();

    private final Map<String, ViewObjectImpl> viewObjects = new LinkedHashMap<>();

    private final Transaction transacao = new Transaction() {
        public void commit() {
            try {
                for (ViewObjectImpl vo : new ArrayList<>(viewObjects.values())) {
                    vo.grava();
                }
                getConexao().commit();
            } catch (SQLException e) {
                throw erro(e);
            }
        }

        public void rollback() {
            try {
                getConexao().rollback();
            } catch (SQLException e) {
                throw erro(e);
            }
            for (ViewObjectImpl vo : new ArrayList<>(viewObjects.values())) {
                vo.descarta();
            }
        }

        public int executeCommand(String sql) {
            try (Statement st = getConexao().createStatement()) {
                return st.executeUpdate(sql);
            } catch (SQLException e) {
                throw erro(e);
            }
        }
    };

    public ApplicationModuleImpl() {
        String nome = getClass().getSimpleName().replaceFirst("Impl$", "") + ".xml";
        URL def = getClass().getResource(nome);
        if (def == null) {
            return;
        }
        try (InputStream in = def.openStream()) {
            NodeList nos = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getElementsByTagName("viewObject");
            for (int i = 0; i < nos.getLength(); i++) {
                ViewObjectImpl vo = new ViewObjectImpl(this, (Element) nos.item(i));
                viewObjects.put(vo.getName(), vo);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Definição inválida: " + def, e);
        }
    }

    public ViewObject findViewObject(String nome) {
        return viewObjects.get(nome);
    }

    public ViewObject createViewObjectFromQueryStmt(String nome, String sql) {
        ViewObjectImpl vo = new ViewObjectImpl(this, nome, sql);
        // A name already in use silently replaces the old view object in this stub, where ADF
        // throws a NameClashException.
        viewObjects.put(nome, vo);
        return vo;
    }

    public Transaction getTransaction() {
        return transacao;
    }

    void removeViewObject(ViewObjectImpl vo) {
        viewObjects.remove(vo.getName(), vo);
    }

    /** A conexão JDBC do módulo, aberta na primeira consulta. */
    public Connection getConexao() throws SQLException {
        String url = System.getProperty("pad.db.url");
        if (url == null) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream("conf/pad.properties")) {
                p.load(in);
            } catch (Exception e) {
                throw new SQLException("Não foi possível ler conf/pad.properties", e);
            }
            url = p.getProperty("pad.db.url");
        }
        synchronized (CONEXOES) {
            Connection c = CONEXOES.get(url);
            if (c == null || c.isClosed()) {
                c = DriverManager.getConnection(url);
                c.setAutoCommit(false);
                CONEXOES.put(url, c);
            }
            return c;
        }
    }

    static RuntimeException erro(SQLException e) {
        return new IllegalStateException("Erro no banco de dados: " + e.getMessage(), e);
    }
}
