/*
 * Tests that CompactacaoHelper.extraiRemessa joins a remessa zip split across numbered volumes and
 * asks its listener what to do when a volume is missing or the content is not a remessa. The
 * listener records each event's situation code in eventos and answers through setSituacao with the
 * current value of resposta, so the test steers each run by changing that field.
 */
package br.gov.rs.tce.pad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompactacaoHelperTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private final List<Integer> eventos = new ArrayList<Integer>();
	private boolean resposta = true;

	/** zip(nome, conteúdo, ...) */
	public static byte[] zip(String... nomesConteudos) throws Exception {
		// Arguments alternate entry name and content, so an odd count fails on the missing
		// content. Text is written as ISO-8859-1.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			for (int i = 0; i < nomesConteudos.length; i += 2) {
				z.putNextEntry(new ZipEntry(nomesConteudos[i]));
				z.write(nomesConteudos[i + 1].getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		return b.toByteArray();
	}

	private boolean extrai(File arquivo) throws Exception {
		return new CompactacaoHelper(e -> {
			eventos.add(((CopiaArquivoEvent) e).getSituacao());
			((CompactacaoHelper) e.getSource()).setSituacao(resposta);
		}).extraiRemessa(arquivo, pasta.newFolder());
	}

	@Test
	public void juntaVolumes() throws Exception {
		byte[] z = zip("remessa_info.xml", "<remessa-info/>", "BAL_VER.TXT", "linha de dados");
		File v1 = pasta.newFile("REMESSA.01");
		File v2 = pasta.newFile("REMESSA.02");
		// The zip is cut after 100 bytes, so neither volume is a complete archive on its own.
		Files.write(v1.toPath(), Arrays.copyOf(z, 100));
		Files.write(v2.toPath(), Arrays.copyOfRange(z, 100, z.length));

		assertTrue(extrai(v1));
		assertEquals(Arrays.asList(-3), eventos); // REMESSA.03 não existe

		v2.delete(); // respondido OK: só a metade, não é remessa
		eventos.clear();
		// With the second volume gone and the answer still true, a -5 event follows and extraction
		// returns false.
		assertFalse(extrai(v1));
		assertEquals(Arrays.asList(-3, -5), eventos);

		resposta = false; // cancelado
		eventos.clear();
		// Answering false at the first event stops the run there, with no further event.
		assertFalse(extrai(v1));
		assertEquals(Arrays.asList(-3), eventos);

		eventos.clear();
		File outro = pasta.newFile("dados.zip");
		Files.write(outro.toPath(), zip("BAL_VER.TXT", "x"));
		assertFalse(extrai(outro));
		assertFalse(extrai(new File(pasta.getRoot(), "nao-existe.01")));
		// A zip holding only BAL_VER.TXT yields -5 and a missing file yields -7, and both return
		// false.
		assertEquals(Arrays.asList(-5, -7), eventos);
	}
}
