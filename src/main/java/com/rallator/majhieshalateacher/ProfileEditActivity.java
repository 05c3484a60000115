/*
 * Loads the signed-in teacher's profile from a web service into an edit form, lets the user change
 * it, checks the fields and posts the update back. onCreate binds the views and fonts, then
 * setText fetches the profile for the "userId" stored in shared preferences, fills the text fields
 * and selects spinner items through getIndex. When the stored UDISE code has 11 characters,
 * setText also starts a school-name lookup. Save runs validateFields and then postData, which
 * sends the form as JSON with the birth date rewritten by convertDate. On a success reply,
 * postData stores the new display name and switches to ProfileActivity. Each network call builds
 * its own Volley queue from the raw cert resource, and every method relies on prefs and
 * dateFormatter, which onCreate sets before anything else runs.
 */
package com.rallator.majhieshalateacher;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.rallator.majhieshalateacher.utils.CustomVolleyRequest;
import com.rallator.majhieshalateacher.utils.NetworkDetails;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the bound views, the shared preferences and the profile values last received from the
 * server; nothing here survives the activity being recreated except what the server and prefs
 * return again.
 */
public class ProfileEditActivity extends AppCompatActivity {
    /**
     * Filled from the profile response in setText; the values that are shown to the user have the
     * literal text "null", in any letter case, turned into an empty string first.
     */
    private String firstName, lastName, userId,  profilePic, email, mobileNo, udise, subject, standard, gender, user_id, dob, location, language;
    /**
     * Glyph labels drawn with the Font Awesome typeface in setFontAwesome; search_icon starts the
     * UDISE lookup and school_name_tv shows its result.
     */
    private TextView firstname_icon, lastname_icon, mobile_icon, email_icon, language_icon, city_icon, birthdate_icon, gender_icon, search_icon, school_name_tv, udise_icon;
    private EditText   firstname_et, lastname_et, mobile_et, email_et,
            city_et, birthdate_et, udise_et;
    private Button back_btn, save_btn;
    private Toolbar toolbar;
    private Spinner language_spn, gender_spn, subject_spn, standard_spn;
    /**
     * The app's private preference file, read for "userId" and written with "username" after a
     * successful save.
     */
    private SharedPreferences prefs;
    /**
     * Same dd/MM/yyyy pattern that convertDate parses, so a date chosen in the picker converts
     * cleanly when posted.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Replaced with a new dialog on every tap of the birth date field by setDateTimeField.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Returns true only when the "isLogin" key exists and holds true; a missing key or a stored
     * false both give false.
     */
    private Boolean checkLogin() {
        Boolean chk_isLogin = false;
        if (prefs.contains("isLogin")) {
            chk_isLogin = prefs.getBoolean("isLogin", false);
        } else {
            return false;
        }

        if (chk_isLogin) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        // Must be assigned before setText, which reads "userId" from it.
        prefs = getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Views have to be bound first, because setFontAwesome and setText dereference them
        // straight away.
        findViewsById();
        setFontAwesome();
        setText();
        search_icon.setOnClickListener(view -> {
            String udise = udise_et.getText().toString();
            Log.e("udise : ", udise);
            // Hides the previous school name before a new lookup, so a failed or empty reply
            // leaves the label hidden rather than showing an old school.
            school_name_tv.setVisibility(View.GONE);
            handleSearchUdise(udise);
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every check in validateFields passes.
                if (validateFields())
                    postData();
            }
        });

