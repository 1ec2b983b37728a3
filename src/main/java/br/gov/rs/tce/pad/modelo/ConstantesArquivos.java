package br.gov.rs.tce.pad.modelo;

import java.io.File;

public interface ConstantesArquivos {
	/** Pasta de trabalho em que os arquivos de remessa são extraídos. */
	String PATH_GRAVACAO_DESKTOP = System.getProperty("user.home") + File.separator + "PAD" + File.separator + "temp";
}
