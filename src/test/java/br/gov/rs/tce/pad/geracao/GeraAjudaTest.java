/*
 * Checks GeraAjuda end to end against the project's rule configuration: which codes are collected
 * as active, inactive or left out, in what order, and the single HTML page per initial letter that
 * it writes.
 */
package br.gov.rs.tce.pad.geracao;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeraAjudaTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void regrasAtivasInativasEIgnoradasViramUmaPaginaPorLetra() throws Exception {
		GeraAjuda gera = new GeraAjuda();
		Map<String, Boolean> regras = gera.getTodasRegras();
		// evento, campo, regra de campo, arquivo vazio, PK, referencia, apontado por regra
		for (String ativa : new String[] { "DEC_12", "DEC_2", "DEC_3a", "DEC_1", "DEC_7", "DEC_8", "DEC_9", "RDE_3" }) {
			// A missing code would make the Boolean unboxing throw rather than fail the assertion.
			assertTrue(ativa, regras.get(ativa));
		}
		for (String inativa : new String[] { "DEC_4", "DEC_11", "LRF_1", "REC_9" }) {
			assertFalse(inativa, regras.get(inativa));
		}
		for (String ignorada : new String[] { "DEC_1enc", "CAB_1", "ErroArq_2", "MSG_1", "UC048_1" }) {
			assertFalse(ignorada, regras.containsKey(ignorada));
		}
		// DEC_12 does not come after DEC_1 here, so the keys are not in plain string order; DEC_3a
		// sits between DEC_3 and DEC_4.
		assertEquals("[DEC_1, DEC_2, DEC_3, DEC_3a, DEC_4]", new ArrayList<String>(regras.keySet()).subList(0, 5).toString());

		File dir = tmp.newFolder();
		gera.geraAjuda(regras, dir.getPath() + "/");
		String[] paginas = dir.list();
		Arrays.sort(paginas);
		assertEquals("[D.html, L.html, R.html]", Arrays.toString(paginas));
		String d = Files.readString(new File(dir, "D.html").toPath());
		// Splitting on <TR> yields the text before the first row plus one piece per row, so three
		// pieces means two rows.
		String[] linhas = d.split("<TR>"); // 13 codigos: linhas de 10 e 3
		assertEquals(3, linhas.length);
		// Pieces after splitting on <TD>, minus one, give the cell count of that row.
		assertEquals(10, linhas[1].split("<TD>").length - 1);
		assertEquals(3, linhas[2].split("<TD>").length - 1);
		// Inactive codes are drawn gray and active ones blue; the L page holds only inactive
		// LRF_1, so no blue.
		assertTrue(d.contains("\"DEC_4\">\r\n                  <param name=\"textColor\" value=\"gray\""));
		assertTrue(d.contains("\"DEC_9\">\r\n                  <param name=\"textColor\" value=\"blue\""));
		assertFalse(Files.readString(new File(dir, "L.html").toPath()).contains("blue"));
	}
}
