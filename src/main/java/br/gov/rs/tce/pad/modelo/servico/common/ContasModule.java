package br.gov.rs.tce.pad.modelo.servico.common;

import br.gov.rs.tce.pad.beans.remessa.Remessa;

import java.math.BigDecimal;

import oracle.jbo.ApplicationModule;

/** Módulo das contas da remessa (quadros). */
public interface ContasModule extends ApplicationModule {
    /** O total da consulta nomeada de consultas-quadros.xml (zero sem linhas). */
    BigDecimal recuperaTotalModelo(String nomeConsulta);

    /** Grava (com commit) o total do modelo na justificativa da remessa, criando-a se preciso. */
    void carregaJustificativasTotaisQuadros(Remessa remessa, Integer cdPlanilha, BigDecimal total);
}
