/*
 * Lets a user edit the description of an existing complaint. onCreate shows the id, issue type and
 * current description from the launching Intent's extras. The submit button, once the description
 * is non-empty, calls postData, which builds a JSON body from the three fields and POSTs it with
 * Volley to an update endpoint with the stored userId appended. A "Success" reply or the back
 * button opens ComplaintBoxActivity and finishes this screen.
 */
package com.rallator.majhieshalateacher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.rallator.majhieshalateacher.utils.CustomVolleyRequest;
import com.rallator.majhieshalateacher.utils.DigitalSakshar;
import com.rallator.majhieshalateacher.utils.NetworkDetails;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditComplaintActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private Button back_btn;
    private TextView complaint_id_tv,complaint_type_tv;
    private EditText complaint_desc_et;
    private Button complaint_submit_btn;

    private DigitalSakshar appState;
    private SharedPreferences prefs;
    String chk_userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_edit);
        prefs = getSharedPreferences(getResources().getString(R.string.prefs), Context.MODE_PRIVATE);

        findViewsById();
        // Loads the icon font from assets so the back button's text renders as a glyph.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        back_btn.setTypeface(font);
        setText();

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        complaint_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected; text of just spaces passes and is sent.
                if (complaint_desc_et.getText().toString().isEmpty()) {
                    Toast.makeText(EditComplaintActivity.this, "Please enter the Description", Toast.LENGTH_SHORT).show();
                } else {
                    postData();
                }
            }
        });
    }
    private void findViewsById()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        complaint_id_tv=findViewById(R.id.complaint_id_tv);
        complaint_type_tv=findViewById(R.id.complaint_type_tv);
        complaint_desc_et=findViewById(R.id.complaint_desc_et);
        back_btn = findViewById(R.id.back_btn);
        complaint_submit_btn =findViewById(R.id.complaint_submit_btn);
    }

    private void setText()
    {
        // Expects three string extras; their keys, including the spelling "discription", must
        // match those the launching screen puts.
        Bundle b = getIntent().getExtras();
        complaint_id_tv.setText(b.getString("complaintid"));
        complaint_type_tv.setText(b.getString("issuetype"));
        complaint_desc_et.setText(b.getString("discription"));
    }

    /**
     * Opens ComplaintBoxActivity as a new screen and then closes this one.
     */
    private void finishActivity() {
        Intent i = new Intent(EditComplaintActivity.this, ComplaintBoxActivity.class);
        startActivity(i);
        EditComplaintActivity.this.finish();
    }
    public void postData(){
        if (NetworkDetails.isNetworkAvailable(this)) {
            // The raw certificate resource is handed to CustomVolleyRequest to build the request
            // queue for this call.
            InputStream certificateInputStream = getResources().openRawResource(R.raw.cert);
            RequestQueue requestQueue = CustomVolleyRequest.newRequestQueue(this, certificateInputStream);
            String url = "https://api.learnportal.example/api/Values/UpdateCompliantMES/";
            JSONObject jsonObject = new JSONObject();
            try {
                // The JSON keys mirror the Intent extra keys, including "discription".
                jsonObject.put("complaintid",complaint_id_tv.getText().toString());
                jsonObject.put("issuetype",complaint_type_tv.getText().toString());
                jsonObject.put("discription",complaint_desc_et.getText().toString());
            } catch (JSONException e) {
                // A JSONException is rethrown unchecked rather than handled.
                throw new RuntimeException(e);
            }
            Log.e("data", jsonObject.toString());

            // The stored userId is appended to the URL; with none stored, the URL ends in the
            // trailing slash.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url+prefs.getString("userId", ""), response -> {
                Log.e("update", response);
                // Accepts a JSON-quoted or bare "Success"; any other body shows the backend error
                // toast and the screen stays open.
                if (Objects.equals(response, "\"Success\"") || Objects.equals(response, "Success")) {
                    Toast.makeText(this, "complaint updated successfully!!!", Toast.LENGTH_SHORT).show();
                    finishActivity();
                    finish();
                } else {
                    Toast.makeText(this, "Error at backend!!!", Toast.LENGTH_LONG).show();
                }
            }, error -> {
                // On a Volley error the user stays on the screen and can submit again.
                Toast.makeText(this, "Error While Updating Complaint!!!", Toast.LENGTH_LONG).show();
            }) {
                @Override
                public byte[] getBody() {
                    try {
                        return jsonObject.toString().getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    // Declares the body as JSON so it matches what getBody sends.
                    return "application/json; charset=utf-8";
                }
            };
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(this, getString(R.string.no_working_internet_msg), Toast.LENGTH_LONG).show();
        }

    }
}
