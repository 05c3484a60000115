/*
 * Lists the logged-in user's achievements. One request, using the stored user id and language,
 * returns courses with marks and exam dates. They are shown in a vertical list, or an empty-state
 * view replaces the list when nothing comes back. The request runs once, in onCreate, and only
 * when a user id is stored and a network is available. While logged in, onResume stamps a start
 * time in the application object. onStop posts the elapsed app duration when the app goes to the
 * background, and resets the stored "appDuration" when the server answers Success.
 */
package com.rallator.majhieshalateacher;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallator.majhieshalateacher.adapter.MoreAchieveDashboardAdapter;
import com.rallator.majhieshalateacher.model.CourseModel;
import com.rallator.majhieshalateacher.model.HomeDataNew;
import com.rallator.majhieshalateacher.utils.DigitalSakshar;
import com.rallator.majhieshalateacher.utils.NetworkDetails;
import com.rallator.majhieshalateacher.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreAchieveDashboardActivity extends AppCompatActivity {
    private TextView title_tv;
    private Button back_btn;
    private RecyclerView moreRecycleView;
    /**
     * Shown in place of the list when the server returns no achievements.
     */
    private TextView empty_view;
    private ArrayList<HomeDataNew> dataList;
    private SharedPreferences prefs;
    /**
     * Set only in onResume when logged in; onStop uses it behind the same login check.
     */
    private DigitalSakshar appState;

    @Override
    protected void onResume() {
        super.onResume();
        if (checkLogin()) {
            appState = ((DigitalSakshar) getApplicationContext());
            appState.setStartTime(System.currentTimeMillis());
        }
    }
    /**
     * Posts the duration only when the user is logged in, a user id is stored, and Utility reports
     * that the app was sent to the background. All three checks must pass.
     */
    @Override
    protected void onStop() {
        if (checkLogin()) {
            String chk_userId = prefs.getString("userId", "");
            if (!chk_userId.isEmpty()) {
                if (Utility.isApplicationSentToBackground(this)) {
                    String appDurationTime = appState.GetAppDuration();
                    postDuration(chk_userId, appDurationTime);
                }
            }
        }
        super.onStop();
    }
    /**
     * The reply matters only for resetting the stored "appDuration". A body of Success, bare or
     * quoted and in any case, triggers the reset; anything else, including a failure, leaves the
     * value as it was.
     */
    private void postDuration(String userid, String appTimeDuration) {
        RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
        Call<String> call =  retroFitAPI.appDuration(userid, appTimeDuration);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null && (response.body().equalsIgnoreCase("\"Success\"") || response.body().equalsIgnoreCase("Success"))) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putString("appDuration", getResources().getString(R.string.app_duration_default));
                    e.commit();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                Log.e("AppDuration Verify Activity", String.valueOf(throwable.getMessage()));
            }
        });
    }
    /**
     * True only when the "isLogin" key exists and is true.
     */
    private Boolean checkLogin() {
        Boolean isLogin = false;
        if (prefs.contains("isLogin")) {
            Boolean chk_isLogin = prefs.getBoolean("isLogin", false);

            if (chk_isLogin) {
                isLogin = true;
            }
        }
        return isLogin;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_achieve_dashboard);

        empty_view = findViewById(R.id.empty_view);
        title_tv = findViewById(R.id.title_tv);
        back_btn = findViewById(R.id.back_btn);
        moreRecycleView = findViewById(R.id.recycleview_more);

        Typeface font = Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf");
        back_btn.setTypeface(font);

        dataList = new ArrayList<>();

        final LinearLayoutManager llm = new LinearLayoutManager(MoreAchieveDashboardActivity.this, LinearLayoutManager.VERTICAL, false);
        llm.setStackFromEnd(false);
        moreRecycleView.setLayoutManager(llm);


        // Prefixes the title taken from the layout. For example, a layout title of Achievements
        // becomes My Achievements.
        title_tv.setText("My " + title_tv.getText().toString());

        // Opened after the views are found. Later lifecycle calls rely on it through checkLogin:
        // onResume, which runs after onCreate, and onStop.
        prefs = getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);
        String language = prefs.getString("language", "Marathi");
        String chk_userId = prefs.getString("userId", "");
        // With no stored user id, nothing is fetched and no message appears, so the screen shows
        // an empty list and no empty view.
        if (!chk_userId.isEmpty()) {
            if (NetworkDetails.isNetworkAvailable(this)) {

                final ProgressDialog pd = new ProgressDialog(this);
                pd.setMessage("Loading..please wait");
                pd.show();
                pd.setCancelable(false);

                RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
                // The language is the stored one, "Marathi" when none is stored.
                Call<List<CourseModel>> call =  retroFitAPI.getMoreAchievements(chk_userId, language);

                call.enqueue(new Callback<List<CourseModel>>() {
                    @Override
                    public void onResponse(Call<List<CourseModel>> call, Response<List<CourseModel>> response) {
                        try {
                            List<CourseModel> list = response.body();
                            // An empty list hides the RecyclerView and shows the empty view. A
                            // non-empty one does the reverse and builds one row per course.
                            if (list.size() == 0) {
                                moreRecycleView.setVisibility(View.GONE);
                                empty_view.setVisibility(View.VISIBLE);
                            }
                            else {
                                moreRecycleView.setVisibility(View.VISIBLE);
                                empty_view.setVisibility(View.GONE);
                                for (int i = 0; i < list.size(); i++) {
                                    CourseModel courseModel = list.get(i);
                                    HomeDataNew moreData = new HomeDataNew();
                                    moreData.setCourseId(courseModel.getCourseId());
                                    moreData.setCourseName(courseModel.getCourseName());
                                    moreData.setCourseDescription(courseModel.getDescription());
                                    moreData.setCourseImageUrl(courseModel.getCourseImg_Back());

                                    // Besides the course fields, each row carries the marks, the
                                    // description a second time, and the exam date stored through
                                    // setCategory.
                                    moreData.setMarksObtained(courseModel.getMarksObtained());
                                    moreData.setDescription(courseModel.getDescription());
                                    moreData.setCategory(courseModel.getExamdate());

                                    dataList.add(moreData);
                                }
                                // The adapter is created only once every row has been added, so
                                // the list is bound in one step.
                                MoreAchieveDashboardAdapter moreAdapter = new MoreAchieveDashboardAdapter(MoreAchieveDashboardActivity.this, dataList);
                                moreRecycleView.setAdapter(moreAdapter);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(MoreAchieveDashboardActivity.this, "Something went wrong, Please try later", Toast.LENGTH_LONG).show();
                        }
                        // The dialog is closed after the try/catch, so it goes away whether
                        // binding succeeded or an exception was caught.
                        pd.dismiss();
                    }
                    @Override
                    public void onFailure(Call<List<CourseModel>> call, Throwable throwable) {
                        pd.dismiss();
                        Log.e("MoreAchivements", String.valueOf(throwable.getMessage()));
                    }
                });
            }
            else {
                // Unlike the module screen, a missing network only shows a toast here; there is no
                // retry control.
                Toast.makeText(this, getString(R.string.no_working_internet_msg), Toast.LENGTH_LONG).show();
            }
        }
        // Wired on every path, including when no user id is stored and nothing was fetched.
        back_btn.setOnClickListener(view -> finish());
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Only the search item is routed to a handler; the superclass result is returned for every
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            search_clicked();
        }
        return super.onOptionsItemSelected(item);
    }
    private void search_clicked() {
    }
}
