package br.gov.rs.tce.pad.visao.panel;

import oracle.jbo.RowSetListener;
import oracle.jbo.UpdateEvent;

/** Quando uma linha dos arquivos complementares muda, copia os dados do PAD para as solicitadas vazias. */
public class TelaUC216RowSetListener implements RowSetListener {

    private final TelaUC216 tela;

    public TelaUC216RowSetListener(TelaUC216 tela) {
        this.tela = tela;
    }

    @Override
    public void rowUpdated(UpdateEvent e) {
        tela.copiaInfoPADParaOutros();
    }
}
