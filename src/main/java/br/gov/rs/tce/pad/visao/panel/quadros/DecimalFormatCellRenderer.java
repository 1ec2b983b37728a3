/*
 * Table cell renderer that draws numbers with the given DecimalFormat pattern and Brazilian
 * symbols, right-aligned on a light grey background.
 */
package br.gov.rs.tce.pad.visao.panel.quadros;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

/** Exibe numeros alinhados a direita no formato (DecimalFormat, pt-BR) dado, em celula nao editavel. */
public class DecimalFormatCellRenderer extends DefaultTableCellRenderer {
    private final DecimalFormat formato;

    public DecimalFormatCellRenderer(String format) {
        formato = new DecimalFormat(format, DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
        setHorizontalAlignment(JLabel.RIGHT);
        setBackground(Color.LIGHT_GRAY);
    }

    @Override
    protected void setValue(Object value) {
        // Only Number values are formatted, e.g. with "#,##0.00" the value 1234.5 shows as
        // 1.234,50; text or null reaches the default renderer unchanged.
        super.setValue(value instanceof Number ? formato.format(value) : value);
    }
}