        birthdate_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field's input type is TYPE_NULL, so this picker is the only way to change
                // the date; a fresh dialog opening on today's date is built on each click.
                if (view == birthdate_et) {
                    setDateTimeField();
                    datePickerDialog.show();
                }
            }
        });
    }

    /**
     * Reads trimmed text fields and the spinners' selected items, then checks them in a fixed
     * order and stops at the first failure; text fields get an inline error, spinners get a Toast.
     * For example, a mobile value "98765" fails the length check even though it is not empty.
     */
    private boolean validateFields() {
        String firstname = firstname_et.getText().toString().trim();
        String lastname = lastname_et.getText().toString().trim();
        String mobile = mobile_et.getText().toString().trim();
        String email = email_et.getText().toString().trim();
        String birthdate = birthdate_et.getText().toString().trim();
        String udise = udise_et.getText().toString().trim();
        String city = city_et.getText().toString().trim();
        String gender = gender_spn.getSelectedItem().toString();
        String language = language_spn.getSelectedItem().toString();
        String standard = standard_spn.getSelectedItem().toString();
        String subject = subject_spn.getSelectedItem().toString();

        if (firstname.isEmpty()) {
            firstname_et.setError("First name is required");
            return false;
        }
        if (lastname.isEmpty()) {
            lastname_et.setError("Last name is required");
            return false;
        }
        // Only the length is checked, exactly 10 characters, so an empty field and a short number
        // both land here with the same message.
        if (mobile.length() != 10) {
            mobile_et.setError("Mobile number is required");
            return false;
        }
        if (email.isEmpty()) {
            email_et.setError("Email address is required");
            return false;
        }
        if (birthdate.isEmpty()) {
            birthdate_et.setError("Birthdate is required");
            return false;
        }
        // The code must be exactly 11 characters, the same length setText uses to decide whether
        // to look up the school name.
        if (udise.length() != 11) {
            udise_et.setError("UDISE code is required");
            return false;
        }
        if (city.isEmpty()) {
            city_et.setError("City is required");
            return false;
        }
        // Each spinner is compared, ignoring case, with its own placeholder text: "Select" for
        // gender and "Select Language", "Select Standard" or "Select Subject" for the others.
        if (gender.isEmpty() || gender.equalsIgnoreCase("Select")) {
            Toast.makeText(this, "Please select a gender", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (language.isEmpty() || language.equalsIgnoreCase("Select Language")) {
            Toast.makeText(this, "Please select a language", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (standard.isEmpty() || standard.equalsIgnoreCase("Select Standard")) {
            Toast.makeText(this, "Please select a standard", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (subject.isEmpty() || subject.equalsIgnoreCase("Select Subject")) {
            Toast.makeText(this, "Please select a subject", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Sends a GET with the code appended to the URL path and shows the reply body as the school
     * name after stripping its surrounding quotes. The call returns at once and the label updates
     * later on the main thread; it is used by the search icon and by setText.
     */
    public void handleSearchUdise(String udise) {
        InputStream certificateInputStream = getResources().openRawResource(R.raw.cert);
        // The raw cert resource is handed to CustomVolleyRequest, and a new queue is built for
        // every lookup.
        RequestQueue requestQueue = CustomVolleyRequest.newRequestQueue(ProfileEditActivity.this, certificateInputStream);

        String url = "https://api.teacher-portal.example/api/Values/GetSchoolNameFromUdise/" + udise;

        // Create a new request
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET, url,
                response -> {
                    // Handle the response

                    if (response != null && response.length() > 2) {
                        // Reached only for replies longer than two characters, so an empty quoted
                        // string "" leaves the label hidden.
                        Log.e("school name : ", response);
                        school_name_tv.setVisibility(View.VISIBLE);
                        school_name_tv.setText(removeFirstAndLastDoubleQuotes(response));
                    }
                },
                error -> {
                    // Failures are only logged; the school name label stays hidden.
                    Log.e("err", String.valueOf(error.getMessage()));
                });

        // Add the request to the RequestQueue
        requestQueue.add(stringRequest);
    }

    /**
     * Builds a JSON object from the current form values and POSTs it as the raw request body. A
     * reply of success, with or without JSON quotes, counts as saved; any other reply or a network
     * error shows the same backend Toast. Without a network nothing is sent.
     */
    public void postData() {

        if (NetworkDetails.isNetworkAvailable(ProfileEditActivity.this)) {
            InputStream certificateInputStream = getResources().openRawResource(R.raw.cert);
            RequestQueue requestQueue = CustomVolleyRequest.newRequestQueue(ProfileEditActivity.this, certificateInputStream);
            String url = "https://api.teacher-portal.example/api/Values/UpdateTeacherUserDetails";

           JSONObject jsonObject = new JSONObject();
            try {
                // The teacher id comes from preferences, not from the teacherid field that setText
                // received.
                jsonObject.put("teacherid", prefs.getString("userId",""));
                jsonObject.put("firstname", firstname_et.getText().toString());
                jsonObject.put("lastname", lastname_et.getText().toString());
                jsonObject.put("gender",gender_spn.getSelectedItem().toString());
                // Rewrites dd/MM/yyyy to yyyy-MM-dd, e.g. "05/03/1990" becomes "1990-03-05"; text
                // that cannot be parsed is sent as an empty string.
                jsonObject.put("dob",  convertDate(birthdate_et.getText().toString()));
                jsonObject.put("email",email_et.getText().toString());
                jsonObject.put("mobile", mobile_et.getText().toString());
                jsonObject.put("udise",udise_et.getText().toString());
                // The city field is sent under the "state" key, the same key setText reads back
                // into city_et.
                jsonObject.put("state",city_et.getText().toString());
                // The standard is sent as its spinner position rather than its text, e.g. the
                // third item sends 2, while setText selects it again by matching the item text.
                jsonObject.put("standard", standard_spn.getSelectedItemPosition());
                jsonObject.put("teachingsubject",subject_spn.getSelectedItem().toString());
                jsonObject.put("language",language_spn.getSelectedItem().toString());
            } catch (JSONException e) {
                // A JSONException from put is rethrown unchecked.
                throw new RuntimeException(e);
            }

            Log.e("data",jsonObject.toString());

            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST,
                    url,
                    response -> {
                        Log.e("profile update res",response);
                        // Accepts both the JSON-encoded string "\"success\"" and the bare word,
                        // since StringRequest hands over the body text unparsed.
                        if(Objects.equals(response, "\"success\"") || Objects.equals(response, "success")){
                            Toast.makeText(ProfileEditActivity.this,"Profile updated successfully!!!",Toast.LENGTH_SHORT).show();
                            // Stores the display name as "First Last" under "username" before
                            // leaving the screen.
                            prefs.edit().putString("username", firstname_et.getText().toString()+" "+lastname_et.getText().toString()).apply();
                            finishActivity();
                        }else{
                            Toast.makeText(ProfileEditActivity.this,"Error at backend!!!",Toast.LENGTH_LONG).show();
                        }
                    },
                    error -> Toast.makeText(ProfileEditActivity.this,"Error at backend!!!",Toast.LENGTH_LONG).show()){
                // Override getBody() to provide the request payload
                @Override
                public byte[] getBody() {
                    // Overriding getBody makes the JSON text the POST body, encoded as UTF-8, in
                    // place of Volley's form-parameter body.
                    try {
                        return jsonObject.toString().getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                // Override getBodyContentType() to set the content type
                @Override
                public String getBodyContentType() {
                    // Declares the body as JSON so the server parses it as such rather than as
                    // form data.
                    return "application/json; charset=utf-8";
                }
            };

            requestQueue.add(stringRequest);
        }else{
            Toast.makeText(this,getString(R.string.no_working_internet_msg),Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Parses a dd/MM/yyyy string and formats it as yyyy-MM-dd; a ParseException is printed and ""
     * is returned. The parser is lenient by default, so "31/02/2020" rolls over to "2020-03-02"
     * instead of failing.
     */
    public static String convertDate(String inputDateStr) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat outputDateFormat = null;
        try {
            Date date = inputDateFormat.parse(inputDateStr);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                 outputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            }
            return outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Strips one quote from each end only when both ends are quoted, e.g. "\"ABC School\"" becomes
     * ABC School; a single quote character or text quoted at one end only is returned unchanged.
     */
    public static String removeFirstAndLastDoubleQuotes(String input) {
        // Check if the string has at least 2 characters (to avoid index errors)
        if (input.length() >= 2 && input.startsWith("\"") && input.endsWith("\"")) {
            return input.substring(1, input.length() - 1);
        }
        return input;
    }


    /**
     * Binds every view from the layout and installs the toolbar as the action bar with the up
     * arrow hidden; several EditTexts here use layout ids ending in _tv.
     */
    private void findViewsById() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        firstname_icon = findViewById(R.id.firstname_icon);
        lastname_icon = findViewById(R.id.lastname_icon);
        mobile_icon = findViewById(R.id.mobile_icon);
        email_icon = findViewById(R.id.email_icon);
        language_icon = findViewById(R.id.language_icon);
        city_icon = findViewById(R.id.city_icon);
        birthdate_icon = findViewById(R.id.birthdate_icon);
        gender_icon = findViewById(R.id.gender_icon);
        search_icon = findViewById(R.id.udise_search_icon);
        school_name_tv = findViewById(R.id.school_name_tv);


        firstname_et = findViewById(R.id.firstname_tv);
        lastname_et = findViewById(R.id.lastname_tv);
        mobile_et = findViewById(R.id.mobile_tv);
        email_et = findViewById(R.id.email_tv);
        language_spn = findViewById(R.id.language_spn);
        city_et = findViewById(R.id.city_tv);
        udise_et = findViewById(R.id.udise_et);
        udise_icon = findViewById(R.id.udise_icon);
        birthdate_et = findViewById(R.id.birthdate_tv);
        // TYPE_NULL stops the soft keyboard from opening, leaving the date picker as the only
        // input.
        birthdate_et.setInputType(InputType.TYPE_NULL);
        gender_spn = findViewById(R.id.gender_spn);
        standard_spn = findViewById(R.id.standard_spn);
        subject_spn = findViewById(R.id.subject_spn);
        save_btn = findViewById(R.id.save_btn);

    }


    private void setFontAwesome() {
        // The typeface is loaded from assets once and shared by every icon label and the save
        // button so their glyph characters render as icons.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        firstname_icon.setTypeface(font);
        lastname_icon.setTypeface(font);
        mobile_icon.setTypeface(font);
        email_icon.setTypeface(font);
        language_icon.setTypeface(font);
        city_icon.setTypeface(font);
        birthdate_icon.setTypeface(font);
        gender_icon.setTypeface(font);
        save_btn.setTypeface(font);
        udise_icon.setTypeface(font);
        search_icon.setTypeface(font);
    }

    /**
     * Requires a non-empty "userId" in preferences and a working network; otherwise only a Toast
     * is shown. It then shows a loading dialog, GETs the profile by id and copies each field into
     * the form.
     */
    private void setText() {
        String chk_userId = prefs.getString("userId","");
        if (!chk_userId.isEmpty()) {
            if (NetworkDetails.isNetworkAvailable(this)) {
                //Progress Dialog
                final ProgressDialog pd = new ProgressDialog(this);
                pd.setMessage("Loading..please wait");
                pd.show();
                // Keeps the user from dismissing the dialog while the request runs; both the
                // success and error listeners dismiss it.
                pd.setCancelable(false);

                InputStream certificateInputStream = getResources().openRawResource(R.raw.cert);

                RequestQueue requestQueue = CustomVolleyRequest.newRequestQueue(ProfileEditActivity.this, certificateInputStream);
                String url = "https://api.teacher-portal.example/api/values/TeacherUserDetails/" + chk_userId;


                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    profilePic = response.getString("profilepicture");
                                    firstName = response.getString("firstname");
                                    lastName = response.getString("lastname");
                                    email = response.getString("email");
                                    mobileNo = response.getString("mobile");
                                    user_id = response.getString("teacherid");
                                    location = response.getString("state");
                                    language = response.getString("language");
                                    dob = response.getString("dob");
                                    gender = response.getString("gender");
                                    udise = response.getString("udise");
                                    standard = response.getString("standard");
                                    subject = response.getString("teachingsubject");


                                    String default_val = "";

                                    // The server sends missing values as the text "null", so they
                                    // are replaced by empty strings before being shown; comparing
                                    // in lower case also catches "NULL".
                                    if (firstName.toLowerCase().equals("null")) {
                                        firstName = default_val;
                                    }

                                    if (lastName.toLowerCase().equals("null")) {
                                        lastName = default_val;
                                    }
                                    if (mobileNo != null && mobileNo.toLowerCase().equals("null")) {
                                        mobileNo = default_val;
                                    }

                                    if (email != null &&email.toLowerCase().equals("null") || Objects.requireNonNull(email).length() == 0) {
                                        email = default_val;
                                    }

                                    if (dob != null &&dob.toLowerCase().equals("null") || Objects.requireNonNull(dob).length() == 0) {
                                        dob = default_val;
                                    }

                                    if (gender != null &&gender.toLowerCase().equals("null") || Objects.requireNonNull(gender).length() == 0) {
                                        gender = default_val;
                                    }
                                    if (location != null &&location.toLowerCase().equals("null") || Objects.requireNonNull(location).length() == 0) {
                                        location = default_val;
                                    }

                                    if(language != null && language.toLowerCase().equals("null")){
                                        language = default_val;}

                                    if(udise != null && udise.toLowerCase().equals("null")){
                                        udise = default_val;}
                                    if(standard.toLowerCase().equals("null")){
                                        standard = "";
                                    }
                                    if(subject.toLowerCase().equals("null")){
                                        subject = "";
                                    }

                                    firstname_et.setText(firstName);
                                    lastname_et.setText(lastName);
                                    mobile_et.setText(mobileNo);
                                    email_et.setText(email);
                                    // The server's dob is a date-time such as
                                    // "1990-03-05T00:00:00", shown as "05/03/1990"; if parsing
                                    // fails the raw dob text is shown instead, so an empty dob
                                    // stays empty.
                                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");

                                    try {
                                        Date date = inputFormat.parse(dob);
                                        String formattedDate = outputFormat.format(date);
                                        birthdate_et.setText(formattedDate);
                                    } catch (Exception e) {
                                        Log.e("date parse",e.getMessage());
                                        birthdate_et.setText(dob);
                                    }


                                    // getIndex falls back to position 0 when no item matches, so
                                    // an empty gender selects the first item.
                                    gender_spn.setSelection(getIndex(gender_spn, gender));

                                    udise_et.setText(udise);
                                    // Looks up the school only for an 11-character code, matching
                                    // the length validateFields requires.
                                    if(udise != null && udise.length() == 11)
                                        handleSearchUdise(udise);

                                    city_et.setText(location);

                                    language_spn.setSelection(getIndex(language_spn, language));
                                    standard_spn.setSelection(getIndex(standard_spn, standard));
                                    subject_spn.setSelection(getIndex(subject_spn, subject));
                                } catch (JSONException e) {
                                    // A key missing from the response makes getString throw, and
                                    // the exception is rethrown unchecked.
                                    throw new RuntimeException(e);
                                }

                                pd.dismiss();
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ProfileEditActivity.this,"Unable to load the profile. Please try again.",Toast.LENGTH_SHORT).show();
                        // Dismissed here as well so a failed load does not leave the
                        // non-cancelable dialog on screen.
                        pd.dismiss();

                    }
                });

                requestQueue.add(jsonObjectRequest);
            } else {
                Toast.makeText(ProfileEditActivity.this, getResources().getString(R.string.no_working_internet_msg), Toast.LENGTH_LONG).show();
            }
        } else {
            // Reached when no "userId" is stored; the form stays empty.
            Toast.makeText(ProfileEditActivity.this,"You need to login",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens ProfileActivity and finishes this one, so Back does not return to the edit form.
     */
    private void finishActivity() {
        Intent i = new Intent(this, ProfileActivity.class);
        startActivity(i);
        this.finish();
    }


    /**
     * Builds a picker that opens on today's date and writes the chosen date with dateFormatter.
     * DatePicker months are zero-based like Calendar's, so picking March passes 2 and formats as
     * "/03/".
     */
    private void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                birthdate_et.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }
    /**
     * Scans the spinner from the top and returns the first item whose text matches, ignoring case;
     * with no match or an empty spinner it returns 0.
     */
    private int getIndex(Spinner spinner, String myString)
    {
        int index = 0;

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }
}
