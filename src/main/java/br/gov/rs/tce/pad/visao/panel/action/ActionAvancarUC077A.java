/*
 * Consolidates an indirect entity's remittance file into the principal one. The data-control
 * Remessa is temporarily pointed at the indirect entity selected in EntIndiretasDaEntidade, and
 * that entity's stored remittance is deleted. The file is then read through RemessaControle, whose
 * NotificaEventos callbacks ask the user about missing volumes or media. The file's entity code,
 * CNPJ, year, period, month and delivery type must all match before consolidation and commit
 * happen. Afterwards, in a finally block, the Remessa gets back the principal's entity, CNPJ and
 * remittance number.
 */
package br.gov.rs.tce.pad.visao.panel.action;

import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.beans.remessa.RemessaInfo;
import br.gov.rs.tce.pad.excecao.PADActionException;
import br.gov.rs.tce.pad.modelo.ConstantesArquivos;
import br.gov.rs.tce.pad.modelo.RemessaControle;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;
import br.gov.rs.tce.pad.util.CompactacaoHelper;
import br.gov.rs.tce.pad.util.CopiaArquivoEvent;
import br.gov.rs.tce.pad.visao.PadModelo;
import br.gov.rs.tce.pad.visao.PadWizardForm;
import br.gov.rs.tce.pad.visao.PadWizardHelper;
import br.gov.rs.tce.pad.visao.action.PadAbstractAction;
import br.gov.rs.tce.pad.visao.panel.TelaUC077A;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.adf.model.BindingContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Classe Action para tela de Consolidacao das entidades indiretas para a principal.
*/
public class ActionAvancarUC077A extends PadAbstractAction {

	/**
	 * Path of the current volume file. NotificaEventos advances it as later volumes are found.
	 */
	private String resposta = null;
	/**
	 * Volume counter used to build the next volume's file name. It is reset to 1 before each file
	 * is read.
	 */
	private int sequencia = 1;
	protected static final Log log = LogFactory.getLog(ActionAvancarUC077A.class);

