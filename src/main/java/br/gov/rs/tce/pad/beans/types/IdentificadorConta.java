package br.gov.rs.tce.pad.beans.types;

/** Identifica a planilha de contas de uma tela de quadro; repassado da tela ao popup de selecao de contas. */
public class IdentificadorConta {
}
