package br.gov.rs.tce.pad.beans;

/** Consulta SQL nomeada de consultas-quadros.xml (por exemplo os totais dos modelos). */
public class Consulta {
    private String nome;
    private String sql;

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public String getSql() { return sql; }
    public void setSql(String sql) { this.sql = sql; }
}
