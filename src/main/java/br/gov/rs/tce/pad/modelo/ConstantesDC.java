/*
 * String constants shared by the model layer: the application version and branch labels, plus the
 * names of the ADF data controls, view objects and list objects that other classes look up by
 * name.
 */
package br.gov.rs.tce.pad.modelo;

public interface ConstantesDC{
    final String VERSAO_PAD = "25.1.0.5";	
	final String VERSAO_PAD_TESTID = "";	
	final String VERSAO_PAD_BRANCH = "master";	
	final String SERVICO_PAD_AM = "ServicoPADDataControl";
	final String REMESSA_DC = "RemessaDataControl";
	final String TIPO_OPERACAO_DC = "TipoOperacaoListAdapterDataControl";
	final String CONTAS_MODULE_DC = "ContasModuleDataControl";
	final String RESPOSTAS_REMESSA_DC = "RespostasRemessa";
	final String REMESSAS_VO = "RemessasDaEntidade";
	final String CONSORCIOS_VO = "ConsorciosView";
	final String NAVEGACAO_DATACONTROL = "NavegacaoDataControl";
	final String MENSAGEM_INSTANCIA_LIST = "MensagemInstanciaList";
}
