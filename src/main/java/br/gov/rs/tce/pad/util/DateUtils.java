package br.gov.rs.tce.pad.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Datas no formato dd/MM/yyyy. */
public final class DateUtils {
    private static final String FORMATO = "dd/MM/yyyy";

    private DateUtils() {
    }

    public static String getStringFromDate(Date data) {
        return new SimpleDateFormat(FORMATO).format(data);
    }

    /** A data do texto, ou null se o texto nao for uma data dd/MM/yyyy valida. */
    public static Date getDateFromString(String texto) {
        if (texto == null || !texto.trim().matches("\\d{2}/\\d{2}/\\d{4}")) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(FORMATO);
        f.setLenient(false);
        try {
            return f.parse(texto.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
