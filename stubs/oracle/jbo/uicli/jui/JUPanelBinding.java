/* Stand-in for Oracle ADF Swing (oracle.jbo.uicli), which no registry serves: only the members PAD calls. */
package oracle.jbo.uicli.jui;

import java.io.InputStream;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.AttributeDef;
import oracle.jbo.Row;
import oracle.jbo.RowSetListener;
import oracle.jbo.UpdateEvent;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUControlBinding;
import oracle.jbo.uicli.binding.JUCtrlValueBinding;
import oracle.jbo.uicli.binding.JUFormBinding;
import oracle.jbo.uicli.controls.JUStatusBar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Os bindings de um painel, lidos da page definition pagedefs/&lt;nome&gt;.xml ou acrescentados pelo codigo:
 * iteradores, atributos (um Document) e tabelas (um TableModel). Os controles podem ser ligados antes do setup.
 */
public class JUPanelBinding extends JUFormBinding {
    private static final Log log = LogFactory.getLog(JUPanelBinding.class);

    private final String nome;
    private JPanel painel;
    private final Map<String, String[]> defIteradores = new LinkedHashMap<>();
    private final Map<String, DCIteratorBinding> iteradores = new LinkedHashMap<>();
    private final Map<String, Controle> controles = new LinkedHashMap<>();

    public JUPanelBinding() {
        this(null);
    }

