package br.gov.rs.tce.pad.modelo.servico.negocio;

import oracle.jbo.Key;

/** Entidade Justificativas: chave na ordem CD_ENTIDADE, CD_REMESSA, TIPO_PLANILHA, CD_PLANILHA. */
public class JustificativasImpl {

    public static Key createPrimaryKey(Integer cdEntidade, Integer cdRemessa, Integer tipoPlanilha, Integer cdPlanilha) {
        return new Key(new Object[] { cdEntidade, cdRemessa, tipoPlanilha, cdPlanilha });
    }
}
