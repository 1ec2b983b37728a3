/*
 * Writes a folder of help pages, runs GeraMensagem over it and reads the generated XML back
 * through ConfiguracaoControle, checking message order, type letters and the fields pulled out of
 * each page.
 */
package br.gov.rs.tce.pad.geracao;

import static org.junit.Assert.*;

import br.gov.rs.tce.pad.beans.Mensagem;
import br.gov.rs.tce.pad.beans.Mensagens;
import br.gov.rs.tce.pad.modelo.ConfiguracaoControle;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeraMensagemTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String CRLF = "\r\n";

	/**
	 * Help page layout with CRLF breaks and the sections Arquivo, Tipo de Validação, Descrição do
	 * Erro and Como resolver.
	 */
	static String pagina2(String codigo, String tipo) {
		return "<HTML><BODY>" + CRLF + codigo + CRLF + "<BR>" + CRLF + "<B>Arquivo</B>" + CRLF + "<BR>DECRETO.TXT<BR>"
				+ "<B>Tipo de Validação</B>" + CRLF + "<BR>" + tipo + "<BR>" + CRLF + "<B>Descrição do Erro</B>" + CRLF
				+ "<BR>Texto de " + codigo + "<BR>" + CRLF + "<B>Como resolver</B>" + CRLF + "<BR>Corrija <B>já</B>.</BODY></HTML>";
	}

	@Test
	public void geraMensagensDasPaginasEmOrdemDeCodigo() throws Exception {
		File dir = tmp.newFolder();
		Charset cp1252 = Charset.forName("Windows-1252");
		Files.writeString(new File(dir, "DEC_10.html").toPath(), pagina2("DEC_10", "Aviso"), cp1252);
		Files.writeString(new File(dir, "DEC_3.html").toPath(), pagina2("DEC_3", "Aviso Justificado"), cp1252);
		// Unlike the others, written in UTF-8 and declaring it in a meta tag, so both encodings
		// must be read correctly.
		Files.writeString(new File(dir, "DEC_1.html").toPath(),
				"<meta charset=UTF-8>" + pagina2("DEC_1", "Erro"));
		// Uses the header Tipo de Erro and has no Arquivo section, so its type comes out empty.
		Files.writeString(new File(dir, "DEC_2.html").toPath(), "<HTML><BODY>DEC_2" + CRLF + "<BR>" + CRLF
				+ "<B>Tipo de Erro</B>" + CRLF + "<BR>Erro<BR>" + CRLF + "<B>Descrição do Erro</B>" + CRLF
				+ "<BR>Texto de DEC_2<BR>" + CRLF + "<B>Como resolver</B>" + CRLF + "<BR>Corrija.</BODY></HTML>", cp1252);
		// A page with no message code, expected to produce no message.
		Files.writeString(new File(dir, "indice.html").toPath(), "<HTML><BODY>índice</BODY></HTML>");
		File saida = new File(dir, "mensagens-geradas.xml");

		GeraMensagem gm = new GeraMensagem();
		gm.dirStr = dir.getPath();
		gm.outMensagensStr = saida.getPath();
		gm.carregaArquivosAjuda();

		try {
			Mensagens ms = (Mensagens) ConfiguracaoControle.carregaDadosArquivoXML("mensagens", saida, true);
			List<String> lidas = new ArrayList<String>();
			for (Mensagem m : ms.getMensagem()) {
				lidas.add(m.getCodigo() + ":" + m.getTipo());
			}
			// Codes sort numerically, DEC_10 last; Erro maps to E, Aviso Justificado to J and
			// Aviso to W.
			assertEquals("[DEC_1:E, DEC_2:, DEC_3:J, DEC_10:W]", lidas.toString());
			Mensagem m1 = ms.getMensagem().get(0);
			assertEquals("Texto de DEC_1", m1.getTexto());
			assertEquals("DECRETO.TXT", m1.getArquivos());
			// Trimmed because the text keeps surrounding whitespace; inner bold markup survives.
			assertEquals("Corrija <B>já</B>.", m1.getComoResolver().trim());
		} finally {
			// Reloading with a null path restores the default messages so later tests do not see
			// this temporary file.
			ConfiguracaoControle.carregaDadosArquivoXML("mensagens", null, true);
		}
	}
}
