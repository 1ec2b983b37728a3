package br.gov.rs.tce.pad.visao.panel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Ao fim da edição de uma célula da tabela (editor removido), aplica as regras da TelaUC216. */
public class TelaUC216VariousListener implements PropertyChangeListener {

    private final TelaUC216 tela;

    public TelaUC216VariousListener(TelaUC216 tela) {
        this.tela = tela;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("tableCellEditor".equals(evt.getPropertyName()) && evt.getNewValue() == null) {
            tela.tableRowChanged_actionPerformed(evt.getSource());
        }
    }
}
