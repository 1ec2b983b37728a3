/*
 * One wizard step as loaded from configuration: name, title, class and action names, a model
 * action, the board it shows and whether it belongs to consolidation.
 */
package br.gov.rs.tce.pad.beans;

/** Um passo do assistente (config-telas.xml). */
public class Tela {
    private String nome;
    private String titulo;
    private String classe;
    /**
     * Only names are kept here; the whole step is handed to PadAbstractModeloAction.preparaModelo
     * and limpaModelo as proxTela.
     */
    private String action;
    private String modeloAction;
    private String quadro;
    private boolean consolidacao;

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public String getTitulo() { return titulo; }
    public void setTitulo(String titulo) { this.titulo = titulo; }
    public String getClasse() { return classe; }
    public void setClasse(String classe) { this.classe = classe; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public String getModeloAction() { return modeloAction; }
    public void setModeloAction(String modeloAction) { this.modeloAction = modeloAction; }
    public String getQuadro() { return quadro; }
    public void setQuadro(String quadro) { this.quadro = quadro; }
    public boolean isConsolidacao() { return consolidacao; }
    public void setConsolidacao(boolean consolidacao) { this.consolidacao = consolidacao; }
}
