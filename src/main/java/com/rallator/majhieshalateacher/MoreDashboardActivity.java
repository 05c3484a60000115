/*
 * Shows the signed-in user's courses or certificates in a vertical list fetched from the server
 * for the stored userId and language, and posts app usage time when the app goes to the
 * background. The "from" intent extra picks the mode: "home" titles the screen as certificates and
 * makes rows clickable, and anything else lists courses whose taps do nothing. In certificate
 * mode, tapping a row whose video percentage is 100 opens the certificate link. If no
 * feedback_date is stored, it first fetches four feedback questions, shows them in a dialog and
 * submits the chosen option texts. SharedPreferences hold the login flag, userId, language and
 * feedback state; prefs is assigned in onCreate, which runs before onResume and onStop read it.
 */
package com.rallator.majhieshalateacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallator.majhieshalateacher.adapter.MoreDashboardAdapter;
import com.rallator.majhieshalateacher.adapter.RecyclerTouchListener;
import com.rallator.majhieshalateacher.model.CourseModel;
import com.rallator.majhieshalateacher.model.HomeDataNew;
import com.rallator.majhieshalateacher.model.MESFeedbackDetails;
import com.rallator.majhieshalateacher.model.MESTeacherQuestionMaster;
import com.rallator.majhieshalateacher.utils.DigitalSakshar;
import com.rallator.majhieshalateacher.utils.NetworkDetails;
import com.rallator.majhieshalateacher.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreDashboardActivity extends AppCompatActivity {

    private RecyclerView moreRecycleView;
    private Button back_btn;
    private TextView title_tv, empty_view;
    /**
     * Raw "from" intent extra; compared case-insensitively with "home" both when the title and
     * adapter are chosen and on every row tap.
     */
    String fromString;
    /**
     * Application object, assigned only in onResume when logged in; onStop uses it under the same
     * login check, so it is set by then.
     */
    private DigitalSakshar appState;
    /**
     * Opened in onCreate; checkLogin and onStop dereference it, so neither may run before
     * onCreate.
     */
    private SharedPreferences prefs;
    /**
     * Rows built from the course response, created once per onCreate; the adapter and the tap
     * handler share this same list, so a tap position indexes it directly.
     */
    private ArrayList<HomeDataNew> dataList;

    @Override
    protected void onResume() {
        super.onResume();

        // The start time is stamped on every resume while logged in, so the duration read in
        // onStop is taken against the latest resume.
        if (checkLogin()) {
            appState = ((DigitalSakshar) this.getApplicationContext());
            appState.setStartTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void onStop() {

        // Posts the duration only when the user is logged in, has a non-empty userId and the
        // utility reports the app as sent to the background. Leaving for another screen of the app
        // while it stays in the foreground posts nothing.
        if (checkLogin()) {
            String chk_userId = prefs.getString("userId", "");
            if (!chk_userId.isEmpty()) {
                if (Utility.isApplicationSentToBackground(this)) {
                    String appDurationTime = appState.GetAppDuration();
                    postDuration(chk_userId, appDurationTime);
                }
            }
        }
        // The post is only queued above; super.onStop runs right after, without waiting for the
        // reply.
        super.onStop();
    }

    /**
     * Sends the duration for the user. On a "Success" reply the stored appDuration is reset to the
     * default string resource, and on failure the message is only logged.
     */
    private void postDuration(String userid, String appTimeDuration) {

        RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);

        Call<String> call = retroFitAPI.appDuration(userid, appTimeDuration);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Accepts the word Success either bare or wrapped in double quotes, in any case,
                // so a reply passed through as a raw JSON string still matches. A null body or any
                // other text leaves the stored duration unchanged.
                if (response.body() != null && (response.body().equalsIgnoreCase("\"Success\"") || response.body().equalsIgnoreCase("Success"))) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putString("appDuration", getResources().getString(R.string.app_duration_default));
                    // commit writes synchronously on the callback thread; the reset value is
                    // stored before the callback returns.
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
     * Returns true only when the stored isLogin flag is true; a missing key or a false value both
     * give false.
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
        setContentView(R.layout.activity_more_dashboard);

        empty_view = findViewById(R.id.empty_view);
        title_tv = findViewById(R.id.title_tv);
        back_btn = findViewById(R.id.back_btn);
        moreRecycleView = findViewById(R.id.recycleview_more);

        // The back button's text is drawn with the font loaded from the assets folder, so its
        // label is set for that font.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        back_btn.setTypeface(font);

        dataList = new ArrayList<>();

        // A vertical list, not reversed, filled from the top.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setStackFromEnd(false);
        moreRecycleView.setLayoutManager(llm);

        Intent i_more = getIntent();
        fromString = i_more.getStringExtra("from");
        // A null extra takes the else branch, so opening the screen without "from" shows the
        // courses title.
        if (fromString != null && fromString.equalsIgnoreCase("home")) {
            title_tv.setText("My Certificates");
        } else {
            title_tv.setText("My Courses");
        }

        // The language falls back to "Marathi" and the userId to empty when not stored; the
        // language is passed to the server as-is.
        prefs = this.getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);
        String language = prefs.getString("language", "Marathi");
        String chk_userId = prefs.getString("userId", "");

        // With an empty userId no request is made and no message appears, so the list and empty
        // view keep their layout defaults.
        if (!chk_userId.isEmpty()) {
            // Without a network no request is sent; only the no-internet toast is shown below.
            if (NetworkDetails.isNetworkAvailable(this)) {
                // The dialog blocks the screen while courses load, and both callbacks dismiss it.
                final ProgressDialog pd = new ProgressDialog(this);
                pd.setMessage("Loading..please wait");
                pd.show();
                pd.setCancelable(false);

                RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);

                Call<List<CourseModel>> call = retroFitAPI.moreCourses(chk_userId, language);

                call.enqueue(new Callback<List<CourseModel>>() {
                    @Override
                    public void onResponse(Call<List<CourseModel>> call, Response<List<CourseModel>> response) {

                        Log.e("data: ", String.valueOf(response.body()));

                        try {

                            // A null body makes list.size() throw. The catch below only prints the
                            // trace, and the dialog is still dismissed after the try.
                            List<CourseModel> list = response.body();

                            // An empty list hides the recycler and shows the empty view; no
                            // adapter or tap listener is attached in that case.
                            if (list.size() == 0) {

                                moreRecycleView.setVisibility(View.GONE);
                                empty_view.setVisibility(View.VISIBLE);
                                pd.dismiss();
                            } else {

                                moreRecycleView.setVisibility(View.VISIBLE);
                                empty_view.setVisibility(View.GONE);

                                // Each CourseModel is copied into a HomeDataNew. The video
                                // percentage becomes a string with String.valueOf, which the tap
                                // handler parses back with Float.parseFloat.
                                for (int i = 0; i < list.size(); i++) {

                                    CourseModel model = list.get(i);
                                    HomeDataNew moreData = new HomeDataNew();

                                    moreData.setCourseId(model.getCourseId());
                                    moreData.setCourseName(model.getCourseName());
                                    moreData.setCourseDescription(model.getDescription());
                                    moreData.setCourseImageUrl(model.getCourseImg_Back());
                                    moreData.setVideoPercent(String.valueOf(model.getCourseVideoPercent()));
                                    moreData.setModId(model.getModId());
                                    moreData.setCompId(model.getCompId());
                                    moreData.setModuleImg_Back(model.getModuleImg_Back());
                                    moreData.setExamdate(model.getExamdate());
                                    moreData.setCertificateDownloadDate(model.getCertificateDownloadDate());
                                    dataList.add(moreData);
                                }

                                MoreDashboardAdapter moreAdapter;
                                // Certificate mode uses the three-argument adapter constructor
                                // with true; course mode uses the two-argument one.
                                if (fromString != null && fromString.equalsIgnoreCase("home")) {
                                    moreAdapter = new MoreDashboardAdapter(MoreDashboardActivity.this, dataList, true);
                                } else {
                                    moreAdapter = new MoreDashboardAdapter(MoreDashboardActivity.this, dataList);
                                }

                                // The tap listener is attached to the recycler itself, not to the
                                // adapter, and only in certificate mode does it act; in course
                                // mode onClick falls through and does nothing.
                                moreRecycleView.addOnItemTouchListener(new RecyclerTouchListener(MoreDashboardActivity.this, moreRecycleView, new RecyclerTouchListener.ClickListener() {
                                    @Override
                                    public void onClick(View view, int position) {

                                        if (fromString != null && fromString.equalsIgnoreCase("home")) {
                                            HomeDataNew object = dataList.get(position);
                                            // The exact float comparison means only a full 100
                                            // opens the certificate path. For example, "100.0" or
                                            // "100" parses to 100 and passes, while "99.5" gets
                                            // the completion toast.
                                            if (Float.parseFloat(object.getVideoPercent()) == 100) {
                                                // The userId and feedback_date are read again at tap
                                                // time, so feedback saved by an earlier tap on this
                                                // screen is seen.
                                                String chk_userId = prefs.getString("userId", "");
                                                String feedback_date = prefs.getString("feedback_date", "");
                                                RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(MoreDashboardActivity.this).create(RetroFitAPI.class);
                                                // An empty feedback_date means no feedback has been
                                                // recorded, so the questions are fetched first. Any
                                                // non-empty value skips straight to the certificate
                                                // link.
                                                if(feedback_date.length() == 0) {
                                                    Call<List<MESTeacherQuestionMaster>> getFeedbackQuestionList = retroFitAPI.getMESTeacherFeedbackQuestions();
                                                    getFeedbackQuestionList.enqueue(new Callback<List<MESTeacherQuestionMaster>>() {
                                                        @Override
                                                        public void onResponse(Call<List<MESTeacherQuestionMaster>> call, Response<List<MESTeacherQuestionMaster>> response) {
                                                            List<MESTeacherQuestionMaster> questionMasterList = response.body();
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(MoreDashboardActivity.this);
                                                            LayoutInflater inflater = getLayoutInflater();
                                                            // The dialog view is inflated with no parent, and
                                                            // the builder is not cancelable, so only the submit
                                                            // path or an error closes it.
                                                            View dialogView = inflater.inflate(R.layout.feedback_dialog, null);
                                                            builder.setCancelable(false);
                                                            TextView question1 = dialogView.findViewById(R.id.question1);
                                                            TextView question2 = dialogView.findViewById(R.id.question2);
                                                            TextView question3 = dialogView.findViewById(R.id.question3);
                                                            TextView question4 = dialogView.findViewById(R.id.question4);

                                                            // The dialog layout has exactly four questions. The
                                                            // server list must have at least four entries, in
                                                            // display order; a missing or shorter list is
                                                            // reported as a failed request. Question 1 shows
                                                            // two options; questions 2 to 4 show four each.
                                                            if (questionMasterList == null || questionMasterList.size() < 4) {
                                                                Toast.makeText(MoreDashboardActivity.this, "Error while getting feedback data!!!", Toast.LENGTH_SHORT).show();
                                                                return;
                                                            }
                                                            // Questions are numbered 1 to 4 in list order, and
                                                            // the same indexes 0 to 3 supply the option labels
                                                            // below.
                                                            question1.setText("1. " + questionMasterList.get(0).getQuestiontext());
                                                            question2.setText("2. " + questionMasterList.get(1).getQuestiontext());
                                                            question3.setText("3. " + questionMasterList.get(2).getQuestiontext());
                                                            question4.setText("4. " + questionMasterList.get(3).getQuestiontext());

                                                            RadioGroup group1 = dialogView.findViewById(R.id.question1Group);
                                                            RadioGroup group2 = dialogView.findViewById(R.id.question2Group);
                                                            RadioGroup group3 = dialogView.findViewById(R.id.question3Group);
                                                            RadioGroup group4 = dialogView.findViewById(R.id.question4Group);

                                                            RadioButton radio1Q1 = dialogView.findViewById(R.id.option1Q1);
                                                            RadioButton radio1Q2 = dialogView.findViewById(R.id.option1Q2);

                                                            RadioButton radio2Q1 = dialogView.findViewById(R.id.option2Q1);
                                                            RadioButton radio2Q2 = dialogView.findViewById(R.id.option2Q2);
                                                            RadioButton radio2Q3 = dialogView.findViewById(R.id.option2Q3);
                                                            RadioButton radio2Q4 = dialogView.findViewById(R.id.option2Q4);

                                                            RadioButton radio3Q1 = dialogView.findViewById(R.id.option3Q1);
                                                            RadioButton radio3Q2 = dialogView.findViewById(R.id.option3Q2);
                                                            RadioButton radio3Q3 = dialogView.findViewById(R.id.option3Q3);
                                                            RadioButton radio3Q4 = dialogView.findViewById(R.id.option3Q4);

                                                            RadioButton radio4Q1 = dialogView.findViewById(R.id.option4Q1);
                                                            RadioButton radio4Q2 = dialogView.findViewById(R.id.option4Q2);
                                                            RadioButton radio4Q3 = dialogView.findViewById(R.id.option4Q3);
                                                            RadioButton radio4Q4 = dialogView.findViewById(R.id.option4Q4);

                                                            radio1Q1.setText(questionMasterList.get(0).getOption1());
                                                            radio1Q2.setText(questionMasterList.get(0).getOption2());

                                                            radio2Q1.setText(questionMasterList.get(1).getOption1());
                                                            radio2Q2.setText(questionMasterList.get(1).getOption2());
                                                            radio2Q3.setText(questionMasterList.get(1).getOption3());
                                                            radio2Q4.setText(questionMasterList.get(1).getOption4());

                                                            radio3Q1.setText(questionMasterList.get(2).getOption1());
                                                            radio3Q2.setText(questionMasterList.get(2).getOption2());
                                                            radio3Q3.setText(questionMasterList.get(2).getOption3());
                                                            radio3Q4.setText(questionMasterList.get(2).getOption4());

                                                            radio4Q1.setText(questionMasterList.get(3).getOption1());
                                                            radio4Q2.setText(questionMasterList.get(3).getOption2());
                                                            radio4Q3.setText(questionMasterList.get(3).getOption3());
                                                            radio4Q4.setText(questionMasterList.get(3).getOption4());

                                                            // The dialog is shown before the submit listener is
                                                            // set. Both happen in the same callback, so the
                                                            // button is wired before the user can tap it.
                                                            builder.setView(dialogView);
                                                            final AlertDialog alertDialog = builder.create();
                                                            alertDialog.show();

                                                            Button submitFeedbackButton = dialogView.findViewById(R.id.submitButton);
                                                            submitFeedbackButton.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // getCheckedRadioButtonId returns -1 for a group
                                                                    // with nothing checked.
                                                                    int selectedId1 = group1.getCheckedRadioButtonId();
                                                                    int selectedId2 = group2.getCheckedRadioButtonId();
                                                                    int selectedId3 = group3.getCheckedRadioButtonId();
                                                                    int selectedId4 = group4.getCheckedRadioButtonId();

                                                                    // Check if a selection is made for each question
                                                                    if (selectedId1 == -1) {
                                                                        Toast.makeText(MoreDashboardActivity.this, "Please select an option for Question 1.", Toast.LENGTH_SHORT).show();
                                                                    } else if (selectedId2 == -1) {
                                                                        Toast.makeText(MoreDashboardActivity.this, "Please select an option for Question 2.", Toast.LENGTH_SHORT).show();
                                                                    } else if (selectedId3 == -1) {
                                                                        Toast.makeText(MoreDashboardActivity.this, "Please select an option for Question 3.", Toast.LENGTH_SHORT).show();
                                                                    } else if (selectedId4 == -1) {
                                                                        Toast.makeText(MoreDashboardActivity.this, "Please select an option for Question 4.", Toast.LENGTH_SHORT).show();
                                                                    } else {
                                                                        // The checked ids come from the dialog's own groups,
                                                                        // so each lookup finds a button. The submitted
                                                                        // answer is the button's label text, not its
                                                                        // position.
                                                                        RadioButton radioButton1 = dialogView.findViewById(selectedId1);
                                                                        RadioButton radioButton2 = dialogView.findViewById(selectedId2);
                                                                        RadioButton radioButton3 = dialogView.findViewById(selectedId3);
                                                                        RadioButton radioButton4 = dialogView.findViewById(selectedId4);
                                                                        String response1 = radioButton1.getText().toString();
                                                                        String response2 = radioButton2.getText().toString();
                                                                        String response3 = radioButton3.getText().toString();
                                                                        String response4 = radioButton4.getText().toString();

                                                                        List<MESFeedbackDetails> feedbackDetailsList = new ArrayList<>();
                                                                        // One detail is built per question in the list with
                                                                        // its fqid. Indexes 0 to 3 get the four answers; any
                                                                        // entry past the fourth is sent with only its fqid
                                                                        // set, because the switch has no default.
                                                                        for (int i = 0; i < questionMasterList.size(); i++) {
                                                                            MESFeedbackDetails details = new MESFeedbackDetails();
                                                                            details.setFqid(questionMasterList.get(i).getFqid());
                                                                            switch (i) {
                                                                                case 0:
                                                                                    details.setOptionselected(response1);
                                                                                    break;
                                                                                case 1:
                                                                                    details.setOptionselected(response2);
                                                                                    break;
                                                                                case 2:
                                                                                    details.setOptionselected(response3);
                                                                                    break;
                                                                                case 3:
                                                                                    details.setOptionselected(response4);
                                                                                    break;
                                                                            }
                                                                            feedbackDetailsList.add(details);
                                                                        }

                                                                        // The feedback dialog closes as soon as the request
                                                                        // is queued. If the reply is not "Success", the error
                                                                        // is shown and feedback_date stays empty, so the
                                                                        // next tap asks for feedback again.
                                                                        Call<String> call = retroFitAPI.insertMESteacherfeedback(chk_userId, feedbackDetailsList);
                                                                        alertDialog.dismiss();
                                                                        // A second, non-cancelable progress dialog covers
                                                                        // the submit call and is dismissed in all three
                                                                        // outcomes below.
                                                                        final ProgressDialog progressDialog = new ProgressDialog(MoreDashboardActivity.this);
                                                                        progressDialog.setCancelable(false);
                                                                        progressDialog.setMessage("Submitting Feedback....");
                                                                        progressDialog.show();
                                                                        call.enqueue(new Callback<String>() {
                                                                            @Override
                                                                            public void onResponse(Call<String> call, Response<String> response) {
                                                                                // Only the bare word Success matches here, in any
                                                                                // case. A null body or a quoted reply goes to the
                                                                                // error branch.
                                                                                if ("Success".equalsIgnoreCase(response.body())) {
                                                                                    progressDialog.dismiss();
                                                                                    // Stores the literal "today" so feedback_date is
                                                                                    // non-empty and later taps skip the questions.
                                                                                    // feedback_given is set to 0.
                                                                                    prefs.edit().putString("feedback_date", "today").putInt("feedback_given", 0).apply();
                                                                                    Toast.makeText(MoreDashboardActivity.this, "Feedback Submitted Successfully. Thank You!!!", Toast.LENGTH_SHORT).show();
                                                                                    // The certificate address is the fixed base with the
                                                                                    // userId appended, and it is opened by any app that
                                                                                    // handles ACTION_VIEW.
                                                                                    Uri certificateUri = Uri.parse("https://certificates.example/DownloadDSCertificate/" + chk_userId);
                                                                                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, certificateUri);
                                                                                    startActivity(urlIntent);
                                                                                } else {
                                                                                    progressDialog.dismiss();
                                                                                    Toast.makeText(MoreDashboardActivity.this, "Error While Submitting Feedback!!!", Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onFailure(Call<String> call, Throwable t) {
                                                                                progressDialog.dismiss();
                                                                                Toast.makeText(MoreDashboardActivity.this, "Error While Submitting Feedback!!!", Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        });
                                                                    }
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onFailure(Call<List<MESTeacherQuestionMaster>> call, Throwable t) {
                                                            // A failed question request shows the same toast as
                                                            // a short list; no dialog is shown and nothing is
                                                            // stored.
                                                            Toast.makeText(MoreDashboardActivity.this, "Error while getting feedback data!!!", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                } else {
                                                    // Feedback already recorded: opens the same
                                                    // certificate address directly with no server call.
                                                    Uri certificateUri = Uri.parse("https://certificates.example/DownloadDSCertificate/" + chk_userId);
                                                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, certificateUri);
                                                    startActivity(urlIntent);
                                                }
                                            } else {
                                                // Rows under 100 percent only get this toast; no
                                                // request is made.
                                                Toast.makeText(view.getContext(), "Please complete assessment to view Certificate", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                }));

                                // The adapter is set after the rows are filled and the listener
                                // attached, so the first layout already has every row.
                                moreRecycleView.setAdapter(moreAdapter);

                            }
                        } catch (Exception e) {
                            // Any exception thrown while mapping or setting up the list is only
                            // printed; the screen stays in whatever visibility state it reached.
                            e.printStackTrace();
                        }
                        // Reached on both the empty and non-empty paths; on the empty path the
                        // dialog was already dismissed above, and dismissing it again here has no
                        // further effect.
                        pd.dismiss();
                    }

                    @Override
                    public void onFailure(Call<List<CourseModel>> call, Throwable throwable) {
                        // On a network failure the dialog is closed and the error logged; no list
                        // or empty view change is made.
                        pd.dismiss();
                        Log.e("MoreDashboard", String.valueOf(throwable.getMessage()));
                    }
                });
            } else {
                Toast.makeText(this, getString(R.string.no_working_internet_msg), Toast.LENGTH_LONG).show();
            }
        }

        // The back button just finishes this activity, returning to whichever screen started it.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the search menu on top of what the superclass builds.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any other item falls through to the superclass handler, and so does the search item
        // after search_clicked returns.
        if (item.getItemId() == R.id.action_search) {
            search_clicked();
        }
        return super.onOptionsItemSelected(item);
    }

    private void search_clicked() {
    }
}
