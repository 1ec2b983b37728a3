/*
 * Container for every configured data file; RemessaControle imports them in this list's order.
 */
package br.gov.rs.tce.pad.beans;

import java.util.ArrayList;
import java.util.List;

public class Arquivos {
	private List<Arquivo> todosArquivos = new ArrayList<Arquivo>();

	public List<Arquivo> getTodosArquivos() { return todosArquivos; }
	public void setTodosArquivos(List<Arquivo> todosArquivos) { this.todosArquivos = todosArquivos; }
}
