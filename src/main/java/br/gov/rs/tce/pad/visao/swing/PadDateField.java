/*
 * Caps typed or pasted text at the pattern's length through DocumentSizeFilter, and checks the
 * text only when focus is lost for good with non-blank content.
 */
package br.gov.rs.tce.pad.visao.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import br.gov.rs.tce.pad.visao.util.DocumentSizeFilter;

/** Campo de data no formato dado; ao perder o foco com uma data invalida, avisa com a mensagem. */
public class PadDateField extends JTextField {

    public PadDateField(String format, String mensagem) {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentSizeFilter(format.length()));
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                String texto = getText().trim();
                // Temporary focus losses, such as switching windows, and blank text are not
                // checked, so an empty field never warns.
                if (e.isTemporary() || texto.isEmpty()) {
                    return;
                }
                SimpleDateFormat f = new SimpleDateFormat(format);
                f.setLenient(false);
                ParsePosition p = new ParsePosition(0);
                // Parsing can succeed on a prefix, so the position must also reach the end of the
                // text. Non-lenient parsing rejects values like day 32 instead of rolling them
                // over.
                if (f.parse(texto, p) == null || p.getIndex() != texto.length()) {
                    JOptionPane.showMessageDialog(PadDateField.this, mensagem, "Atenção", JOptionPane.WARNING_MESSAGE);
                }
            }
        });
    }
}
