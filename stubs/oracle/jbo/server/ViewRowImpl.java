/* Stand-in for Oracle ADF Business Components (oracle.jbo.server), which no registry serves: only the members PAD calls.
 * A row of a ViewObjectImpl; row classes named by rowClass extend it and call get/setAttributeInternal. */
package oracle.jbo.server;

import java.util.BitSet;

import oracle.jbo.Key;
import oracle.jbo.Row;

public class ViewRowImpl implements Row {
    ViewObjectImpl vo;
    Object[] valores;
    Object[] originais;
    final BitSet alterados = new BitSet();
    boolean nova;

    public Object getAttribute(String nome) {
        return valores[vo.indice(nome)];
    }

    public Object getAttribute(int indice) {
        return valores[indice];
    }

    public void setAttribute(String nome, Object valor) {
        vo.altera(this, vo.indice(nome), valor);
    }

    public Key getKey() {
        return vo.chave(this, valores);
    }

    protected Object getAttributeInternal(String nome) {
        return getAttribute(nome);
    }

    protected void setAttributeInternal(String nome, Object valor) {
        setAttribute(nome, valor);
    }
}
