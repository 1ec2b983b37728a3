/*
 * Clips each insert or replacement so the document's length never exceeds max; inserts go through
 * replace with a length of zero.
 */
package br.gov.rs.tce.pad.visao.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/** Limita o texto do documento a um numero maximo de caracteres; o excesso e descartado. */
public class DocumentSizeFilter extends DocumentFilter {
    private final int max;

    public DocumentSizeFilter(int max) {
        this.max = max;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String texto, AttributeSet attr) throws BadLocationException {
        replace(fb, offset, 0, texto, attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String texto, AttributeSet attr)
            throws BadLocationException {
        // Room left once the replaced span is gone: with max 10, length 8 and 2 replaced, cabe is
        // 4, so "abcdef" becomes "abcd". Negative room empties the text.
        int cabe = max - (fb.getDocument().getLength() - length);
        if (texto != null && texto.length() > cabe) {
            texto = texto.substring(0, Math.max(cabe, 0));
        }
        super.replace(fb, offset, length, texto, attr);
    }
}
