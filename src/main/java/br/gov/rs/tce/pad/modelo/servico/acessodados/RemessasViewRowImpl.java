/*
 * Exposes the Contabilista attribute of a remessa row as a read-only String.
 */
package br.gov.rs.tce.pad.modelo.servico.acessodados;

import oracle.jbo.server.ViewRowImpl;

/** Linha de RemessasDaEntidade. */
public class RemessasViewRowImpl extends ViewRowImpl {

    public String getContabilista() {
        return (String) getAttributeInternal("Contabilista");
    }
}
