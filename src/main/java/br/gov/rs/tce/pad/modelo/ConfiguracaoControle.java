/*
 * Loads named XML configuration documents into objects with Castor and keeps them in a static
 * cache keyed by that name. Each name is registered in definicoesXML with a data file and a Castor
 * mapping resource. The four-argument carregaDadosArquivoXML looks the name up, resolves the data
 * file path, unmarshals it and caches the result, and the other overloads fill in defaults. Names
 * starting with "arquivos-" are redirected into a versioned folder whose version is read once at
 * class initialization from conf/pad.properties and checked against VERSOES_LAYOUT.
 */
package br.gov.rs.tce.pad.modelo;

import br.gov.rs.tce.pad.excecao.ConfiguracaoException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.InputSource;

public class ConfiguracaoControle {
	public static final String MENSAGENS_MAPPING_CONF = "mensagens";
	public static final String ARQUIVOS_FLUXO_COMPLEMENTARES_MAPPING_CONF = "arquivos-complementares";
	public static final String ARQUIVOS_FLUXO_COMP_CAMARA_INTEG_MAPPING_CONF = "arquivos-comp-camara-integ";
	public static final String ARQUIVOS_FLUXO_PRINCIPAL_MAPPING_CONF = "arquivos-principal";

	public static final String REGRAS_MAPPING_CONF = "regras";

	public static final String TELAS_MAPPING_CONF = "telas";
	public static final String EXTRACAO_MAPPING_CONF = "extracao";
	public static final String CONSULTAS_QUADROS_MAPPING_CONF = "consultas-quadros";
	public static final String CONSULTAS_REGRAS_MAPPING_CONF = "consultas-regras";
	public static final String REMESSA_INFO = "remessa-info";
	public static final String REMESSA_INFO_MCI = "remessa-info-mci";

	public static final String BACKUP_MAPPING_CONF = "backup";

	public static final String CONFIGURACAO_MAPPING_CONF = "configuracao-versao";
	public static final String CONFIGURACAO_MAPPING_CONF_PADP = "configuracao-versao-complementar";

	protected static final Log log = LogFactory
			.getLog(ConfiguracaoControle.class);

	/**
	 * Filled only after a successful load and overwritten when reload is true; a name whose cached
	 * value is null is loaded again on every call, because a null lookup counts as a miss.
	 */
	protected static Map<String, Object> cacheDefinicoes = new HashMap<String, Object>();

	/**
	 * Accepted values for pad.arquivos-versao; any other value leaves versaoArquivos null, so
	 * "arquivos-" names are read by their plain file name.
	 */
	private final static String[] VERSOES_LAYOUT = { "15", "17", "18", "19", "20", "21" };

	/**
	 * Computed during static initialization, which runs in textual order, so it depends on log and
	 * VERSOES_LAYOUT being declared above this line.
	 */
	public final static String versaoArquivos = carregaArquivosVersao();

	// configArquivo, arquivoDados, mappingXml
	private static String[][] definicoesXML = {
			{ MENSAGENS_MAPPING_CONF, "mensagens.xml", "mapping-mensagens.xml" },
			{ ARQUIVOS_FLUXO_COMPLEMENTARES_MAPPING_CONF,
					"arquivos-complementares.xml", "mapping-arquivos.xml" },
			{ ARQUIVOS_FLUXO_COMP_CAMARA_INTEG_MAPPING_CONF,
					"arquivos-comp-camara-integ.xml", "mapping-arquivos.xml" },
			{ ARQUIVOS_FLUXO_PRINCIPAL_MAPPING_CONF, "arquivos.xml",
					"mapping-arquivos.xml" },
			{ REGRAS_MAPPING_CONF, "regras.xml", "mapping-regras.xml" },
			{ TELAS_MAPPING_CONF, "config-telas.xml", "mapping-config-telas.xml" },
			{ EXTRACAO_MAPPING_CONF, "consultas-extracao.xml",
					"mapping-extracao.xml" },
			{ CONSULTAS_QUADROS_MAPPING_CONF, "consultas-quadros.xml",
					"mapping-consultas-quadros.xml" },
			{ CONSULTAS_REGRAS_MAPPING_CONF, "consultas-regras.xml",
					"mapping-consultas-quadros.xml" },
			{ REMESSA_INFO, "remessa-info.xml", "mapping-remessa-info.xml" },
			{ BACKUP_MAPPING_CONF, "consultas-backup.xml", "mapping-backup.xml" },
			{ CONFIGURACAO_MAPPING_CONF, "configuracao-versao.xml",
					"mapping-configuracao-versao.xml", },
			{ CONFIGURACAO_MAPPING_CONF_PADP,
					"configuracao-versao-complementar.xml",
					"mapping-configuracao-versao.xml", },
			{ REMESSA_INFO_MCI, "remessa_info.xml",
					"mapping-remessa-info-mci.xml", }, };