	public boolean executaAction( PadModelo tela, BindingContext binding ) throws PADActionException {
		log.info("Action Avançar da TelaUC077A executada...");
		boolean retorno = false;
		ServicoPAD ser = getServicoPADAppModule(binding);
		ViewObject vo = ser.findViewObject("EntIndiretasDaEntidade");
		Remessa remessaPrincipal = getRemessaPrincipal(binding);
		// The principal's code and CNPJ are saved here so that the finally block can restore them
		// after the Remessa is repointed.
		Integer cdEntidadeOri = remessaPrincipal.getCdEntidade();
		String cnpjOri = remessaPrincipal.getCnpjEntidade();

		TelaUC077A t = (TelaUC077A)tela;

		if(!t.validaTela()){
			return false;
		}
		resposta = t.getArquivo();

		if(resposta != null && vo !=null){
			// With no current row there is nothing to consolidate, and the method returns false.
			Row r = vo.getCurrentRow();

			if(r !=null){
				String cdEntidade = r.getAttribute("CdEntidade")+"";
				String cnpj = r.getAttribute("Cnpj")+"";
				String cdOrgao = r.getAttribute("CodOrgao")+"";

				PadWizardForm form = PadWizardHelper.getInstance().getForm();
				File f = new File(resposta);

				try
				{
					// If CodOrgao cannot be parsed, the code falls back to 1. The check against
					// the file's entity code below then catches a mismatch.
					Integer cdOrgaoi = 1;
					try{
						cdOrgaoi = Integer.parseInt(cdOrgao);
					}catch(Exception e){
						log.warn("erro convertendo cd_entidade para inteiro");
					}

					// The shared Remessa now takes the indirect entity's CNPJ and code with
					// remittance number 1, so the delete and the file read below act on the
					// indirect entity.
					Remessa remessa = getRemessaDataControl(binding);
					remessa.setCnpjEntidade(cnpj);
					remessa.setCdRemessa(1);
					remessa.setCdEntidade(cdOrgaoi);
					log.info("remessa: cnpj == "+cnpj +" ; cdOrgaoi == "+cdOrgaoi+" ; cdEntidade == "+cdEntidade);
					log.info("f = "+f.getAbsolutePath());

					ser.deletaRemessa(remessa);
					// Volume numbering starts again for this file, so the first missing volume is
					// looked up as 02.
					setSequencia(1);

					RemessaControle ctrl = new RemessaControle(remessa,  new File(ConstantesArquivos.PATH_GRAVACAO_DESKTOP) );
					NotificaEventos notifica = new NotificaEventos(form);
					RemessaInfo remInfo = ctrl.recuperaArquivosRemessa(f,notifica);

					// Returning here still runs the finally block, so the principal data are
					// restored.
					if(remInfo == null){
						return false;
					}

					// The checks run in order, and only the first mismatch is reported. Any
					// mismatch leaves retorno false and skips consolidation.
					if ( (cdOrgaoi.intValue() != remInfo.getCodigoEntidade().intValue()) ){
						retorno = false;
						log.warn("cdOrgaoi == "+cdOrgaoi +" ; remInfo.getCodigoEntidade() == "+remInfo.getCodigoEntidade());
						exibeMensagemAviso(
								"Código da entidade encontrada no sistema não corresponde a entidade indireta da Remessa",
								form);

					}else if (!remessa.getCnpjEntidade().equals(remInfo.getCnpjEntidade())  ){
						retorno = false;
						log.warn("remessa.getCnpjEntidade() == "+remessa.getCnpjEntidade() +" ; remInfo.getCnpjEntidade() == "+remInfo.getCnpjEntidade());
						log.info("Entidades iguais? cdOrgaoi == "+cdOrgaoi +" ; remInfo.getCodigoEntidade() == "+remInfo.getCodigoEntidade());
						exibeMensagemAviso(
								"Entidade encontrada no sistema não corresponde a entidade indireta da Remessa",
								form);

					}else if (remessa.getAnoExercicio() != remInfo.getAnoExercicio().intValue()){
						retorno = false;
						log.warn("remessa.getAnoExercicio() == "+remessa.getAnoExercicio() +" ; remInfo.getAnoExercicio() == "+remInfo.getAnoExercicio());
						exibeMensagemAviso(
								"Exercício de informações da indireta não é o mesmo da Prefeitura",
								form);

					}else if (remessa.getPeriodoInformacoes() != remInfo.getPeriodoInformacoes().intValue()){
						retorno = false;
						log.warn("remessa.getPeriodoInformacoes() == "+remessa.getPeriodoInformacoes() +" ; remInfo.getPeriodoInformacoes() == "+remInfo.getPeriodoInformacoes());
						exibeMensagemAviso(
								"Periodo de informações da indireta não é o mesmo da Prefeitura",
								form);

					}else if (remessa.getMes().intValue() != remInfo.getMesInformacoes().intValue()){
						retorno = false;
						log.warn("remessa.getMes() == "+remessa.getMes() +" ; remInfo.getMesInformacoes() == "+remInfo.getMesInformacoes());
						exibeMensagemAviso(
								"Mês de informações da indireta não é o mesmo da Prefeitura",
								form);

					}else if (!remessa.getTipoEntrega().equals(remInfo.getTipoEntrega())){
						retorno = false;
						log.warn("remessa.getTipoEntrega() == "+remessa.getTipoEntrega() +" ; remInfo.getTipoEntrega() == "+remInfo.getTipoEntrega());
						exibeMensagemAviso(
								"Tipo de periodicidade de entrega da indireta não é o mesmo da Prefeitura",
								form);

					}else{
						// Every field matched. The consolidation runs, the row is marked as
						// consolidated, every remittance other than the principal's is flagged
						// non-principal, and the barcodes are inserted, with a commit after each
						// database step.
						ctrl.consolidacaoPrefeitura(ser);
						retorno = true;
						r.setAttribute("StatusConsolidacao", 1);
						ser.getTransaction().executeCommand("update remessas set remessa_principal = 'N' where cd_entidade != "+remessaPrincipal.getCdEntidade());
						ser.getTransaction().commit();
						ser.insereCodigosBarraRemessa(remInfo);
						ser.getTransaction().commit();
						retorno = true;
					}

				}catch(Exception e){
					e.printStackTrace();
					// After the rollback, the non-principal flag is still applied in a separate
					// commit. Its own failure is only logged, so that the user message below is
					// still shown.
					ser.getTransaction().rollback();
					retorno = false;

					try{
						ser.getTransaction().executeCommand("update remessas set remessa_principal = 'N' where cd_entidade != "+remessaPrincipal.getCdEntidade());
						ser.getTransaction().commit();
					}catch(Exception ex){
						log.error(ex);
					}
					log.error("erro no actionavancarUC077A ",e);
					exibeMensagemAviso("Ocorreu um erro inesperado na consolidacao. " +
							"Repita o processo para a entidade indireta.",	form);
				}finally{
					// Runs on every path, including the early returns. It gives the shared Remessa
					// back the principal's entity, CNPJ and remittance number.
					Remessa remessa = getRemessaDataControl(binding);
					remessa.setCdEntidade(cdEntidadeOri);
					remessa.setCnpjEntidade(cnpjOri);
					remessa.setCdRemessa(remessaPrincipal.getCdRemessa());
				}
			}
		}
		return retorno;
	}

