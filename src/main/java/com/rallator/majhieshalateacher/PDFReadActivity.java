/*
 * Displays the PDF reading layout; the activity sets its content view and does nothing else.
 */
package com.rallator.majhieshalateacher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PDFReadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfread);
    }
}
