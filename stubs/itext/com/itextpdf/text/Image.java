/*
 * Stand-in for iText's com.itextpdf.text.Image, which is AGPL and not used here. getInstance
 * hands the decoding to OpenPDF (com.github.librepdf:openpdf) and wraps the result, so the
 * size, scaling and alignment calls are OpenPDF's own.
 */
package com.itextpdf.text;

import com.lowagie.text.BadElementException;

import java.io.IOException;

public class Image extends com.lowagie.text.Image {

    private Image(com.lowagie.text.Image image) {
        super(image);
    }

    public static Image getInstance(byte[] imageBytes) throws BadElementException, IOException {
        return new Image(com.lowagie.text.Image.getInstance(imageBytes));
    }
}
