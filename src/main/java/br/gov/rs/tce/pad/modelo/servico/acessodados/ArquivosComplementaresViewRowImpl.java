/*
 * Typed accessors over one row of the complementary-files view object, each reading or writing a
 * named attribute through the internal attribute calls. Tipo, DsTipo and Solicitado can be read,
 * and Solicitado can also be set. The remaining request fields can be set, and they are cleared in
 * two groups by the methods at the end.
 */
package br.gov.rs.tce.pad.modelo.servico.acessodados;

import java.sql.Date;

import oracle.jbo.server.ViewRowImpl;

/** Linha de ArquivosComplementaresDaRemessa: um tipo de arquivo complementar (PD, LD, FP, RP) da remessa. */
public class ArquivosComplementaresViewRowImpl extends ViewRowImpl {

    public String getTipo() {
        return (String) getAttributeInternal("Tipo");
    }

    public String getDsTipo() {
        return (String) getAttributeInternal("DsTipo");
    }

    public String getSolicitado() {
        return (String) getAttributeInternal("Solicitado");
    }

    public void setSolicitado(String value) {
        setAttributeInternal("Solicitado", value);
    }

    /**
     * True only for the exact value "S"; null or any other value, including lowercase "s", gives
     * false.
     */
    public boolean getSolicitadoBoolean() {
        return "S".equals(getSolicitado());
    }

    public String getMatriculaAuditor() {
        return (String) getAttributeInternal("MatriculaAuditor");
    }

    public void setMatriculaAuditor(String value) {
        setAttributeInternal("MatriculaAuditor", value);
    }

    /**
     * Returns java.sql.Date, so the attribute must hold that type or the cast throws
     * ClassCastException.
     */
    public Date getDtSolicitacao() {
        return (Date) getAttributeInternal("DtSolicitacao");
    }

    public void setDtSolicitacao(Date value) {
        setAttributeInternal("DtSolicitacao", value);
    }

    public String getNomeAuditor() {
        return (String) getAttributeInternal("NomeAuditor");
    }

    public void setNomeAuditor(String value) {
        setAttributeInternal("NomeAuditor", value);
    }

    public String getNomeResponsavelEntidade() {
        return (String) getAttributeInternal("NomeResponsavelEntidade");
    }

    public void setNomeResponsavelEntidade(String value) {
        setAttributeInternal("NomeResponsavelEntidade", value);
    }

    public String getNrSolicitacao() {
        return (String) getAttributeInternal("NrSolicitacao");
    }

    public void setNrSolicitacao(String value) {
        setAttributeInternal("NrSolicitacao", value);
    }

    /** Limpa matrícula, data, auditor e número da solicitação. */
    public void limpaCampos() {
        // Leaves Solicitado and the entity responsible's name untouched; the latter is cleared
        // separately by limpaResponsaveis.
        setMatriculaAuditor(null);
        setDtSolicitacao(null);
        setNomeAuditor(null);
        setNrSolicitacao(null);
    }

    public void limpaResponsaveis() {
        setNomeResponsavelEntidade(null);
    }
}
