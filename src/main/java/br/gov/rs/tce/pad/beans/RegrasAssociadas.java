/*
 * Holds the rule events tied to a data file, starting as an empty array.
 */
package br.gov.rs.tce.pad.beans;

public class RegrasAssociadas {
	private RegraEvento[] regraEvento = new RegraEvento[0];

	public RegraEvento[] getRegraEvento() { return regraEvento; }
	public void setRegraEvento(RegraEvento[] regraEvento) { this.regraEvento = regraEvento; }
}
