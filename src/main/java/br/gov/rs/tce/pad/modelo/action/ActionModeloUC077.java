/*
 * Prepares the model for screen UC077 by re-running three view objects of the ServicoPAD module.
 * It keeps the RemessasDaEntidade rows with remessa_principal = 'S', filters EntidadeDaRemessa to
 * the CdEntidade of the first such row, and keeps the EntIndiretasDaEntidade rows whose STATUS is
 * not 'E'.
 */
package br.gov.rs.tce.pad.modelo.action;

import br.gov.rs.tce.pad.beans.Tela;
import br.gov.rs.tce.pad.excecao.PADActionException;
import br.gov.rs.tce.pad.modelo.ConstantesDC;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;

import oracle.adf.model.BindingContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActionModeloUC077 extends PadAbstractModeloAction{

    protected static final Log log = LogFactory.getLog( ActionModeloUC077.class );
	
	@Override
	public void limpaModelo(Tela proxTela, BindingContext binding ) throws PADActionException{
		System.out.println( "Limpa modelo - UC077" );		
	}
	
	@Override
	public void preparaModelo(Tela proxTela, BindingContext binding ) throws PADActionException {
		log.info( "Prepara modelo - UC077" );
        ServicoPAD ser = getServicoPADAppModule( binding );
		ViewObject voRemessa = ser.findViewObject( ConstantesDC.REMESSAS_VO );
		// The new clause replaces any earlier filter. The parameters are cleared because the
		// clause uses literals and has no bind placeholders.
		voRemessa.setWhereClause( null );
		voRemessa.setWhereClause( "remessa_principal = 'S'" );
		voRemessa.setWhereClauseParams( null );
		voRemessa.executeQuery();
        log.info( "voRemessa.getRowCount(): " + voRemessa.getRowCount() );
        // The first principal row supplies the entity code, which is concatenated as a literal,
        // e.g. CdEntidade 123 gives "cd_entidade = 123".
        Row row = voRemessa.first();
        log.info( "CdEntidade: " + row.getAttribute( "CdEntidade" ) );
		ViewObject voEntidade = ser.findViewObject( "EntidadeDaRemessa" );
		voEntidade.setWhereClause( "cd_entidade = " + row.getAttribute( "CdEntidade" ) );
		voEntidade.setWhereClauseParams( null );
		voEntidade.executeQuery();
      
		ViewObject vo = ser.findViewObject( "EntIndiretasDaEntidade" );
		vo.setWhereClause( null );
		vo.setWhereClause( "STATUS != 'E'" );
		vo.setWhereClauseParams( null );
		vo.executeQuery();
	}
	
}
