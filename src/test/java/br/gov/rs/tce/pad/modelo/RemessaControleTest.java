/*
 * Checks that a data file holding only whitespace makes consolidacaoPrefeitura throw
 * ArquivoVazioException naming that file.
 */
package br.gov.rs.tce.pad.modelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.excecao.ArquivoVazioException;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class RemessaControleTest {

	@Test
	public void arquivoDeDadosVazio() throws Exception {
		File p = Files.createTempDirectory("remessa").toFile();
		// A single blank line counts as an empty data file.
		Files.write(new File(p, "BAL_VER.TXT").toPath(), " \n".getBytes());
		try {
			new RemessaControle(new Remessa(), p).consolidacaoPrefeitura(null); // para antes de ir ao banco
			fail();
		} catch (ArquivoVazioException e) {
			assertEquals("BAL_VER.TXT", e.getNomeArquivo());
		}
	}
}
