package br.gov.rs.tce.pad.visao.panel;

import static org.junit.Assert.assertEquals;

import br.gov.rs.tce.pad.BancoDeTeste;
import br.gov.rs.tce.pad.Dialogos;
import br.gov.rs.tce.pad.util.DatacontrolHelper;
import br.gov.rs.tce.pad.visao.swing.PadDateField;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

import oracle.adf.model.BindingContext;
import oracle.jbo.Row;

import org.junit.Test;

public class TelaUC046Test {
    private TelaUC046 tela;
    private Row camara;
    private PadDateField dataLei;

    @Test
    public void validaCamposSegueAsRegrasDaLei() {
        Dialogos.inicia(JOptionPane.OK_OPTION);
        BindingContext ctx = BancoDeTeste.contexto();
        tela = new TelaUC046();
        tela.setBindingContext(ctx);
        assertEquals(Collections.emptyList(), Dialogos.mensagens());
        camara = DatacontrolHelper.getServicoPADAppModule(ctx).findViewObject("DadosRemessaCamara").getCurrentRow();
        for (Component c : tela.getComponents()) {
            if (c instanceof PadDateField) {
                dataLei = (PadDateField) c;
            }
        }
        int ano = tela.getAnoBaseSubsidio();

        verifica("", "01/01/" + ano, "O Campo Número de Lei é obrigatório.");
        verifica("12A", "01/01/" + ano, "O Campo Número da Lei deve ser numérico.");
        verifica("123", "", "O Campo Data de Lei é obrigatório.");
        verifica("123", "31/02/" + ano, "O Campo Data de Lei é obrigatório.");
        verifica("123", "31/12/" + (ano - 1), "\"Ano-base da população para edição da Lei\" superior ao ano da lei."
                + " Por favor, corrija os dados.");
        verifica("123", "01/01/" + ano, null);
    }

    /** O número da lei chega ao campo pela linha de DadosRemessaCamara (binding). */
    private void verifica(String lei, String data, String mensagem) {
        camara.setAttribute("NroLeiSubsidio", lei);
        dataLei.setText(data);
        assertEquals(lei, tela.getNumLei());
        Dialogos.inicia(JOptionPane.OK_OPTION);
        assertEquals(mensagem == null, tela.validaCampos());
        List<String> esperadas = mensagem == null ? Collections.emptyList() : List.of(mensagem);
        assertEquals(esperadas, Dialogos.mensagens());
    }
}