	// Os arquivos "arquivos-xxx.xml" sao carregados de
	// "xml/arquivos/v<versao>", conforme o valor de "pad.arquivos-versao"
	// em "conf/pad.properties".

	private final static String ARQUIVOS_START = "arquivos-";
	/**
	 * With version "19", "arquivos-principal" resolves to xml/arquivos/v19/arquivos.xml.
	 */
	private final static String CAMINHO_PREPREND = "xml/arquivos/v";
	private final static String CAMINHO_APPEND = "/";
	/**
	 * A relative path, so File resolves it against the process working directory.
	 */
	private final static String ARQUIVO_PROPERTIES = "conf/pad.properties";
	private final static String PROP_ARQUIVOS_VERSAO = "pad.arquivos-versao";

	private ConfiguracaoControle() {
	}

	/**
	 * No explicit file: the file registered for the name is used, and a cached value is returned
	 * if present.
	 */
	public static Object carregaDadosArquivoXML(String configArquivo) {
		return carregaDadosArquivoXML(configArquivo, null);
	}

	public static Object carregaDadosArquivoXML(String configArquivo,
			File arquivoXML) {
		return carregaDadosArquivoXML(configArquivo, arquivoXML, false);
	}

	/**
	 * Loads from the cache unless reload is true, and allows a classpath fallback.
	 */
	public static synchronized Object carregaDadosArquivoXML(
			String configArquivo, File arquivoXML, boolean reload) {
		return carregaDadosArquivoXML(configArquivo, arquivoXML, reload, true);
	}

