/*
 * Exercises ConfiguracaoControle.carregaDadosArquivoXML: caching by configuration name, forced
 * reload, loading from an explicit path, the field layout read from arquivos-complementares and
 * the error on an unknown name.
 */
package br.gov.rs.tce.pad.modelo;

import static org.junit.Assert.*;

import br.gov.rs.tce.pad.beans.Arquivos;
import br.gov.rs.tce.pad.beans.Campo;
import br.gov.rs.tce.pad.beans.Regras;
import br.gov.rs.tce.pad.excecao.ConfiguracaoException;
import br.gov.rs.tce.pad.excecao.VerificacaoException;

import java.io.File;

import org.junit.Test;

public class ConfiguracaoControleTest {

	@Test
	public void cacheRecargaERegraPorNome() throws Exception {
		Regras regras = (Regras) ConfiguracaoControle.carregaDadosArquivoXML("regras");
		assertSame(regras, ConfiguracaoControle.carregaDadosArquivoXML("regras"));
		// The third argument forces a fresh read, and the new instance becomes the cached one.
		Regras relida = (Regras) ConfiguracaoControle.carregaDadosArquivoXML("regras", null, true);
		assertNotSame(regras, relida);
		assertSame(relida, ConfiguracaoControle.carregaDadosArquivoXML("regras"));
		assertEquals("DEC_9", relida.getRegraPorNome("RegraDataDecreto").getCodigoMensagem());
		try {
			// Lookup goes by rule name, not by message code, so a code must throw.
			relida.getRegraPorNome("DEC_9");
			fail();
		} catch (VerificacaoException e) {
		}
	}

	@Test
	public void arquivoDoCaminhoNoClasspathELeiauteDosCampos() {
		// The v21 variant holds one file; reloading with null goes back to the default, which
		// holds two.
		Arquivos v21 = (Arquivos) ConfiguracaoControle.carregaDadosArquivoXML("arquivos-complementares",
				new File("xml/arquivos/v21/arquivos-complementares.xml"), true);
		assertEquals(1, v21.getTodosArquivos().size());
		Arquivos arqs = (Arquivos) ConfiguracaoControle.carregaDadosArquivoXML("arquivos-complementares", null, true);
		assertEquals(2, arqs.getTodosArquivos().size());
		Campo c = arqs.getTodosArquivos().get(0).getFormato().getCampo()[0];
		assertEquals("NR_DECRETO", c.getNome());
		assertEquals(10, c.getTamanho());
		assertEquals("decretos", arqs.getTodosArquivos().get(0).getTabela().getNome());
		// The second file's table has an empty, non-null reference array.
		assertEquals(0, arqs.getTodosArquivos().get(1).getTabela().getReferencia().length);
	}

	@Test(expected = ConfiguracaoException.class)
	public void nomeDesconhecido() {
		ConfiguracaoControle.carregaDadosArquivoXML("desconhecida");
	}
}