	/**
	 * Receives the progress events raised while the volumes are read. It answers each problem by
	 * calling setSituacao on the CompactacaoHelper that raised it, with true to go on and false to
	 * stop.
	 */
	class NotificaEventos implements ChangeListener {

		Component _form;

		NotificaEventos(Component form){
			_form = form;
		}

		public void stateChanged(ChangeEvent event) {
			CopiaArquivoEvent copia = (CopiaArquivoEvent)event;
			TelaUC077A tela = new TelaUC077A();
			int situacao = 0;
			CompactacaoHelper comp = (CompactacaoHelper)event.getSource();

			switch (copia.getSituacao()) {
				case CompactacaoHelper.VOLUME_NAO_ENCONTRADO:{
					//mensagem dizendo que não foi encontrado a sequencia e pergunta se eh a ultima
					File f = null;
					// The next name replaces the last two characters of resposta with the new
					// sequence, padded to two digits. For example, rem.01 becomes rem.02, and at
					// 10 the name is rem.10.
					setSequencia(getSequencia()+1);

					if(getSequencia() >= 10){
						f = new File(resposta.substring(0, resposta.length()-2) + getSequencia());
					}else{
						f = new File(resposta.substring(0, resposta.length()-2) +"0" +getSequencia());
					}

					if(f.exists()){
						comp.setSituacao(true);
						resposta = f.getAbsolutePath();
						tela.setArquivo(resposta);
					}else{
						// If the file is missing and the path starts with "C", reading stops with
						// an error. Any other path lets the user choose whether to continue.
						if(resposta.startsWith("C")){
							JOptionPane.showMessageDialog(_form, "Seqüência de arquivo de remessa não localizado no caminho informado." +
									" \n\rVocê deve colocar todos os arquivos da remessa da entidade no mesmo diretório.",
									"Informação", JOptionPane.ERROR_MESSAGE);
							comp.setSituacao(false);
						}else{
							situacao = JOptionPane.showConfirmDialog(_form, copia.getMensagem(),"Informação",JOptionPane.OK_CANCEL_OPTION);
							comp.setSituacao(situacao==JOptionPane.OK_OPTION);
						}
					}
					break;
				}
				case CompactacaoHelper.REMESSA_INVALIDA:{
					JOptionPane.showMessageDialog(_form, "Arquivo de remessa não é valido. " +
							"Insira o arquivo com a Remessa e após clique em \"Consolidar\".","Informação",JOptionPane.WARNING_MESSAGE);
					comp.setSituacao(false);
					break;
				}
				// If the user picks OK, reading continues, since setSituacao gets true.
				case CompactacaoHelper.CAMINHO_NAO_ENCONTRADO:{
					situacao = JOptionPane.showConfirmDialog(_form, "Disquete ou Cd não localizados. Favor inserir midia.","Informação",JOptionPane.OK_CANCEL_OPTION);
					comp.setSituacao(situacao==JOptionPane.OK_OPTION);
					break;
				}
			}
		}
	}

	/**
	 * Also called from NotificaEventos, which shares this counter with the outer action.
	 */
	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public int getSequencia() {
		return sequencia;
	}
	}
