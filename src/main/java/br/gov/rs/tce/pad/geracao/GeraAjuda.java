/*
 * Builds help pages that show which rule codes are in use. getTodasRegras loads the
 * arquivos-complementares, regras and mensagens configurations through ConfiguracaoControle. It
 * gathers every code the file definitions reference, adds the message codes of the matching rules,
 * and maps each message code that is not ignored to whether it was referenced. geraAjuda then
 * turns that sorted map into one HTML page per first character. main runs the two in that order
 * against a fixed relative directory, and CodigoRegraComparator supplies the order that keeps the
 * codes for one character together.
 */
package br.gov.rs.tce.pad.geracao;

import br.gov.rs.tce.pad.beans.Arquivo;
import br.gov.rs.tce.pad.beans.Arquivos;
import br.gov.rs.tce.pad.beans.Campo;
import br.gov.rs.tce.pad.beans.Formato;
import br.gov.rs.tce.pad.beans.Mensagem;
import br.gov.rs.tce.pad.beans.Mensagens;
import br.gov.rs.tce.pad.beans.Referencia;
import br.gov.rs.tce.pad.beans.RegraConfig;
import br.gov.rs.tce.pad.beans.RegraEvento;
import br.gov.rs.tce.pad.beans.Regras;
import br.gov.rs.tce.pad.beans.RegrasAssociadas;
import br.gov.rs.tce.pad.beans.Tabela;
import br.gov.rs.tce.pad.excecao.VerificacaoException;
import br.gov.rs.tce.pad.modelo.ConfiguracaoControle;
import br.gov.rs.tce.pad.modelo.verificacao.regras.BaseRegraCampo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * le um xml e se cada regra esta ativa em algum arquivo
 */
public class GeraAjuda {

	static final Log log = LogFactory.getLog(GeraAjuda.class);

	/**
	 * CRLF line ending used throughout the generated HTML.
	 */
	static final String LF = "\r\n";
		
	/**
	 * Finds the first non-digit, which marks where the leading number of a code's second part
	 * ends.
	 */
	static final Pattern LETTER = Pattern.compile("[^0-9]");
	
	/**
	 * Orders codes by the text before the first underscore, then by the number that starts the
	 * second underscore-separated part. For example, ABC_2 comes before ABC_10 because 2 - 10 =
	 * -8, although plain string order would put ABC_10 first.
	 */
	public static class CodigoRegraComparator implements Comparator<String> {
		public int compare(String o1, String o2) {
			String[] s1a = o1.split("_");
			String c1 = s1a[0];
			String[] s2a = o2.split("_");
			String c2 = s2a[0];
			int comp = c1.compareTo(c2);
			if(comp != 0)
				return comp;
			// Codes without an underscore fall back to plain string order once their prefixes
			// match.
			if(s1a.length > 1 && s2a.length > 1) {
				try {
					String n1s = s1a[1];
					String n2s = s2a[1];
					Matcher l1 = LETTER.matcher(n1s);
					Matcher l2 = LETTER.matcher(n2s);
					int n1 = -1;
					int n2 = -1;
					// For 12a the match at index 2 keeps 12. A part that starts with a non-digit
					// leaves an empty string, whose parse throws and lands in the catch.
					if(l1.find()) {
						n1 = Integer.parseInt(n1s.substring(0, l1.start()));
					}
					else {
						n1 = Integer.parseInt(n1s);
					}
					if(l2.find()) {
						n2 = Integer.parseInt(n2s.substring(0, l2.start()));
					}
					else {
						n2 = Integer.parseInt(n2s);
					}
					int ret = n1 - n2;
					if(ret != 0)
						return ret;
					// Equal numbers, as in ABC_12 and ABC_12a, are settled by full string order,
					// so only identical codes compare equal and a TreeMap keeps the others as
					// separate keys.
					return o1.compareTo(o2);
				}
				catch(NumberFormatException e) {
					log.warn("NFE: " + e + " [o1=" + o1 + ";o2=" + o2 + "]");
					return o1.compareTo(o2);
				}
			}
			return o1.compareTo(o2);
		}		
	}
	
	/**
	 * The target directory is relative to the working directory and must end with a slash, because
	 * geraAjuda appends the page name directly to it. Nothing is generated when the directory is
	 * missing.
	 */
	public static void main(String[] args) throws IOException {
		GeraAjuda gera = new GeraAjuda();
		String path = "../PAD-Modelo/ajuda/html/avisos/";
		if(!new File(path).exists()) {
			log.error("Caminho " + path + " nao exite");
			return;
		}
		log.info("path: " + path);
		Map<String, Boolean> regras = gera.getTodasRegras();
		log.info("#regras=" + regras.size());
		gera.geraAjuda(regras, path);
	}
	
