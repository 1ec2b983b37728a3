package br.gov.rs.tce.pad.beans;

/** Tipos de justificativa da remessa; o codigo e o valor de TIPO_PLANILHA. */
public enum TipoJustificativa {
    JUSTIFICA_MED_CORRETIVAS(1);

    private final Integer codigo;

    TipoJustificativa(int codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }
}
