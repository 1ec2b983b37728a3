/*
 * Rebuilds a message configuration file from the help pages. Each file in the avisos directory is
 * read, matched against two HTML layouts, and turned into a mensagem XML fragment. Fragments are
 * keyed by the file's base name in a map sorted by GeraAjuda.CodigoRegraComparator. They are then
 * wrapped in a mensagens root and written as UTF-8 to a fixed relative path, and main only calls
 * carregaArquivosAjuda.
 */
package br.gov.rs.tce.pad.geracao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GeraMensagem {

	static final Log log = LogFactory.getLog(GeraAjuda.class);

	int DEFAULT_BUFFER_SIZE = 8192;
	String dirStr = "../PAD-Modelo/ajuda/html/avisos";
	String outMensagensStr = "../PAD-Modelo/src/mensagens-geradas.xml";
	

	
	/**
	 * Reads the file as Windows-1252 first and again as UTF-8 when the text contains charset=UTF-8
	 * past its first character. The declaration is ASCII, so the first read finds it either way.
	 * En dashes are then turned into hyphens.
	 */
	String leArquivo(File f) throws IOException {
		// le como Windows-1252; se o html declara UTF-8, le de novo em UTF-8
		String s = leArquivo(f, "Windows-1252");
		if(s.indexOf("charset=UTF-8") > 0) {
			s = leArquivo(f, "UTF-8");
		}
		s = s.replace('\u2013', '-');
		return s;
	}
	
	String leArquivo(File f, String charset) throws IOException {
		Reader fr = new InputStreamReader(new FileInputStream(f), charset);
		char[] buf = new char[DEFAULT_BUFFER_SIZE];
		StringBuilder sb = new StringBuilder();
		int n = 0;
		// Reads until the reader returns -1, appending only the n chars filled by each call.
		while((n = fr.read(buf)) >= 0) {
			sb.append(buf, 0, n);
		}
		fr.close();
		return sb.toString();
	}
	
	/**
	 * Overwrites f, always writing UTF-8 regardless of how the inputs were read.
	 */
	void escreveArquivo(File f, String s) throws IOException {
		Writer fw = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8);
		fw.write(s);
		fw.close();
	}
	
	String geraMensagem(String codigo, String arquivo, String texto, String comoResolver, String tipo) {
		String comoResolverFinal = comoResolver.trim();
		// Any < in the resolution text wraps it in CDATA, so its HTML tags stay text inside the
		// XML.
		if(comoResolverFinal.indexOf("<") >= 0) {
			comoResolverFinal = "<![CDATA[\n" + comoResolverFinal + "\n]]>";
		}
		return 
				"  <mensagem>\n" + 
				"    <texto>" + texto.trim() +  "</texto>\n"+
				"    <tipo>" + tipo.trim() + "</tipo>\n"+
				"    <codigo>" + codigo.trim() +  "</codigo>\n"+
				"    <arquivos>" + arquivo.trim() + "</arquivos>\n"+
				"    <como-resolver>\n" + 
				"      " + comoResolverFinal + "\n"+
				"    </como-resolver>\n" + 
				"  </mensagem>\n"
		;
	}
	
	String prepend() {
		return "<mensagens>\n";
	}
	
	String append() {
		return "</mensagens>\n";
	}

	/**
	 * Captures four groups: 1 the code after BODY, 2 the type, 3 the description, and 4 everything
	 * up to </BODY>, which DOTALL lets span lines. Line breaks between tags are optional, and tags
	 * match in any case.
	 */
	static final Pattern PTRN_AVISO = Pattern.compile("<BODY>(?:\r\n)?([^<]+)(?:\r\n)?<BR>(?:\r\n)?<B>Tipo de Erro</B>(?:\r\n)?<BR>([^<]+)<BR>(?:\r\n)?<B>Descri(?:[^<]+) do Erro</B>(?:\r\n)?<BR>([^<]+)<BR>(?:\r\n)?<B>Como resolver</B>(?:\r\n)?<BR>(.+)</BODY>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	/**
	 * Second layout, which adds an Arquivo field: 1 code, 2 file, 3 validation type, 4
	 * description, 5 resolution.
	 */
	static final Pattern PTRN_AVISO2 = Pattern.compile("<BODY>(?:\r\n)?([^<]+)(?:\r\n)?<BR>(?:\r\n)?<B>Arquivo</B>(?:\r\n)?<BR>([^<]+)<BR><B>Tipo de Valida(?:[^<]+)</B>(?:\r\n)?<BR>([^<]+)<BR>(?:\r\n)?<B>Descri(?:[^<]+) do Erro</B>(?:\r\n)?<BR>([^<]+)<BR>(?:\r\n)?<B>Como resolver</B>(?:\r\n)?<BR>(.+)</BODY>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	
	String getFName(File f) {
		String fname = f.getName();
		// Keeps the text before the first dot, so E1.html gives E1. The name must contain a dot.
		fname = fname.substring(0, fname.indexOf('.'));
		return fname;
	}
	
	void carregaArquivosAjuda() throws IOException {
		File dir = new File(dirStr);
		if(! dir.exists()) {
			log.warn("não existe: " + dir);
			log.info("work dir: " + System.getProperty("user.dir"));
			return;
		}
		File[] fls = dir.listFiles();
		int cY = 0;
		int cY2 = 0;
		int cN = 0;
		// Keyed by base name, so the output follows code order and a later file with the same base
		// name replaces an earlier one.
		Map<String, String> arquivos = new TreeMap<String, String>(new GeraAjuda.CodigoRegraComparator());
		for(File f : fls) {
			String content = leArquivo(f);
			Matcher m = PTRN_AVISO.matcher(content);
			// The first layout is tried first, and its message gets an empty type.
			if(m.find()) {
				String msg = 	geraMensagem(m.group(1), m.group(2), m.group(3), m.group(4), "");
				arquivos.put(getFName(f), msg);
				cY++;
			}
			else {
				Matcher m2 = PTRN_AVISO2.matcher(content);
				if(m2.find()) {
					String tipo = m2.group(3);
					// Known labels become E, W or J, and any other label is kept as written.
					if(tipo.equals("Erro")) {
						tipo = "E";
					}
					if(tipo.equals("Aviso")) {
						tipo = "W";
					}
					if(tipo.equals("Aviso Justificado")) {
						tipo = "J";
					}
					String msg = 	geraMensagem(m2.group(1), m2.group(2), m2.group(4), m2.group(5), tipo);
					arquivos.put(getFName(f), msg);
					cY2++;
				}
				else {
					log.info("sem match: " + f);
					cN++;
				}
			}
		}
		StringBuilder out = new StringBuilder();
		out.append(prepend());
		for(Map.Entry<String, String> s : arquivos.entrySet()) {
			out.append(s.getValue());
		}
		out.append(append());
		File outf = new File(outMensagensStr);
		escreveArquivo(outf, out.toString());
		// Counts of files matched by the first layout, by the second layout, and by neither.
		log.info("cY=" + cY + " ; cY2=" + cY2 + " ; cN=" + cN + " -- file: " + outMensagensStr);
		
	}
	
	
	public static void main(String[] args) throws IOException {
		GeraMensagem gm = new GeraMensagem();
		gm.carregaArquivosAjuda();		
	}
	
	
	
}
