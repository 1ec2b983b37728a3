/*
 * Mutable bean for the remessa being prepared. RemessaControle prefixes each imported row with the
 * entity and remessa codes and writes the CNPJ, year, period, month, delivery type and sector type
 * into the remessas table. The justification actions filter by the same pair of codes.
 */
package br.gov.rs.tce.pad.beans.remessa;

/** A remessa em preparação (dados da tabela remessas e da entidade). */
public class Remessa {
    /**
     * Together with cdRemessa it identifies the remessa. Both are concatenated into SQL, so an
     * unset code becomes the literal null.
     */
    private Integer cdEntidade;
    private Integer cdRemessa;
    private String cnpjEntidade;
    /**
     * Primitive, so it reads as 0 when never set, whereas mes is an Integer that can stay null and
     * is then written as SQL null.
     */
    private int anoExercicio;
    private int periodoInformacoes;
    private Integer mes;
    /**
     * When inserted, it is quoted with any apostrophe doubled, as are the CNPJ and the sector
     * type.
     */
    private String tipoEntrega;
    private String tipoSetor;
    private boolean honrouCompromissos;
    private String tipoEnvioRemessa;

    public Integer getCdEntidade() {
        return cdEntidade;
    }

    public void setCdEntidade(Integer cdEntidade) {
        this.cdEntidade = cdEntidade;
    }

    public Integer getCdRemessa() {
        return cdRemessa;
    }

    public void setCdRemessa(Integer cdRemessa) {
        this.cdRemessa = cdRemessa;
    }

    public String getCnpjEntidade() {
        return cnpjEntidade;
    }

    public void setCnpjEntidade(String cnpjEntidade) {
        this.cnpjEntidade = cnpjEntidade;
    }

    public int getAnoExercicio() {
        return anoExercicio;
    }

    public void setAnoExercicio(int anoExercicio) {
        this.anoExercicio = anoExercicio;
    }

    public int getPeriodoInformacoes() {
        return periodoInformacoes;
    }

    public void setPeriodoInformacoes(int periodoInformacoes) {
        this.periodoInformacoes = periodoInformacoes;
    }

    public Integer getMes() {
        return mes;
    }

    public void setMes(Integer mes) {
        this.mes = mes;
    }

    public String getTipoEntrega() {
        return tipoEntrega;
    }

    public void setTipoEntrega(String tipoEntrega) {
        this.tipoEntrega = tipoEntrega;
    }

    public String getTipoSetor() {
        return tipoSetor;
    }

    public void setTipoSetor(String tipoSetor) {
        this.tipoSetor = tipoSetor;
    }

    public boolean isHonrouCompromissos() {
        return honrouCompromissos;
    }

    public void setHonrouCompromissos(boolean honrouCompromissos) {
        this.honrouCompromissos = honrouCompromissos;
    }

    public String getTipoEnvioRemessa() {
        return tipoEnvioRemessa;
    }

    public void setTipoEnvioRemessa(String tipoEnvioRemessa) {
        this.tipoEnvioRemessa = tipoEnvioRemessa;
    }
}