	/**
	 * Returns codes sorted by CodigoRegraComparator. A message code is true only if some file
	 * definition referenced it, either directly or through a rule's message code.
	 */
	public Map<String, Boolean> getTodasRegras() throws IOException {
		Set<String> regrasAtivas = new HashSet<String>();
		Arquivos arquivos = (Arquivos)ConfiguracaoControle.carregaDadosArquivoXML("arquivos-complementares");
		for(Arquivo arq : arquivos.getTodosArquivos()) {
			RegrasAssociadas ra = arq.getRegrasAssociadas();
			if(ra != null) {
				RegraEvento[] reArr = ra.getRegraEvento();
				if(reArr != null) {
					for(RegraEvento re : reArr) {
						String nomeRegra = re.getNomeRegra();
 						log.debug("arq [" + arq.getIdentificadorNome() + "]: regraEvento: " + nomeRegra);
 						// A rule-event name may list several codes separated by commas, and each
 						// one is trimmed before it is added.
 						String[] codRegra = nomeRegra.split(",");
 						for(String s : codRegra) {
 							regrasAtivas.add(s.trim());
 						}
					}					
				}
			}
			Formato f = arq.getFormato();
			if(f != null) {
				Campo[] campos = f.getCampo();
				for(Campo c : campos) {
					String codigos = c.getCodigoMensagem();
					if(codigos != null) {
	 					String[] codRegra = codigos.split(",");
						for(String s : codRegra) {
	 						regrasAtivas.add(s.trim());
	 					}
						log.debug("CAMPO>> " + codigos);						
					}
					// Null entries are skipped, and entries with no code are logged and skipped
					// rather than adding null to the set.
					List<BaseRegraCampo> brcList = c.getBaseRegrasCampo();
					for(int i = 0; i < brcList.size(); i++ ) {
						BaseRegraCampo brc = brcList.get(i);
						if(brc != null) {
  							String codigosBrc = brc.getCodigoMensagem();
							if(codigosBrc == null) {
								log.warn("BaseRegraCampo sem código... arq = " + arq.getIdentificadorNome() + " ; campo = " + c.getNome() + " ; códigos campo = " + codigos);
								continue;
							}
 		 					String[] codRegra = codigosBrc.split(",");
 							for(String s : codRegra) {
 		 						regrasAtivas.add(s.trim());
 		 					}
 		 					log.debug("BRC>> " + codigosBrc + " [" + brc.getClass().getSimpleName() + "]");
						}						
					}
				}
				// The empty-file, primary key and reference codes are read only when the file has
				// a format.
				String arqVazioCodigo = arq.getArquivoVazioCodigoMensagem();
				if(arqVazioCodigo != null) {
					regrasAtivas.add(arqVazioCodigo);
					log.debug("ArqVazio>> " + arqVazioCodigo);
				}
				Tabela tab = arq.getTabela();
				if(tab != null) {
					String codigo = tab.getCodigoMensagemPK();
					if(codigo != null) {
						regrasAtivas.add(codigo);
						log.debug("PK>> " + codigo);
					}
					Referencia[] refs = tab.getReferencia();
					for(Referencia r : refs) {
						String rcod = r.getCodigoMensagem();
						if(rcod != null) {
							regrasAtivas.add(rcod);
							log.debug("FK>> " + rcod);
						}
					}
				}
			}
		}

		
		// Second pass: each referenced code is looked up as a rule name, and that rule's message
		// code also counts as referenced.
		Regras regras = (Regras)ConfiguracaoControle.carregaDadosArquivoXML("regras");
		
		// New codes go into a separate set and are merged after the loop, because adding to
		// regrasAtivas while iterating over it would throw ConcurrentModificationException.
		Set<String> novasRegras = new HashSet<String>();
		// Holds the message codes of the rules that were found, in insertion order. Codes later
		// matched by a message are removed, leaving only those without one.
		Set<String> codigosMensagems = new LinkedHashSet<String>();
		for(String codigo : regrasAtivas) {
			try {
				RegraConfig rc = regras.getRegraPorNome(codigo);
				if(rc != null) {
					String codigoMsg = rc.getCodigoMensagem();
					codigosMensagems.add(codigoMsg);
					if(!regrasAtivas.contains(codigoMsg)) {
						boolean jaExiste = novasRegras.contains(codigoMsg);
						log.debug("NovaRegra>> " + codigoMsg + " [existe=" + jaExiste + "]");
						if(!jaExiste) {
							novasRegras.add(codigoMsg);
						}
					}
				}
  				else
 				{
					log.warn("RegraConfig null! codigo = " + codigo);
				}
			}
			catch(VerificacaoException e) {
			}
		}
		if(novasRegras.size() > 0) {
			regrasAtivas.addAll(novasRegras);
		}
		
		Mensagens mensagens = (Mensagens)ConfiguracaoControle.carregaDadosArquivoXML("mensagens");
		// Sorting by CodigoRegraComparator places codes with the same first character next to each
		// other, which geraAjuda needs so that it writes each page only once.
		Map<String, Boolean> todasRegras = new TreeMap<String, Boolean>(new CodigoRegraComparator());
		for(Mensagem m : mensagens.getMensagem()) {
			String codigo = m.getCodigo();
			codigosMensagems.remove(codigo);
			// Ignored codes are still removed from codigosMensagems but get no entry in the map.
			if(ignorarRegra(codigo)) {
				log.debug("regra [" + codigo + "] ignorada");
				continue;
			}
			boolean ativa = regrasAtivas.contains(codigo);
			todasRegras.put(codigo, ativa);
			log.debug("regra [" + codigo + "]: ativa: " + ativa);
		}
		
		for(String s : codigosMensagems) {
			log.debug("> regra [" + s + "] sem mensagem?");
			
		}
		
		return todasRegras;
	}
	
