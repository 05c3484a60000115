/*
 * Stand-in for iText's com.itextpdf.text.Document, which is AGPL and not used here. It is
 * OpenPDF's Document (com.github.librepdf:openpdf) under the name CertificateActivity imports;
 * page size, margins, open, add and close are OpenPDF's own.
 */
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
}
