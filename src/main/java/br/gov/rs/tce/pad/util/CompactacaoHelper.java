/*
 * Rebuilds a remittance archive split into numbered volumes and extracts it. extraiRemessa checks
 * the first volume, juntaVolumes concatenates NAME.NN, NAME.NN+1 and so on into pasta/remessa.zip,
 * then the zip's file entries are copied flat into pasta. Each problem goes through notifica,
 * which clears situacao and fires a CopiaArquivoEvent; the listener may call setSituacao(true)
 * inside stateChanged to let processing go on, since situacao is read as soon as notifica returns.
 */
package br.gov.rs.tce.pad.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Junta os volumes NOME.01, NOME.02 ... de um arquivo de remessa (um zip dividido em partes) e o extrai.
 * Avisa o ChangeListener por CopiaArquivoEvent; a resposta dele vem por setSituacao.
 */
public class CompactacaoHelper {

	public static final int VOLUME_NAO_ENCONTRADO = -3;
	public static final int REMESSA_INVALIDA = -5;
	public static final int CAMINHO_NAO_ENCONTRADO = -7;
	public static final String REMESSA_INFO = "remessa_info.xml";

	private static final Log log = LogFactory.getLog(CompactacaoHelper.class);

	private final ChangeListener listener;
	private boolean situacao;

	public CompactacaoHelper(ChangeListener listener) {
		this.listener = listener;
	}

	public void setSituacao(boolean situacao) {
		this.situacao = situacao;
	}

	/** Junta os volumes a partir de primeiro e extrai a remessa em pasta; false quando parou. */
	public boolean extraiRemessa(File primeiro, File pasta) throws IOException {
		if (!primeiro.exists()) {
			notifica(CAMINHO_NAO_ENCONTRADO, "Caminho não encontrado: " + primeiro);
			// Even if the listener agrees to continue, extraction stops unless the first volume
			// exists by now.
			if (!situacao || !primeiro.exists()) {
				return false;
			}
		}
		// Any earlier remessa.zip in the target folder is overwritten.
		File zip = new File(pasta, "remessa.zip");
		if (!juntaVolumes(primeiro, zip)) {
			return false;
		}
		try (ZipFile z = new ZipFile(zip)) {
			// An archive lacking remessa_info.xml is rejected before anything is extracted.
			if (z.getEntry(REMESSA_INFO) == null) {
				notifica(REMESSA_INVALIDA, primeiro.getName() + " não é um arquivo de remessa.");
				return false;
			}
			for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements();) {
				ZipEntry entrada = e.nextElement();
				if (!entrada.isDirectory()) {
					try (InputStream in = z.getInputStream(entrada)) {
						// Only the entry's base name is kept, so subfolders are flattened and
						// same-named entries overwrite one another.
						Files.copy(in, new File(pasta, new File(entrada.getName()).getName()).toPath(),
								StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		} catch (ZipException e) {
			log.warn(primeiro + ": " + e);
			notifica(REMESSA_INVALIDA, primeiro.getName() + " não é um arquivo de remessa.");
			return false;
		}
		return true;
	}

	private boolean juntaVolumes(File primeiro, File zip) throws IOException {
		String nome = primeiro.getPath();
		// Volumes are assumed only when the path ends in a dot-free two-digit suffix such as
		// PAD.01, giving numero 1; any other name is copied as a single file.
		boolean volumes = nome.matches(".*\\.\\d\\d");
		int numero = volumes ? Integer.parseInt(nome.substring(nome.length() - 2)) : 0;
		try (OutputStream out = new FileOutputStream(zip)) {
			for (File volume = primeiro; volume != null;) {
				log.debug("volume " + volume);
				Files.copy(volume.toPath(), out);
				if (!volumes) {
					break;
				}
				// E.g. PAD.01 leads to PAD.02; past 99 the suffix becomes three digits, PAD.100.
				File proximo = volume(nome, ++numero);
				if (!proximo.exists()) {
					notifica(VOLUME_NAO_ENCONTRADO, "O volume " + proximo.getName() + " não foi encontrado.\n"
							+ "O volume " + volume.getName() + " é o último da remessa?");
					// With setSituacao(true) the current volume is taken as the last; otherwise
					// the partial zip is left and false returned.
					if (!situacao) {
						return false;
					}
				}
				volume = proximo.exists() ? proximo : null;
			}
		}
		return true;
	}

	private static File volume(String nome, int numero) {
		return new File(nome.substring(0, nome.length() - 2) + String.format("%02d", numero));
	}

	private void notifica(int codigo, String mensagem) {
		// Cleared before firing, so a listener that does not answer means stop.
		situacao = false;
		listener.stateChanged(new CopiaArquivoEvent(this, codigo, mensagem));
	}
}
