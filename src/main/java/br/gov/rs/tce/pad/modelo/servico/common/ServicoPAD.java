package br.gov.rs.tce.pad.modelo.servico.common;

import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.beans.remessa.RemessaInfo;

import oracle.jbo.ApplicationModule;

/** Módulo de serviço principal do PAD: remessas e dados da entidade. */
public interface ServicoPAD extends ApplicationModule {
    /** Apaga a importação anterior da remessa (arquivos de dados, códigos de barra e a remessa), sem commit. */
    void deletaRemessa(Remessa remessa);

    /** Grava os códigos de barra da remessa importada da entidade, sem commit. */
    void insereCodigosBarraRemessa(RemessaInfo info);

    /** Grava (com commit) a resposta da remessa a pergunta, substituindo a anterior. */
    void insereRespostaRemessa(Remessa remessa, String cdPergunta, String resposta, String complemento);

    /** Se ha entidades indiretas (nao extintas) ainda nao consolidadas. */
    boolean existeIndiretasConsolidacao();
}
