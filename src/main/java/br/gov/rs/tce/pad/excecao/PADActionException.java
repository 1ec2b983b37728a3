package br.gov.rs.tce.pad.excecao;

/** Erro ao executar a ação de um passo do assistente. */
public class PADActionException extends Exception {
    private static final long serialVersionUID = 1L;

    public PADActionException(String mensagem) {
        super(mensagem);
    }

    public PADActionException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }

    public PADActionException(Throwable causa) {
        super(causa);
    }
}
