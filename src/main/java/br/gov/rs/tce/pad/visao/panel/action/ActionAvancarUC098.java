/*
 * Advance action for the UC098 and UC098A screens. When the screen validates, it first initializes
 * the responsibles web-service client and returns false if that fails. It then stores the screen's
 * answer as the delivery type and, when present, as a remittance answer. It may remind the user to
 * run the consolidation, and it otherwise always returns true.
 */
package br.gov.rs.tce.pad.visao.panel.action;

import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.excecao.PADActionException;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;
import br.gov.rs.tce.pad.util.DatacontrolHelper;
import br.gov.rs.tce.pad.visao.PadModelo;
import br.gov.rs.tce.pad.visao.action.PadAbstractAction;
import br.gov.rs.tce.pad.visao.panel.TelaUC098;
import br.gov.rs.tce.pad.visao.panel.TelaUC098A;
import br.gov.rs.tce.pad.visao.panel.TelaUC100;
import br.gov.rs.tce.ws.responsaveis.client.ResponsaveisWSClient;

import java.awt.Component;

import oracle.adf.model.BindingContext;

public class ActionAvancarUC098 extends PadAbstractAction {

	public ActionAvancarUC098() {
		super();
	}

	public boolean executaAction( PadModelo tela, BindingContext binding ) throws PADActionException {
		String resposta = null;

		// An invalid screen skips the web-service start-up, but execution still continues to the
		// steps below.
		if(tela.validaTela()){
			try{
				//Inicializa o cliente do WS
				ResponsaveisWSClient.initalize();

			}catch(Exception e){
				e.printStackTrace();
				exibeMensagemErro("<html>Não foi possível estabelecer uma conexão com o servidor do TCE." +
						"<BR>Dados adicionais do erro: "+e.getMessage()+ ".</html>", (Component)tela);
				return false;
			}
		}

		// Only these two screen classes are accepted. Any other class throws an
		// IllegalArgumentException before anything is stored.
		if( tela instanceof TelaUC098 ){
			TelaUC098 t = (TelaUC098)tela;
			resposta = t.getRespostaPergunta();

		}else if( tela instanceof TelaUC098A ){
			TelaUC098A t = (TelaUC098A)tela;
			resposta = t.getRespostaPergunta();

		}else{
			throw new IllegalArgumentException( "Classe da tela não reconhecida." );
		}

		// The delivery type is set even when the answer is null. Only a non-null answer is saved
		// under question code 39.
		DatacontrolHelper.getRemessaDataControl(binding).setTipoEnvioRemessa(resposta);

		if ( resposta != null ) {
			Remessa remessa = getRemessaDataControl( binding );
			getServicoPADAppModule( binding ).insereRespostaRemessa( remessa, String.valueOf( 39 ), resposta, null );
		}
		Remessa rem = getRemessaDataControl( binding );
		ServicoPAD ser = getServicoPADAppModule( binding );

		// The reminder appears only for closing periods, when indirect entities exist for
		// consolidation and TelaUC100 does not report a consolidation operation.
		if(verificaPeriodo(rem) && ser.existeIndiretasConsolidacao() && !TelaUC100.getTipoOperacaoConsolidacao()){
			if ( tela instanceof TelaUC098 ){
				exibeMensagemAviso("Lembre-se de realizar a consolidação", (TelaUC098)tela);
			}else if ( tela instanceof TelaUC098A) {
				exibeMensagemAviso("Lembre-se de realizar a consolidação", (TelaUC098A)tela);
			}
		}
		return true;
	}

	/**
	 * A null delivery type is treated as "" and yields false. "S" is true for periods 3 and 6, and
	 * "Q" for 2, 4 and 6. For example, "Q" with period 4 gives true, while "S" with period 4 gives
	 * false.
	 */
	private boolean verificaPeriodo(Remessa remessa){
		String tpEntrega = remessa.getTipoEntrega() == null?"":remessa.getTipoEntrega();
		int periodo = remessa.getPeriodoInformacoes();
		boolean retorno = false;

		if(tpEntrega.equals("S")){
			if(periodo == 3 || periodo == 6)
				retorno = true;
		}
		if(tpEntrega.equals("Q")){
			if(periodo == 2 || periodo == 4 || periodo == 6)
				retorno = true;
		}
		return retorno;
	}
}
