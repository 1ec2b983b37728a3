/* Stand-in for Oracle ADF Swing (oracle.jbo.uicli), which no registry serves: only the members PAD calls. */
package oracle.jbo.uicli.binding;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.jbo.AttributeDef;

/** Binding de valores: atributos do view object do iterador, com a conversao de texto pt-BR. */
public abstract class JUCtrlValueBinding extends JUControlBinding {
    protected final String[] atributos;

    protected JUCtrlValueBinding(String[] atributos) {
        this.atributos = atributos;
    }

    public AttributeDef[] getAttributeDefs() {
        AttributeDef[] todos = getIteratorBinding().getViewObject().getAttributeDefs();
        AttributeDef[] defs = new AttributeDef[atributos.length];
        for (int i = 0; i < atributos.length; i++) {
            for (AttributeDef d : todos) {
                if (d.getName().equals(atributos[i])) {
                    defs[i] = d;
                }
            }
        }
        return defs;
    }

    /** Valor como o usuario o ve: decimal com virgula, data dd/MM/yyyy. */
    protected static String formata(Object valor) {
        if (valor == null) {
            return "";
        }
        if (valor instanceof Date) {
            return new SimpleDateFormat("dd/MM/yyyy").format((Date) valor);
        }
        if (valor instanceof BigDecimal || valor instanceof Double || valor instanceof Float) {
            return new BigDecimal(valor.toString()).toPlainString().replace('.', ',');
        }
        return valor.toString();
    }

    /** Texto digitado (1.234,56 ou 1234,56; dd/MM/yyyy) no tipo Java do atributo; lanca excecao se invalido. */
    protected static Object converte(Object valor, Class<?> tipo) {
        if (!(valor instanceof String) || tipo == null || tipo == String.class || tipo == Object.class) {
            return valor;
        }
        String s = ((String) valor).trim();
        if (s.isEmpty()) {
            return null;
        }
        if (Date.class.isAssignableFrom(tipo)) {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
            f.setLenient(false);
            try {
                long t = f.parse(s).getTime();
                return tipo == java.sql.Date.class ? new java.sql.Date(t)
                        : tipo == java.sql.Timestamp.class ? new java.sql.Timestamp(t) : new Date(t);
            } catch (ParseException e) {
                throw new IllegalArgumentException("Data inválida: " + s, e);
            }
        }
        if (tipo == Boolean.class) {
            return "S".equalsIgnoreCase(s) || Boolean.parseBoolean(s);
        }
        BigDecimal n = new BigDecimal(s.replace(".", "").replace(',', '.'));
        if (tipo == Integer.class) {
            return n.intValueExact();
        }
        if (tipo == Long.class) {
            return n.longValueExact();
        }
        if (tipo == Double.class) {
            return n.doubleValue();
        }
        return n;
    }
}
