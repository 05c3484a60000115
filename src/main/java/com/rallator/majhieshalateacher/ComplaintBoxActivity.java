/*
 * Lists the teacher's complaints and links to the screen for adding one. onCreate binds the views,
 * loads the prefs and, when a network is available, fetches the complaints for the stored userId
 * and binds them to a RecyclerView through ComplaintBoxAdapter. Back opens HomeActivity and the
 * add button opens AddComplaintActivity; both finish this screen. onResume records a start time on
 * the DigitalSakshar application object for a logged-in user.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rallator.majhieshalateacher.adapter.ComplaintBoxAdapter;
import com.rallator.majhieshalateacher.model.ComplaintBoxModel;
import com.rallator.majhieshalateacher.utils.DigitalSakshar;
import com.rallator.majhieshalateacher.utils.NetworkDetails;
import com.rallator.majhieshalateacher.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplaintBoxActivity extends AppCompatActivity {
    private Button back_btn, add_complaint;
    private SharedPreferences prefs;
    private RelativeLayout m_try_again_rl;
    private ScrollView m_layout;
    private DigitalSakshar appState;
    ComplaintBoxAdapter adapter;
    /**
     * Replaced by the response body once the complaint request succeeds.
     */
    private ArrayList<ComplaintBoxModel> complaintList; // Create Arraylist For Adapter Class
    RecyclerView recycleview_complaint;

    @Override
    protected void onResume() {
        super.onResume();
        if(checkLogin()){
            appState = ((DigitalSakshar) getApplicationContext());
            appState.setStartTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void onStop() {
        if(checkLogin()){
            String chk_userId = prefs.getString("userId", "");
            if(!chk_userId.isEmpty()){
                Utility.isApplicationSentToBackground(this);
            }
        }
        super.onStop();
    }
    /**
     * Returns true only when the isLogin key exists in the prefs and holds true.
     */
    private Boolean checkLogin() {
        if (prefs.contains("isLogin")) {
            Boolean chk_isLogin = prefs.getBoolean("isLogin", false);
            if (chk_isLogin == true) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_box);

        back_btn = findViewById(R.id.back_btn);
        recycleview_complaint = findViewById(R.id.recycleview_complaint);
        m_layout = findViewById(R.id.layout_complaint);
        add_complaint = findViewById(R.id.add_complaint);
        // Loaded before onResume runs, because checkLogin there reads prefs.
        prefs = getSharedPreferences(getResources().getString(R.string.prefs), Context.MODE_PRIVATE);

        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        back_btn.setTypeface(font);
        add_complaint.setTypeface(font);
        // For the Data of Arraylist
        complaintList = new ArrayList<>();
        getDataComplaint();

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // Finishing after the start means this list is not left beneath the add screen in the back
        // stack.
        add_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ComplaintBoxActivity.this, AddComplaintActivity.class);
                startActivity(i);
                finish();
            }
        });

    }

    /**
     * Starts HomeActivity explicitly instead of relying on the back stack, then finishes this
     * screen.
     */
    private void finishActivity() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * With no network nothing is requested and no message is shown. Otherwise the request uses the
     * stored userId, which is an empty string if none is stored.
     */
    private void getDataComplaint() {
        if (NetworkDetails.isNetworkAvailable(this)) {
            m_layout.setVisibility(View.VISIBLE);

            String teacher = prefs.getString("userId", "");
            RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
            Call<ArrayList<ComplaintBoxModel>> call = retroFitAPI.getComplaintListDetails(teacher);
            call.enqueue(new Callback<ArrayList<ComplaintBoxModel>>() {
                @Override
                public void onResponse(Call<ArrayList<ComplaintBoxModel>> call, Response<ArrayList<ComplaintBoxModel>> response) {
                    Log.e("complaint", new Gson().toJson(response.body()));
                    complaintList = response.body();
                    // A null body returns with the RecyclerView unbound.
                    if (complaintList == null) {
                        return;
                    }
                    // Sets a fresh layout manager and adapter over the whole list once per
                    // element. For 3 complaints it binds three times and the last adapter stays;
                    // an empty list binds nothing.
                    for (int i = 0; i < complaintList.size(); i++) {
                        ComplaintBoxAdapter complaintBoxAdapter = new ComplaintBoxAdapter(ComplaintBoxActivity.this, complaintList);
                        LinearLayoutManager llm = new LinearLayoutManager(ComplaintBoxActivity.this, RecyclerView.VERTICAL, false);
                        llm.setStackFromEnd(false);
                        recycleview_complaint.setLayoutManager(llm);
                        recycleview_complaint.setAdapter(complaintBoxAdapter);
                    }
                }
                @Override
                public void onFailure(Call<ArrayList<ComplaintBoxModel>> call, Throwable t) {
                    Log.e("complaint", String.valueOf(t.getMessage()));
                    Toast.makeText(ComplaintBoxActivity.this, "Complaint error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