	/**
	 * Returns the cached object unless reload is true or the cache holds nothing for the name. A
	 * caller-supplied arquivoXML replaces the registered file name, but the name must still be
	 * registered. For "arquivos-" names the version folder is also prefixed to that supplied path,
	 * e.g. new File("x/a.xml") with version 20 becomes xml/arquivos/v20/x/a.xml.
	 */
	public static synchronized Object carregaDadosArquivoXML(
			String configArquivo, File arquivoXML, boolean reload,
			boolean permiteResource) {
		Mapping mapping = new Mapping();
		Object conteudo = null;
		String mappingConf = null;
		String arquivoDadosXML = null;

		long iniTime = System.currentTimeMillis();

		conteudo = ConfiguracaoControle.cacheDefinicoes.get(configArquivo);
		log.debug("1 - " + configArquivo);

		if (reload || conteudo == null) {
			// Scans the whole table without breaking, so if a name appeared twice the later entry
			// would win.
			for (int i = 0; i < definicoesXML.length; i++) {
				String[] config = definicoesXML[i];
				if (config[0].equals(configArquivo)) {
					arquivoDadosXML = config[1];
					mappingConf = config[2];

					log.debug("1.5 configArquivo: " + configArquivo
							+ " ; arquivoDadosXML: " + arquivoDadosXML
							+ " ; mappingConf: " + mappingConf);

					if (configArquivo.startsWith(ARQUIVOS_START)
							&& versaoArquivos != null) {
						log.info("-->> " + configArquivo
								+ ": 'arquivos-versao' == " + versaoArquivos);
					}
				}
			}

			// Without an explicit file, the registered data file name is used as a path relative
			// to the working directory.
			if (arquivoXML == null && arquivoDadosXML != null) {
				log.debug("2 era null - " + arquivoDadosXML);
				arquivoXML = new File(arquivoDadosXML);
			}

			if (configArquivo.startsWith(ARQUIVOS_START)
					&& versaoArquivos != null) {
				arquivoXML = new File(CAMINHO_PREPREND + versaoArquivos
						+ CAMINHO_APPEND + arquivoXML);
			}

			// Unknown names pass through the path steps above and are rejected here, before any
			// file or resource is opened.
			if (mappingConf == null || arquivoDadosXML == null) {
				throw new ConfiguracaoException(
						"Não foi possivel carregar definições para o tipo de arquivo - "
								+ configArquivo);
			}

			try {
				// The mapping is always read from the classpath under its registered resource
				// name.
				mapping.loadMapping(new InputSource(ConfiguracaoControle.class
						.getClassLoader().getResourceAsStream(mappingConf)));

				Unmarshaller unmar = new Unmarshaller(mapping);
				Reader is = null;

				// The disk file wins when it exists. When it is missing and permiteResource is
				// false, the FileInputStream below fails and the error is wrapped in the catch
				// block.
				if (!arquivoXML.exists() && permiteResource) {
					log.debug("3 usando classloader - " + arquivoDadosXML
							+ " - " + arquivoXML + " (" + arquivoXML.getName()
							+ ")");

					// Tries the full relative path as a classpath resource first, e.g.
					// xml/arquivos/v19/arquivos.xml, and otherwise only the bare file name at the
					// classpath root.
					URL arquivoResource = ConfiguracaoControle.class
							.getClassLoader().getResource(
									arquivoXML.toString());

					InputStream input = null;
					// usa o caminho completo se existir como recurso; senao, apenas o nome do arquivo
					if (arquivoResource != null) {
						log.debug("3.1 arquivo existe - "
								+ arquivoXML.toString());

						input = ConfiguracaoControle.class.getClassLoader()
								.getResourceAsStream(arquivoXML.toString());

					} else {
						log.debug("3.2 arquivo não existe - "
								+ arquivoXML.getName());

						// If this resource is absent too, building the reader fails and the catch
						// block reports it as a ConfiguracaoException.
						input = ConfiguracaoControle.class.getClassLoader()
								.getResourceAsStream(arquivoXML.getName());
					}

					is = new BufferedReader(new InputStreamReader(input,
							"UTF-8"));
				} else {
					log.debug("3 usando is - " + arquivoDadosXML + " - "
							+ arquivoXML);
					is = new BufferedReader(new InputStreamReader(
							new FileInputStream(arquivoXML), "UTF-8"));
				}

				// Closes the reader and its stream once unmarshalling ends, whether it succeeds or
				// fails.
				try (Reader leitor = is) {
					conteudo = unmar.unmarshal(leitor);
				}
				log.debug("4 after unmarshall - " + arquivoDadosXML);

				if (log.isDebugEnabled()) {
					log.debug("Carga "
							+ configArquivo
							+ " efetuada em "
							+ (System.currentTimeMillis() - iniTime) + " ms.");
				}
			} catch (Exception e) {
				// Any failure in mapping, I/O or unmarshalling is rethrown as a
				// ConfiguracaoException. The cache put below is skipped, so a value cached by an
				// earlier load stays in place.
				log.warn("5 exception - " + e);
				throw new ConfiguracaoException("Carga do arquivo: "
						+ arquivoXML, e);
			}

			cacheDefinicoes.put(configArquivo, conteudo);
		}

		log.debug("6 exit - " + conteudo);

		return conteudo;
	}

	/**
	 * Reads pad.properties from the working directory. A missing or unreadable file is only logged
	 * and yields a null version, which disables the versioned folders.
	 */
	private static String carregaArquivosVersao() {
		String versao = null;
		try {
			File file = new File(ARQUIVO_PROPERTIES);
			InputStream is = new FileInputStream(file);
			Properties props = new Properties();
			props.load(is);
			versao = props.getProperty(PROP_ARQUIVOS_VERSAO);

			is.close();
			props.clear();
		} catch (Exception e) {
			log.warn("carregaArquivosVersao: " + e);
		}

		// Example: "22" is not in VERSOES_LAYOUT, so null is returned and the "arquivos-" files
		// load unversioned.
		if (versao != null) {
			List<String> versoes = Arrays.asList(VERSOES_LAYOUT);
			if (!versoes.contains(versao)) {
				log.warn("carregaArquivosVersao: versao '" + versao
						+ "' nao pertence a VERSOES_LAYOUT: " + versoes);
				return null;
			} else {
				log.info("carregaArquivosVersao: versao=" + versao);
			}
		}

		return versao;
	}
}
