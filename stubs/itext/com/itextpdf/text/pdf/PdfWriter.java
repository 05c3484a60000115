/*
 * Stand-in for iText's com.itextpdf.text.pdf.PdfWriter, which is AGPL and not used here.
 * getInstance attaches OpenPDF's writer (com.github.librepdf:openpdf) to the document.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

import java.io.OutputStream;

public class PdfWriter {

    private PdfWriter() {
    }

    public static com.lowagie.text.pdf.PdfWriter getInstance(Document document, OutputStream os) {
        return com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
    }
}