	/**
	 * Case-sensitive: returns true when the code ends with enc or starts with one of the listed
	 * prefixes, so FIM_1 is ignored while fim_1 is kept.
	 */
	boolean ignorarRegra(String codigo) {
		if(codigo.endsWith("enc")) {
			return true;
		}	
		if(codigo.startsWith("CAB_")) {
			return true;
		}
		if(codigo.startsWith("ErroArq_")) {
			return true;
		}
		if(codigo.startsWith("FIM_")) {
			return true;
		}
		if(codigo.startsWith("MODELO")) {
			return true;
		}
		if(codigo.startsWith("MSG_")) {
			return true;
		}
		if(codigo.startsWith("ROT_")) {
			return true;
		}
		if(codigo.startsWith("SPR_")) {
			return true;
		}
		if(codigo.startsWith("UC048")) {
			return true;
		}
		return false;
	}
	
	static final String filePrepend =
		"<HTML>" + LF + "<HEAD>" + LF +
		"   <script language=\"JavaScript\">" + LF + LF +
		"     function abrir(url)" + LF +
		"     {   window.open(url,\"\",\"menubar=no,location=no,resizable=yes,scrollbars=yes,status=no,width=850,height=200,left=100,top=200\");" + LF +
		"      }" + LF + LF +
		"   </script>" + LF +
		"<link REL=\"stylesheet\" href=\"style.css\" type=\"text/css\">" + LF +
		"</HEAD>" + LF + 
		"<BODY>" + LF + 
		"<CENTER>" + LF + " <TABLE border=1 width=\"70%\">" + LF
		;
	
	static final String fileAppend = "</TABLE>" + LF + "</CENTER>" + LF + "</BODY>" + LF + "</HTML>" + LF;

	/*
	 * gera uma pagina html por letra inicial do codigo, com os codigos em linhas de 10;
	 * regras inativas aparecem em cinza
	 */
	public void geraAjuda(Map<String, Boolean> todasRegras, String path) throws IOException {
		// Starting at char 0 makes the first code open a page, and the empty check below keeps
		// anything from being written before that.
		char lastLetter = 0;
		int colCount = 0;
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<String, Boolean> e : todasRegras.entrySet()) {
			String codigo = e.getKey();
			
 			if(codigo.charAt(0) != lastLetter) {
				// Closes the open row and the page before switching letters. The file is named
				// after the letter just finished, which is read before lastLetter changes.
				if(!sb.toString().equals("")) {
					sb.append("      </TR>" + LF);
					sb.append(fileAppend);
					writeLetter(path + lastLetter + ".html", sb);
				}
				sb = new StringBuilder();
				sb.append(filePrepend);
				lastLetter = codigo.charAt(0);
				colCount = 0;
			}
 			// Rows hold 10 cells, so 25 codes for one letter give rows of 10, 10 and 5.
 			if(colCount == 10) {
 				sb.append("      </TR>" + LF);
				colCount = 0;
			}
 			if(colCount == 0) {
				sb.append("      <TR>" + LF);
			}
 			// A missing value counts as active. Inactive codes are shown in gray and active ones
 			// in blue.
 			boolean ativo = e.getValue() == null || e.getValue();
 			String textColor = ativo ? "blue" : "gray";
			// Each cell is a JavaHelp popup link whose label is the code and whose content is the
			// page named after the code.
			String td = "          <TD>" + LF +
					"              <OBJECT CLASSID=\"java:com.sun.java.help.impl.JHSecondaryViewer\">" + LF +
					"                  <param name=\"content\" value=\"" + codigo + ".html" + "\">" + LF +
					"                  <param name=\"viewerActivator\" value=\"javax.help.LinkLabel\">" + LF +
					"                  <param name=\"viewerStyle\" value=\"javax.help.Popup\">" + LF +
					"                  <param name=\"viewerSize\" value=\"400,250\">" + LF +
					"                  <param name=\"text\" value=\"" + codigo + "\">" + LF +
					"                  <param name=\"textColor\" value=\"" + textColor + "\">" + LF +
					"                  <param name=\"viewerName\" value=\"glossary\">" + LF + 
					"              </OBJECT>" + LF +
					"          </TD>" + LF;
			sb.append(td);
			colCount++;
		}
		// Writes the last page. With an empty map, sb stays empty and no file is created.
		if(!sb.toString().equals("")) {
			sb.append("      </TR>" + LF);
			sb.append(fileAppend);
			writeLetter(path + lastLetter + ".html", sb);
		}		
	}
	
	/**
	 * Replaces any existing file, encoding the text with the platform's default charset.
	 */
	void writeLetter(String path, StringBuilder sb) throws IOException {
		log.info("criando arquivo: " + path);
		FileWriter fw = new FileWriter(path);
		fw.write(sb.toString());
		fw.close();
	}
	
}