    public JUPanelBinding(String nome) {
        this.nome = nome;
        if (nome == null) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("pagedefs/" + nome + ".xml")) {
            Element raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            for (Element e : elementos(raiz, "iterator")) {
                addIteratorBinding(e.getAttribute("id"), e.getAttribute("DataControl"), e.getAttribute("Binds"));
            }
            for (Element e : elementos(raiz, "attributeValues")) {
                controles.put(e.getAttribute("id"), new Atributo(e.getAttribute("IterBinding"), e.getAttribute("Attr")));
            }
            for (Element e : elementos(raiz, "table")) {
                addTableBinding(e.getAttribute("id"), e.getAttribute("IterBinding"), e.getAttribute("Attrs").trim().split("\\s+"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Page definition inválida: " + nome, e);
        }
    }

    private static Element[] elementos(Element raiz, String tag) {
        NodeList nos = raiz.getElementsByTagName(tag);
        Element[] r = new Element[nos.getLength()];
        for (int i = 0; i < r.length; i++) {
            r[i] = (Element) nos.item(i);
        }
        return r;
    }

    public String getName() {
        return nome;
    }

    public JPanel getPanel() {
        return painel;
    }

    public void setPanel(JPanel painel) {
        this.painel = painel;
    }

    public JUPanelBinding setup(BindingContext contexto, JPanel painel) {
        this.contexto = contexto;
        this.painel = painel;
        for (Map.Entry<String, String[]> e : defIteradores.entrySet()) {
            addIteratorBinding(e.getKey(), e.getValue()[0], e.getValue()[1]);
        }
        for (Controle c : controles.values()) {
            c.conecta();
        }
        return this;
    }

    /** Sem contexto (antes do setup) devolve um iterador so com o nome; o verdadeiro e criado no setup. */
    public DCIteratorBinding addIteratorBinding(String nome, String dataControl, String voName) {
        defIteradores.put(nome, new String[] {dataControl, voName});
        if (contexto == null) {
            return new DCIteratorBinding(nome, null, voName);
        }
        DCIteratorBinding it = new DCIteratorBinding(nome, contexto.findDataControl(dataControl), voName);
        iteradores.put(nome, it);
        return it;
    }

    public DCIteratorBinding findIteratorBinding(String nome) {
        return iteradores.get(nome);
    }

    public JUCtrlValueBinding addTableBinding(String nome, String iterName, String[] attrs) {
        Tabela t = new Tabela(iterName, attrs);
        controles.put(nome, t);
        t.conecta();
        return t;
    }

    public JUControlBinding findControlBinding(String nome) {
        return controles.get(nome);
    }

    /** Document de um atributo, TableModel de uma tabela; um JUStatusBar acompanha o primeiro iterador. */
    public Object bindUIControl(String nome, JComponent controle) {
        if (controle instanceof JUStatusBar) {
            Status s = new Status((JUStatusBar) controle);
            controles.put("#status" + controles.size(), s);
            s.conecta();
            return s;
        }
        Controle c = controles.get(nome);
        if (c == null) {
            throw new IllegalArgumentException("Binding inexistente: " + nome);
        }
        return c.liga(controle);
    }

    public void refreshControl() {
        for (DCIteratorBinding it : iteradores.values()) {
            it.getViewObject();
        }
        for (Controle c : controles.values()) {
            c.conecta();
            c.atualiza();
        }
    }

    public void reportException(Exception ex) {
        log.error("Erro no painel " + nome, ex);
        JOptionPane.showMessageDialog(painel, String.valueOf(ex.getMessage()), "Erro", JOptionPane.ERROR_MESSAGE);
    }

    public void release() {
        for (Controle c : controles.values()) {
            if (c.vo != null) {
                c.vo.removeListener(c);
                c.vo = null;
            }
        }
    }

    /**
     * The flags are ignored and everything is released as by release(); in ADF the flags choose
     * what gets released.
     */
    public void release(int flags) {
        release();
    }

    /** Base dos bindings: escuta o view object do seu iterador depois do setup. */
    private abstract class Controle extends JUCtrlValueBinding implements RowSetListener {
        final String iterador;
        ViewObject vo;
        boolean ocupado;

        Controle(String iterador, String[] atributos) {
            super(atributos);
            this.iterador = iterador;
        }

        public DCIteratorBinding getIteratorBinding() {
            return iteradores.get(iterador);
        }

        void conecta() {
            if (vo == null && getIteratorBinding() != null) {
                vo = getIteratorBinding().getViewObject();
                vo.addListener(this);
                atualiza();
            }
        }

        abstract Object liga(JComponent controle);

        abstract void atualiza();

        public void navigated(EventObject e) {
            atualiza();
        }

        public void rangeRefreshed(EventObject e) {
            atualiza();
        }

        public void rowUpdated(UpdateEvent e) {
            atualiza();
        }
    }

    /** Um atributo da linha corrente num Document, nos dois sentidos. */
    private class Atributo extends Controle implements DocumentListener {
        final PlainDocument doc = new PlainDocument();

        Atributo(String iterador, String atributo) {
            super(iterador, new String[] {atributo});
            doc.addDocumentListener(this);
        }

        Object liga(JComponent controle) {
            return doc;
        }

        void atualiza() {
            Row r = vo == null ? null : vo.getCurrentRow();
            String texto = r == null ? "" : formata(r.getAttribute(atributos[0]));
            if (ocupado || texto.equals(texto())) {
                return;
            }
            ocupado = true;
            try {
                doc.replace(0, doc.getLength(), texto, null);
            } catch (BadLocationException e) {
                throw new IllegalStateException(e);
            } finally {
                ocupado = false;
            }
        }

        String texto() {
            try {
                return doc.getText(0, doc.getLength());
            } catch (BadLocationException e) {
                throw new IllegalStateException(e);
            }
        }

        private void envia() {
            Row r = vo == null ? null : vo.getCurrentRow();
            if (ocupado || r == null) {
                return;
            }
            ocupado = true;
            try {
                r.setAttribute(atributos[0], converte(texto(), getAttributeDefs()[0].getJavaType()));
            } catch (RuntimeException e) {
                log.debug("Valor ainda nao aceito para " + atributos[0] + ": " + e.getMessage());
            } finally {
                ocupado = false;
            }
        }

        public void insertUpdate(DocumentEvent e) {
            envia();
        }

        public void removeUpdate(DocumentEvent e) {
            envia();
        }

        public void changedUpdate(DocumentEvent e) {
        }
    }

    /** As linhas do view object numa tabela; a selecao e a linha corrente se acompanham. */
    private class Tabela extends Controle implements ListSelectionListener {
        Row[] linhas = new Row[0];
        JTable tabela;
        final AbstractTableModel modelo = new AbstractTableModel() {
            public int getRowCount() {
                return linhas.length;
            }

            public int getColumnCount() {
                return atributos.length;
            }

            public String getColumnName(int c) {
                return atributos[c];
            }

            public Object getValueAt(int l, int c) {
                return linhas[l].getAttribute(atributos[c]);
            }

            public boolean isCellEditable(int l, int c) {
                return getAttributeDefs()[c].getUpdateableFlag() == AttributeDef.UPDATEABLE;
            }

            public void setValueAt(Object valor, int l, int c) {
                try {
                    linhas[l].setAttribute(atributos[c], converte(valor, getAttributeDefs()[c].getJavaType()));
                } catch (RuntimeException e) {
                    log.warn("Valor inválido para " + atributos[c] + ": " + valor, e);
                }
            }
        };

        Tabela(String iterador, String[] atributos) {
            super(iterador, atributos);
        }

        Object liga(JComponent controle) {
            tabela = (JTable) controle;
            tabela.getSelectionModel().addListSelectionListener(this);
            seleciona();
            return modelo;
        }

        void atualiza() {
            linhas = vo == null ? new Row[0] : vo.getAllRowsInRange();
            modelo.fireTableDataChanged();
            seleciona();
        }

        int indice(Row r) {
            for (int i = 0; i < linhas.length; i++) {
                if (linhas[i] == r) {
                    return i;
                }
            }
            return -1;
        }

        void seleciona() {
            int i = indice(vo == null ? null : vo.getCurrentRow());
            if (tabela == null || ocupado || i >= tabela.getRowCount()) {
                return;
            }
            ocupado = true;
            if (i < 0) {
                tabela.clearSelection();
            } else {
                tabela.setRowSelectionInterval(i, i);
            }
            ocupado = false;
        }

        public void navigated(EventObject e) {
            Row r = vo.getCurrentRow();
            if (r != null && indice(r) < 0) {
                atualiza();
            } else {
                seleciona();
            }
        }

        public void rowUpdated(UpdateEvent e) {
            int i = indice(e.getRow());
            if (i < 0) {
                atualiza();
            } else {
                modelo.fireTableRowsUpdated(i, i);
            }
        }

        public void valueChanged(ListSelectionEvent e) {
            int i = tabela.getSelectedRow();
            if (ocupado || e.getValueIsAdjusting() || vo == null || i < 0 || i >= linhas.length
                    || vo.getCurrentRow() == linhas[i]) {
                return;
            }
            ocupado = true;
            vo.setCurrentRow(linhas[i]);
            ocupado = false;
        }
    }

    /** Mostra "Registro i de n" do iterador da primeira tabela (ou do primeiro iterador). */
    private class Status extends Controle {
        final JUStatusBar barra;

        Status(JUStatusBar barra) {
            super(iteradorDoStatus(), new String[0]);
            this.barra = barra;
        }

        Object liga(JComponent controle) {
            return this;
        }

        void atualiza() {
            barra.setText(vo == null ? "" : "Registro " + (vo.getCurrentRowIndex() + 1) + " de " + vo.getRowCount());
        }
    }

    private String iteradorDoStatus() {
        for (Controle c : controles.values()) {
            if (c instanceof Tabela) {
                return c.iterador;
            }
        }
        return defIteradores.keySet().iterator().next();
    }
}
