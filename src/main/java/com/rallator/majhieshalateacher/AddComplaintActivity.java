/*
 * Lets a user file a complaint: the issue type picked in a spinner and a typed description are
 * posted as JSON, with the user id stored in preferences appended to the endpoint path. onCreate
 * loads the preferences and binds the views. The save button checks both values before postData
 * sends them through a Volley queue built with a raw certificate resource. A Success reply returns
 * to ComplaintBoxActivity, while any other reply, an error or no network only shows a toast and
 * keeps the form open.
 */
package com.rallator.majhieshalateacher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.rallator.majhieshalateacher.utils.CustomVolleyRequest;
import com.rallator.majhieshalateacher.utils.NetworkDetails;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AddComplaintActivity extends AppCompatActivity{


    private Toolbar toolbar;

    private EditText complaint_edit_text;
    private Spinner Issue_spn;
    private TextView issue_type_text;
    private Button save_btn,back_btn;
    private SharedPreferences prefs;
    private TextView complaint_text;
    /**
     * Returns true only when the isLogin key exists and holds true; a missing key or a stored
     * false both give false.
     */
    private Boolean checkLogin(){
        if(prefs.contains("isLogin")){
            Boolean chk_isLogin = prefs.getBoolean("isLogin", false);
            if (chk_isLogin == true){
                return true;
            } else return false;
        } else return false;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_add);
        // The preferences must be loaded before either click can fire, since checkLogin and
        // postData both read from them.
        prefs = getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);
        findViewsById();

        Typeface  font = Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf");

        back_btn.setTypeface(font);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the selected spinner label and the description must be non-empty; isEmpty
                // does not trim, so a description of only spaces still passes.
                if(!Issue_spn.getSelectedItem().toString().isEmpty() && !complaint_edit_text.getText().toString().isEmpty()) {
                    postData();
                } else {
                    Toast.makeText(AddComplaintActivity.this, "Please enter both the values", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    public void postData() {



        // Without a network nothing is built or sent, and only the no-internet message is shown.
        if (NetworkDetails.isNetworkAvailable(this)) {
            InputStream complaintInputStream = getResources().openRawResource(R.raw.cert);
            RequestQueue rq = CustomVolleyRequest.newRequestQueue(AddComplaintActivity.this, complaintInputStream);

            String url = "https://api.example/api/Values/AddComplaintMES/";

            // The body is built up front and captured by getBody below, so the values sent are the
            // ones on screen when save was pressed.
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("issuetype", Issue_spn.getSelectedItem().toString());
                jsonObject.put("discription", complaint_edit_text.getText().toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // The stored user id is appended to the endpoint path in the request below; with no id
            // saved, the bare path is used.
            Log.e("complaint", jsonObject.toString());

            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url + prefs.getString("userId", ""),
                    response -> {
                        Log.e("complaintupdate", response);
                        // Both the bare word and the word wrapped in double quotes count as
                        // success, since a JSON string reply reaches the StringRequest with its
                        // quotes intact. Any other body is taken to mean a duplicate complaint.
                        if (Objects.equals(response, "\"Success\"") || Objects.equals(response, "Success")){
                            Toast.makeText(this, "Complaint updated " +
                                    "successfully!!!", Toast.LENGTH_SHORT).show();
                            finishActivity();
                            finish();
                        } else {
                            Toast.makeText(this, "Same Complaint cannot be created!!!", Toast.LENGTH_LONG).show();
                        }

                    }, error -> {
                // Any Volley error, such as a timeout or a non-2xx status, ends here and leaves
                // the form as it was.
                Toast.makeText(this, "Error While Submitting Complaint!!!", Toast.LENGTH_LONG).show();
            }) {
                // With no params set, StringRequest would post an empty body, so the JSON text is
                // supplied here as UTF-8 bytes, matching the content type declared below.
                @Override
                public byte[] getBody() {
                    try {
                        return jsonObject.toString().getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        uee.printStackTrace();
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            rq.add(stringRequest);

        } else {
            Toast.makeText(this, getString(R.string.no_working_internet_msg), Toast.LENGTH_LONG).show();
        }
    }




    private void findViewsById(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        issue_type_text = findViewById(R.id.issue_type_text);
        complaint_text = findViewById(R.id.complaint_text);

        complaint_edit_text = findViewById(R.id.complaint_edit_text);

        Issue_spn=findViewById(R.id.Issue_spn);
        save_btn = findViewById(R.id.save_btn);
        back_btn = findViewById(R.id.back_btn);
    }


    /**
     * Opens the complaint list and finishes this screen, so Back does not return to the form.
     */
    private void finishActivity(){
        Intent i = new Intent(AddComplaintActivity.this, ComplaintBoxActivity.class);
        startActivity(i);
        finish();
    }


    /**
     * Case-insensitive linear search for the first spinner item whose text equals myString. It
     * returns that position, or 0 when none matches, so a miss looks like a match on the first
     * item; for items Water and power with the string POWER, the result is 1.
     */
    private int getIndex(Spinner spinner, String myString){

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
