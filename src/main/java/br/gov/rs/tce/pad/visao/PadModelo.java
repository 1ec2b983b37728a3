/*
 * Contract each wizard screen meets: binding context, preparation, validation and finalization.
 */
package br.gov.rs.tce.pad.visao;

import oracle.adf.model.BindingContext;

/** Uma tela do assistente. */
public interface PadModelo {
    boolean validaTela();

    void preparaTela();

    void finalizaTela();

    void setBindingContext(BindingContext bindCtx);
}
