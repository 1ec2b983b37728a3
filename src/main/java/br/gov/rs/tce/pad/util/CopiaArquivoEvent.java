package br.gov.rs.tce.pad.util;

import javax.swing.event.ChangeEvent;

/** Situação da cópia de um arquivo de remessa, avisada por CompactacaoHelper ao seu ChangeListener. */
public class CopiaArquivoEvent extends ChangeEvent {

	private final int situacao;
	private final String mensagem;

	public CopiaArquivoEvent(Object fonte, int situacao, String mensagem) {
		super(fonte);
		this.situacao = situacao;
		this.mensagem = mensagem;
	}

	public int getSituacao() {
		return situacao;
	}

	public String getMensagem() {
		return mensagem;
	}
}
