package com.rallator.majhieshalateacher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Checks the OTP the server sent for the mobile number WelcomeActivity signed in with. The right
 * one logs the teacher in (WelcomeActivity has stored the userId) and opens HomeActivity.
 */
public class LoginOTPActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_otpactivity);
        SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);

        Intent i = getIntent();
        String otp = i.getStringExtra("otp");
        String language = i.getStringExtra("language");
        ((TextView) findViewById(R.id.mobile_no_tv)).setText(i.getStringExtra("mobile"));
        // "New" is the server's type for a number it has just registered.
        if ("New".equalsIgnoreCase(i.getStringExtra("type"))) {
            findViewById(R.id.new_user_message_tv).setVisibility(View.VISIBLE);
        }

        EditText[] boxes = {findViewById(R.id.otp_box_1), findViewById(R.id.otp_box_2),
                findViewById(R.id.otp_box_3), findViewById(R.id.otp_box_4)};
        findViewById(R.id.submit_btn).setOnClickListener(view -> {
            StringBuilder entered = new StringBuilder();
            for (EditText box : boxes) {
                entered.append(box.getText().toString().trim());
            }
            if (entered.toString().equals(otp)) {
                prefs.edit().putBoolean("isLogin", true).putString("language", language).commit();
                startActivity(new Intent(LoginOTPActivity.this, HomeActivity.class));
                finish();
            } else {
                Toast.makeText(LoginOTPActivity.this, "Wrong OTP. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
