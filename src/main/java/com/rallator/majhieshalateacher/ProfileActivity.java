/*
 * Shows the logged-in teacher's profile, fetched once from the server when the screen is created.
 * onCreate wires the edit button. It reveals the certificate button only when prefs hold a
 * non-empty cert_date. It then requests the teacher by the stored userId, unless that id is empty
 * or there is no network, and each of those cases ends in a toast instead. A non-null reply is
 * passed to show, which fills every text view through setText and text, so null fields appear as
 * empty strings.
 */
package com.rallator.majhieshalateacher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rallator.majhieshalateacher.model.TeacherMaster;
import com.rallator.majhieshalateacher.utils.NetworkDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the teacher's profile, with a button to edit it and, once the dashboard has stored a
 * certificate date, one to open the certificate.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);

        findViewById(R.id.edit_profile).setOnClickListener(view ->
                startActivity(new Intent(ProfileActivity.this, ProfileEditActivity.class)));

        // certDate is captured now, while the username extra is read from prefs only when the
        // button is tapped.
        String certDate = prefs.getString("cert_date", "");
        if (!certDate.isEmpty()) {
            View certificate = findViewById(R.id.certificate_btn);
            certificate.setVisibility(View.VISIBLE);
            certificate.setOnClickListener(view -> startActivity(new Intent(ProfileActivity.this, CertificateActivity.class)
                    .putExtra("username", prefs.getString("username", ""))
                    .putExtra("date", certDate)));
        }

        // An empty userId means no stored login, so no request is made.
        String userId = prefs.getString("userId", "");
        if (userId.isEmpty()) {
            Toast.makeText(this, "You need to login", Toast.LENGTH_LONG).show();
        } else if (!NetworkDetails.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_working_internet_msg), Toast.LENGTH_LONG).show();
        } else {
            // The callbacks below touch views; RetrofitClientInstance delivers them on the main
            // thread.
            RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
            retroFitAPI.getTeacherUserDetails(userId).enqueue(new Callback<TeacherMaster>() {
                @Override
                public void onResponse(Call<TeacherMaster> call, Response<TeacherMaster> response) {
                    TeacherMaster teacher = response.body();
                    // Retrofit gives a null body for a non-success status, so such a reply leaves
                    // the layout's texts unchanged and shows no toast.
                    if (teacher != null) {
                        show(teacher);
                    }
                }

                @Override
                public void onFailure(Call<TeacherMaster> call, Throwable t) {
                    Toast.makeText(ProfileActivity.this, "Please Try Again.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void show(TeacherMaster teacher) {
        // With a last name but no first name, the leading space is trimmed off; with neither, the
        // name is empty.
        setText(R.id.name_tv, (text(teacher.getFirstname()) + " " + text(teacher.getLastname())).trim());
        setText(R.id.mobile_no_tv, teacher.getMobile());
        setText(R.id.email_tv, teacher.getEmail());
        // The server sends the birth date as yyyy-MM-dd'T'HH:mm:ss; it is shown as dd/MM/yyyy.
        String dob = text(teacher.getDob());
        try {
            // Locale.US keeps the digits and separators fixed whatever the device language. parse
            // reads only the leading match, so trailing text after the seconds still parses. A
            // null dob has already become "", which throws ParseException and stays empty.
            dob = new SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(dob));
        } catch (ParseException e) {
            // shown as it came
        }
        setText(R.id.dob_tv, dob);
        setText(R.id.gender_tv, teacher.getGender());
        setText(R.id.language_tv, teacher.getLanguage());
        setText(R.id.location_tv, teacher.getState());
        setText(R.id.udise_tv, teacher.getUdise());
        setText(R.id.standard_tv, teacher.getStandard());
        setText(R.id.subject_tv, teacher.getTeachingsubject());
    }

    /**
     * Every value passes through text, so the view always receives a non-null string.
     */
    private void setText(int id, String value) {
        ((TextView) findViewById(id)).setText(text(value));
    }

    /**
     * Maps null to ""; any other value, blank or not, passes through unchanged.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
