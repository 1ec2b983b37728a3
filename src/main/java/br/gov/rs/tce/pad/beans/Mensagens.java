/*
 * Container for the validation messages, starting as an empty list.
 */
package br.gov.rs.tce.pad.beans;

import java.util.ArrayList;
import java.util.List;

public class Mensagens {
	private List<Mensagem> mensagem = new ArrayList<Mensagem>();

	public List<Mensagem> getMensagem() { return mensagem; }
	public void setMensagem(List<Mensagem> mensagem) { this.mensagem = mensagem; }
}
