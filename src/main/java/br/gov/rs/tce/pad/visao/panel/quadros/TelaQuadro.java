package br.gov.rs.tce.pad.visao.panel.quadros;

import br.gov.rs.tce.pad.beans.QuadroContas;
import br.gov.rs.tce.pad.beans.remessa.Remessa;

import java.awt.event.ActionListener;

import oracle.adf.model.BindingContext;

/** O que o assistente chama numa tela de quadro: o quadro, seus bindings e a finalizacao. */
public interface TelaQuadro {

    void setQuadroContas(QuadroContas quadroContas);

    void initializaDataBindings(Remessa remessa, BindingContext bindCtx, QuadroContas quadroContas,
                                ActionListener btnPopupListener);

    void finalizaTela();
}
