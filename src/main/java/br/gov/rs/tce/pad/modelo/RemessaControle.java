/*
 * Loads a remessa file into the local database through two calls made in order.
 * recuperaArquivosRemessa empties the destination folder, extracts the archive there and reads its
 * info XML. consolidacaoPrefeitura then reads each configured data file from that same folder and
 * inserts its rows. The only state the two share is the folder and the Remessa given to the
 * constructor. Every inserted row is tagged with the remessa's entity and remessa codes, and a row
 * for the remessa itself is added last, all through the service transaction and without a commit.
 */
package br.gov.rs.tce.pad.modelo;

import br.gov.rs.tce.pad.beans.Arquivo;
import br.gov.rs.tce.pad.beans.Arquivos;
import br.gov.rs.tce.pad.beans.Campo;
import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.beans.remessa.RemessaInfo;
import br.gov.rs.tce.pad.excecao.ArquivoVazioException;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;
import br.gov.rs.tce.pad.util.CompactacaoHelper;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeListener;

import oracle.jbo.AttributeDef;
import oracle.jbo.ViewObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Recupera o arquivo de remessa de uma entidade e importa seus arquivos de dados como a remessa dada. */
public class RemessaControle {

	private static final Log log = LogFactory.getLog(RemessaControle.class);

	private final Remessa remessa;
	private final File pastaDestino;

	public RemessaControle(Remessa remessa, File pastaDestino) {
		this.remessa = remessa;
		this.pastaDestino = pastaDestino;
	}

	/** Junta os volumes, extrai na pasta de destino e lê o remessa_info.xml; null quando parou. */
	public RemessaInfo recuperaArquivosRemessa(File arquivo, ChangeListener listener) throws IOException {
		// mkdirs runs first so that listFiles returns an array on a fresh folder. Leftovers from
		// an earlier extraction are then deleted, so they cannot be read as this remessa's files.
		pastaDestino.mkdirs();
		for (File f : pastaDestino.listFiles()) {
			f.delete();
		}
		// A false result from the extraction returns null, so callers must check for null before
		// using the info.
		if (!new CompactacaoHelper(listener).extraiRemessa(arquivo, pastaDestino)) {
			return null;
		}
		// Reads remessa_info.xml from the folder just filled, using the REMESSA_INFO_MCI mapping.
		return (RemessaInfo) ConfiguracaoControle.carregaDadosArquivoXML(ConfiguracaoControle.REMESSA_INFO_MCI,
				new File(pastaDestino, CompactacaoHelper.REMESSA_INFO), true);
	}

	/** Importa os arquivos de dados extraídos (leiaute de arquivos.xml) como a remessa dada, sem commit. */
	public void consolidacaoPrefeitura(ServicoPAD ser) throws ArquivoVazioException, IOException {
		Arquivos arquivos = (Arquivos) ConfiguracaoControle
				.carregaDadosArquivoXML(ConfiguracaoControle.ARQUIVOS_FLUXO_PRINCIPAL_MAPPING_CONF);
		for (Arquivo arq : arquivos.getTodosArquivos()) {
			File f = new File(pastaDestino, arq.getIdentificadorNome());
			List<String> linhas = new ArrayList<String>();
			// A missing file is handled like an empty one. Lines are read as ISO-8859-1, and blank
			// ones are skipped.
			if (f.exists()) {
				for (String linha : Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1)) {
					if (!linha.trim().isEmpty()) {
						linhas.add(linha);
					}
				}
			}
			// Each configured file needs at least one non-blank line, otherwise the whole import
			// stops with ArquivoVazioException. Inserts from earlier files stay pending in the
			// uncommitted transaction.
			if (linhas.isEmpty()) {
				throw new ArquivoVazioException(arq.getIdentificadorNome());
			}
			String tabela = arq.getTabela().getNome();
			// Column types come from the table itself and are keyed by upper-case name, so numeric
			// columns can be written unquoted.
			Map<String, Class<?>> tipos = tipos(ser, tabela);
			// Column order matches the values: the two codes first, then the layout fields in
			// array order.
			StringBuilder colunas = new StringBuilder("cd_entidade, cd_remessa");
			for (Campo c : arq.getFormato().getCampo()) {
				colunas.append(", ").append(c.getNome());
			}
			for (String linha : linhas) {
				StringBuilder valores = new StringBuilder(remessa.getCdEntidade() + ", " + remessa.getCdRemessa());
				int ini = 0;
				for (Campo c : arq.getFormato().getCampo()) {
					// Fields are cut by a running offset and clamped to the line length, so a
					// short line gives empty values for its missing fields. Example: widths 3, 5
					// and 2 on the line "12ABCDE" give "12A", "BCDE" and "".
					String valor = linha.substring(Math.min(ini, linha.length()),
							Math.min(ini + c.getTamanho(), linha.length())).trim();
					ini += c.getTamanho();
					// Every layout field name must be a column of the table; otherwise tipos.get
					// returns null and isAssignableFrom throws.
					boolean numero = Number.class.isAssignableFrom(tipos.get(c.getNome().toUpperCase()));
					// Empty values become SQL null. Numbers pass through BigDecimal, so "007" is
					// written as 7 and a non-numeric value throws NumberFormatException. Text is
					// quoted by texto.
					valores.append(", ").append(valor.isEmpty() ? "null"
							: numero ? new BigDecimal(valor).toPlainString() : texto(valor));
				}
				ser.getTransaction().executeCommand("insert into " + tabela + " (" + colunas + ") values (" + valores + ")");
			}
			log.info(arq.getIdentificadorNome() + ": " + linhas.size() + " linhas importadas em " + tabela);
		}
		// Written after all data files, with remessa_principal fixed to 'N'. The month goes in
		// unquoted, so a null month becomes SQL null.
		ser.getTransaction().executeCommand("insert into remessas (cd_entidade, cd_remessa, cnpj, ano_exercicio,"
				+ " periodo_informacoes, mes, tipo_entrega, tipo_setor, remessa_principal) values ("
				+ remessa.getCdEntidade() + ", " + remessa.getCdRemessa() + ", " + texto(remessa.getCnpjEntidade())
				+ ", " + remessa.getAnoExercicio() + ", " + remessa.getPeriodoInformacoes() + ", " + remessa.getMes()
				+ ", " + texto(remessa.getTipoEntrega()) + ", " + texto(remessa.getTipoSetor()) + ", 'N')");
	}

	private static Map<String, Class<?>> tipos(ServicoPAD ser, String tabela) {
		// The always-false condition returns no rows but still exposes the table's column
		// definitions. The temporary view object is removed once the types are collected.
		ViewObject vo = ser.createViewObjectFromQueryStmt("ColunasImportacao", "select * from " + tabela + " where 1 = 0");
		Map<String, Class<?>> tipos = new HashMap<String, Class<?>>();
		for (AttributeDef def : vo.getAttributeDefs()) {
			tipos.put(def.getName().toUpperCase(), def.getJavaType());
		}
		vo.remove();
		return tipos;
	}

	private static String texto(String valor) {
		// Wraps the value in single quotes and doubles any quote inside it, so d'agua becomes
		// 'd''agua'; null becomes the unquoted word null.
		return valor == null ? "null" : "'" + valor.replace("'", "''") + "'";
	}
}
