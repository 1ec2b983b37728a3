/*
 * Board shown on a screen, adding a title, view object name, column list, column widths and
 * control binding name to the shared definition; the two list fields are semicolon-separated
 * strings that the array getters split.
 */
package br.gov.rs.tce.pad.beans;

/** Quadro de contas: view object, colunas ("CdConta;DsConta;...") e seus tamanhos ("120;300;..."). */
public class QuadroContas extends QuadroAbstrato {
    private String titulo;
    private String nomeViewObject;
    private String colunas;
    private String tamanhos;
    private String controlBindingName;

    public String getTitulo() { return titulo; }
    public void setTitulo(String titulo) { this.titulo = titulo; }
    public String getNomeViewObject() { return nomeViewObject; }
    public void setNomeViewObject(String nomeViewObject) { this.nomeViewObject = nomeViewObject; }
    public String getColunas() { return colunas; }
    public void setColunas(String colunas) { this.colunas = colunas; }
    public String getTamanhos() { return tamanhos; }
    public void setTamanhos(String tamanhos) { this.tamanhos = tamanhos; }
    public String getControlBindingName() { return controlBindingName; }
    public void setControlBindingName(String controlBindingName) { this.controlBindingName = controlBindingName; }

    /**
     * Splits on ';' with no trimming, so "CdConta;DsConta" gives {"CdConta", "DsConta"}; colunas
     * must be set before this is called.
     */
    public String[] getColunasQuadroArray() {
        return colunas.split(";");
    }

    /** Tamanhos das colunas; vazio quando o quadro nao os define (a tela usa os tamanhos padrao). */
    public int[] getTamanhoColunasArray() {
        if (tamanhos == null || tamanhos.isEmpty()) {
            return new int[0];
        }
        // Each part is trimmed before parsing, so "120; 300" gives {120, 300}, and trailing empty
        // parts are dropped by split; a non-numeric part throws NumberFormatException.
        String[] partes = tamanhos.split(";");
        int[] ret = new int[partes.length];
        for (int i = 0; i < partes.length; i++) {
            ret[i] = Integer.parseInt(partes[i].trim());
        }
        return ret;
    }
}
