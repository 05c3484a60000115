/*
 * Shows a teacher's dashboard. onCreate binds the views and calls getDataDashboard, which runs
 * only when a userId is stored and the network is up. It fetches a DashboardModel over Retrofit,
 * saves the name, certificate and feedback fields to SharedPreferences, fills the header texts,
 * animates the profile bar and fills two short lists through the inner adapters. When offline it
 * swaps the main layout for a try-again panel whose button repeats the fetch. onResume records a
 * start time and onStop posts the elapsed app time, and both do so only while the isLogin flag is
 * true.
 */
package com.rallator.majhieshalateacher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.rallator.majhieshalateacher.model.AchievementsData;
import com.rallator.majhieshalateacher.model.CourseModel;
import com.rallator.majhieshalateacher.model.DashboardData;
import com.rallator.majhieshalateacher.model.DashboardModel;
import com.rallator.majhieshalateacher.utils.DigitalSakshar;
import com.rallator.majhieshalateacher.utils.NetworkDetails;
import com.rallator.majhieshalateacher.utils.Utility;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends AppCompatActivity {

    private TextView m_name_tv;
    private TextView m_appTime_tv;
    private TextView m_profile_percent_tv;
    private TextView m_numOfCourses_tv;
    private TextView m_numOfAchievements_tv;
    private TextView m_course_btn;
    private TextView m_achieve_btn;
    private ProgressBar m_profile_progress;
    private TextView m_empty_course_tv;
    private TextView m_empty_achieve_tv;
    private ListView m_course_lv;
    private ListView m_achieve_lv;
    /**
     * Course rows backing m_course_lv; each successful fetch appends to it, and the item click
     * handler reads it by position, so its order must match the adapter's.
     */
    private ArrayList<DashboardData> dataList;
    /**
     * Achievement rows backing m_achieve_lv; filled the same way as dataList from the model's
     * achievements.
     */
    private ArrayList<AchievementsData> achievementList;
    private Button m_try_again_btn;
    private RelativeLayout m_try_again_rl;
    private RelativeLayout m_layout;
    private CircleImageView m_profile_pic;

    /**
     * Application object cast to DigitalSakshar; assigned only in onResume while logged in, and
     * onStop reads it under the same login check.
     */
    private DigitalSakshar appState;
    /**
     * Opened in onCreate; checkLogin, onStop and the fetch all read it, so it must be set before
     * any of them runs.
     */
    private SharedPreferences prefs;


    @Override
    protected void onResume()
    {
        super.onResume();
        // Starts a fresh timing interval each time the screen returns, but only for a logged-in
        // user.
        if(checkLogin())
        {
            appState = ((DigitalSakshar) getApplicationContext());
            appState.setStartTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void onStop()
    {
        // A logged-out user or an empty stored userId sends nothing.
        if(checkLogin()) {
            String chk_userId = prefs.getString("userId", "");
            if (!chk_userId.isEmpty()) {
                Log.e("check", "onStop working");
                // The duration is posted only when Utility reports the application as sent to the
                // background.
                if (Utility.isApplicationSentToBackground(this)) {
                    Log.e("check", "fun working");
                    String appDuration = appState.GetAppDuration();

                    Log.e("check", appDuration);
                    postDuration(chk_userId, appDuration);
                }
            }
        }
        // The superclass call comes after the upload is queued, matching the framework's
        // requirement that super.onStop be called.
        super.onStop();
    }

    //post method for app duration
    private void postDuration(String userid, String appDuration) {
        // Builds a service from the shared Retrofit instance and sends userId and duration
        // asynchronously; the reply arrives in the callbacks below.
        RetroFitAPI retroFitAPI =
                RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
        Call<String> call = retroFitAPI.appDuration(userid,appDuration);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Accepts the reply either as a JSON-quoted "Success" or as the bare word; on a
                // match the stored appDuration is reset to the default string resource.
                if(response.body() != null && (response.body().equalsIgnoreCase("\"Success\"") || response.body().equalsIgnoreCase("Success"))) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putString("appDuration", getResources().getString(R.string.app_duration_default));
                    // commit writes synchronously, so the reset is stored before the callback
                    // returns.
                    e.commit();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure only a log line is written and the stored appDuration is left
                // unchanged.
                Log.e("AppDuration Verify Activity", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Preferences must be opened before getDataDashboard, which reads userId and language from
        // them.
        prefs = getSharedPreferences(getResources().getString(R.string.prefs), Context.MODE_PRIVATE);

        FindViews();
        // Both lists exist before the fetch because the response callback appends to them.
        achievementList = new ArrayList<>();
        dataList = new ArrayList<>();
        getDataDashboard();

        m_try_again_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying reruns the whole fetch, including the network check that toggles the
                // try-again panel.
                getDataDashboard();
            }
        });

        m_course_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(DashboardActivity.this, MoreDashboardActivity.class);
                startActivity(i);
            }
        });

        m_achieve_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(DashboardActivity.this, MoreAchieveDashboardActivity.class);
                startActivity(i);
            }
        });

        m_course_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position maps straight into dataList because the course adapter is built on that
                // same list.
                DashboardData object = dataList.get(position);
                Intent i = new Intent(DashboardActivity.this, CompetencyActivity.class);
                i.putExtra("moduleId", object.getModId());
                i.putExtra("moduleTitle", object.getCourseName());
                i.putExtra("banner_img", object.getModuleImg_Back());
                i.putExtra("isDashboard", true);
                startActivity(i);
            }
        });

        // Achievement rows have an empty click handler, so tapping them does nothing.
        m_achieve_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
    }

    private void getDataDashboard(){
        String chk_userId = prefs.getString("userId", "");
        // Falls back to "Marathi" when no language has been saved.
        String chk_language = prefs.getString("language", "Marathi");

        // With no stored userId nothing is fetched and neither layout's visibility is changed.
        if (!chk_userId.isEmpty()) {
            if(NetworkDetails.isNetworkAvailable(this)) {
                m_layout.setVisibility(View.VISIBLE);
                m_try_again_rl.setVisibility(View.GONE);
                // The dialog is made non-cancelable and is dismissed in both onResponse and
                // onFailure.
                ProgressDialog pd = new ProgressDialog(this);
                pd.setMessage("Loading..please wait");
                pd.show();
                pd.setCancelable(false);
                RetroFitAPI retroFitAPI =
                        RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
                Call<DashboardModel> call = retroFitAPI.getTeacherDashboard(chk_userId,chk_language);
                call.enqueue(new Callback<DashboardModel>() {
                    @Override
                    public void onResponse(Call<DashboardModel> call, Response<DashboardModel> response) {
                        // Any exception here, including a null body from an error response, ends
                        // in the toast; pd.dismiss runs after the try either way.
                        try {
                            Log.e("url", call.request().url().toString());
                            // Created inside the Retrofit callback, which runs on the Android main
                            // thread, so its posts update views on that thread.
                            final Handler handler = new Handler();
                            DashboardModel model = response.body();

                            String f_name = model.getUserName();
                            // Null certificate and feedback dates are stored as empty strings so
                            // later readers always get a String.
                            prefs.edit()
                                    .putString("username", f_name)
                                    .putInt("cert_downloaded", model.getCertificatestatus())
                                    .putString("cert_date", (model.getCertificatedate() != null) ? model.getCertificatedate() : "")
                                    .putInt("feedback_given", model.getFeedbackstatus())
                                    .putString("feedback_date", (model.getFeedbackdate() != null) ? model.getFeedbackdate() : "")
                                    .apply();
                            String profile_pic;

                            if (model.getProfilPic() == null) {
                                profile_pic = "";
                            } else {
                                profile_pic = model.getProfilPic();
                            }

                            String numOfCourses = String.valueOf(model.getNumOfCourses());
                            String numOfAchievements = String.valueOf(model.getNumOfAchievements());
                            String appTime = model.getAppTime();
                            String percent = String.valueOf(model.getProfileCompletePercent());
                            Log.e("per", percent);

                            m_name_tv.setText(f_name);
                            m_appTime_tv.setText(appTime + " hrs \n App Time");
                            m_numOfAchievements_tv.setText(numOfAchievements + " \n Achievements");
                            m_numOfCourses_tv.setText(numOfCourses + " \n Courses View");
                            // The picture is loaded only for a non-empty name that is not the text
                            // "null"; otherwise the view keeps its layout image.
                            if (
                                    !profile_pic.toLowerCase().equals(null) &&
                                            !profile_pic.toLowerCase().equals("") &&
                                            !profile_pic.toLowerCase().equals("null")
                            ) {

                                String imgPath = "https://learnportal.example/AppContent/IMAGES/profilepic/" + profile_pic;

                                Picasso.with(DashboardActivity.this).load(imgPath).into(m_profile_pic);

                            }
                            Log.e("Percent", percent);
                            // The percent is parsed as a float to bound the animation loop below;
                            // for 40 the loop runs 40 steps, showing 1 through 40.
                            final float percentFloat = Float.parseFloat(percent);

                            // Animates the profile completion bar step by step
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int progressStatus = 0; progressStatus < percentFloat; ++progressStatus) {
                                        final int finalProgressStatus = progressStatus + 1;
                                        handler.post(new Runnable() {
                                            public void run() {
                                                m_profile_progress.setProgress(finalProgressStatus);
                                                // Shows the current step against the bar's maximum,
                                                // e.g. "40/100" when the bar's max is 100.
                                                m_profile_percent_tv.setText(String.valueOf(finalProgressStatus)+"/" + String.valueOf(m_profile_progress.getMax()));
                                            }
                                        });
                                        try {
                                            // Sleep for 50 milliseconds.
                                            //Just to display the progress slowly
                                            Thread.sleep(50);
                                        }
                                        catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).start();

                            List<CourseModel> courseModelList = model.getCourses();

                            // At most three courses are shown; with five, three rows are added and
                            // the list height is set to 160 pixels.
                            int loopLength = courseModelList.size();

                            if (loopLength > 3) {
                                loopLength = 3;
                                ViewGroup.LayoutParams params = m_course_lv.getLayoutParams();
                                params.height = 160;
                                m_course_lv.setLayoutParams(params);
                            }

                            // Copies each CourseModel into a DashboardData, carrying the module
                            // id, title and banner used by the click handler.
                            for (int i = 0; i < loopLength; i++) {
                                CourseModel courseModel = courseModelList.get(i);
                                DashboardData data = new DashboardData();
                                data.setCourseId(courseModel.getCourseId());
                                data.setCourseName(courseModel.getCourseName());
                                data.setCourseImg_Back(courseModel.getCourseImg_Back());
                                data.setCourseVideoPercent(String.valueOf(courseModel.getCourseVideoPercent()));
                                data.setModId(courseModel.getModId());
                                data.setCompId(courseModel.getCompId());
                                data.setModuleImg_Back(courseModel.getModuleImg_Back());
                                dataList.add(data);
                            }

                            // With no courses the empty message replaces the list and the more
                            // button is hidden.
                            if (loopLength > 0) {
                                DashboardAdapter adp = new DashboardAdapter(DashboardActivity.this, dataList);
                                m_course_lv.setAdapter(adp);
                            } else {
                                m_empty_course_tv.setVisibility(View.VISIBLE);
                                m_course_btn.setVisibility(View.INVISIBLE);
                                m_course_lv.setVisibility(View.INVISIBLE);
                            }

                            // Achievements arrive as CourseModel objects too; only id, name, image
                            // and marks are copied.
                            List<CourseModel> achivementsLists = model.getAchievements();

                            loopLength = achivementsLists.size();

                            // Same three-row cap as courses, but the list height is set to 1000
                            // pixels.
                            if (loopLength > 3) {
                                loopLength = 3;
                                ViewGroup.LayoutParams params = m_achieve_lv.getLayoutParams();
                                params.height = 1000;
                                m_achieve_lv.setLayoutParams(params);
                            }

                            for (int i = 0; i < loopLength; i++) {
                                CourseModel achievement = achivementsLists.get(i);
                                AchievementsData achievementsData = new AchievementsData();
                                achievementsData.setCourseId(achievement.getCourseId());
                                achievementsData.setCourseName(achievement.getCourseName());
                                achievementsData.setCourseImg_Back(achievement.getCourseImg_Back());
                                achievementsData.setMarksObtained(achievement.getMarksObtained());
                                achievementList.add(achievementsData);
                            }


                            // With no achievements the empty message replaces the list and its
                            // more button is hidden.
                            if (loopLength > 0) {
                                AchievementAdapter achieve_adp = new AchievementAdapter(DashboardActivity.this, achievementList);
                                m_achieve_lv.setAdapter(achieve_adp);
                            } else {
                                m_empty_achieve_tv.setVisibility(View.VISIBLE);
                                m_achieve_btn.setVisibility(View.INVISIBLE);
                                m_achieve_lv.setVisibility(View.INVISIBLE);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(DashboardActivity.this, "Something went wrong, Please try later", Toast.LENGTH_LONG).show();
                        }
                        pd.dismiss();
                    }

                    @Override
                    public void onFailure(Call<DashboardModel> call, Throwable t) {
                        pd.dismiss();
                        Log.e("DashboardActivity",String.valueOf(t.getMessage()));
                    }
                });

            } else {
                // Offline: hides the dashboard and shows the try-again panel.
                m_layout.setVisibility(View.GONE);
                m_try_again_rl.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Must run after setContentView, since every lookup searches the inflated activity_dashboard
     * layout.
     */
    private void FindViews() {

        m_name_tv=findViewById(R.id.name_tv);
        m_numOfCourses_tv=findViewById(R.id.numOfCourses_tv);
        m_empty_course_tv=findViewById(R.id.empty_course_view);
        m_empty_achieve_tv=findViewById(R.id.empty_achieve_view);
        m_numOfAchievements_tv=findViewById(R.id.numOfAchievements_tv);
        m_appTime_tv=findViewById(R.id.appTime_tv);
        m_profile_percent_tv=findViewById(R.id.profile_percent_tv);
        m_profile_pic=findViewById(R.id.profile);
        m_profile_progress=findViewById(R.id.profile_progress);
        m_course_lv=findViewById(R.id.course_lv);
        m_achieve_lv=findViewById(R.id.achieve_lv);
        m_course_btn=findViewById(R.id.course_btn);
        m_achieve_btn=findViewById(R.id.achieve_btn);
        m_try_again_rl = findViewById(R.id.try_again_rl);
        m_layout=findViewById(R.id.layout_main);
        m_try_again_btn = findViewById(R.id.try_again_btn);
    }

    /**
     * Returns false both when the isLogin key is absent and when it is stored as false.
     */
    private Boolean checkLogin() {
        if(prefs.contains("isLogin")) {
            Boolean chk_isLogin = prefs.getBoolean("isLogin",false);
            return chk_isLogin;
        }
        else {
            return false;
        }
    }

    /**
     * Renders one course row showing its name, id and "N% Completed" text.
     */
    private class DashboardAdapter extends ArrayAdapter {
        private final Activity context;
        private final ArrayList<DashboardData> dashData;

        public DashboardAdapter(Activity context, ArrayList<DashboardData> dashData) {
            super(context, 0, dashData);
            this.context = context;
            this.dashData = dashData;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call; the recycled view argument is not reused.
            View rowView = inflater.inflate(R.layout.activity_dashboard_course_item, null,true);

            TextView courseNameText = rowView.findViewById(R.id.course_name_tv);
            TextView courseIdText = rowView.findViewById(R.id.course_id_tv);
            TextView coursePercentText = rowView.findViewById(R.id.course_percent_tv);

            courseNameText.setText(dashData.get(position).getCourseName());
            courseIdText.setText(dashData.get(position).getCourseId());
            coursePercentText.setText(dashData.get(position).getCourseVideoPercent()+"% Completed");

            return rowView;
        }
    }

    /**
     * Renders one achievement row showing its name, id and marks obtained.
     */
    private class AchievementAdapter extends ArrayAdapter {
        private final Activity context;
        private final ArrayList<AchievementsData> data;

        public AchievementAdapter(Activity context, ArrayList<AchievementsData> data) {
            super(context, 0, data);
            this.context = context;
            this.data = data;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView = inflater.inflate(R.layout.activity_dashboard_achieve_item, null,true);

            TextView courseNameText = rowView.findViewById(R.id.course_name_tv);
            TextView courseIdText = rowView.findViewById(R.id.achieve_id_tv);
            TextView marksObtainedText = rowView.findViewById(R.id.marks_obtained_tv);

            courseNameText.setText(data.get(position).getCourseName());
            courseIdText.setText(data.get(position).getCourseId());
            // getMarksObtained's value is passed straight to setText.
            marksObtainedText.setText(data.get(position).getMarksObtained());

            return rowView;
        }
    }
}
