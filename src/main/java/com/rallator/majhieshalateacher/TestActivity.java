/*
 * Runs a multiple-choice exam for one competency. onCreate reads compId, type and title from the
 * intent, and for type "exam" it fetches questions through getCourseTest and turns each into a
 * TestData in dataList. The field count indexes the question on screen: the Next and Previous
 * handlers move it, getTest fills the views from dataList[count], checkIfAnswered restores the
 * highlight, and answerClicked records the choice and whether it is correct. Submitting passes
 * dataList and the number of correct answers to TestResultActivity. Separately, onResume and
 * onStop time foreground use and post it when the app goes to the background.
 */
package com.rallator.majhieshalateacher;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.rallator.majhieshalateacher.model.ApiExam;
import com.rallator.majhieshalateacher.model.ApiMCQ;
import com.rallator.majhieshalateacher.model.TestData;
import com.rallator.majhieshalateacher.utils.DigitalSakshar;
import com.rallator.majhieshalateacher.utils.NetworkDetails;
import com.rallator.majhieshalateacher.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestActivity extends AppCompatActivity {

    LinearLayout progress_ll, ll_optionA, ll_optionB, ll_optionC, ll_optionD;
    Button back_btn, btn_Previous, btn_Next;
    TextView title_tv, tv_quest, tv_srno, out_of_tot_tv, tv_optionA, tv_optionB, tv_optionC, tv_optionD,
            tv_optionA_color, tv_optionB_color, tv_optionC_color, tv_optionD_color;
    /**
     * Index into dataList of the question on screen. Every dataList.get(count) call depends on it
     * staying between 0 and size - 1.
     */
    int count;
    private TestData testData;
    /**
     * Questions in server order, each also holding the student's chosen text, option number and
     * correctness. The whole list is handed to the result screen.
     */
    private ArrayList<TestData> dataList;
    private String comp_id, type, title;
    private SharedPreferences prefs;
    private DigitalSakshar appState;
    /**
     * Number of questions that have a recorded answer, rebuilt from zero in answerClicked to drive
     * the answered/total label.
     */
    int counter = 0;
    int progSize = 0;


    Boolean chk_Counter = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of a foreground period on the application object. appState is only
        // assigned here, and onStop guards its use with the same login check.
        if (checkLogin()) {
            appState = ((DigitalSakshar) getApplicationContext());
            appState.setStartTime(System.currentTimeMillis());
        }

    }

    @Override
    protected void onStop() {
        // Duration is posted only for a logged-in user with a stored userId, and only when
        // Utility.isApplicationSentToBackground reports true.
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

    private void postDuration(String userid, String appTimeDuration) {
        RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
        Call<String> call = retroFitAPI.appDuration(userid, appTimeDuration);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // The body is compared as text, so both Success and the JSON-quoted form count as
                // success.
                if (response.body() != null && (response.body().equalsIgnoreCase("\"Success\"") || response.body().equalsIgnoreCase("Success"))) {
                    // After a successful post, the stored appDuration is reset to the default
                    // resource value. commit writes synchronously. A failure is only logged, which
                    // leaves the stored value unchanged.
                    SharedPreferences.Editor e = prefs.edit();
                    e.putString("appDuration", getResources().getString(R.string.app_duration_default));
                    e.commit();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("AppDuration Verify Activity", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // prefs must be loaded here, because checkLogin in onResume and onStop reads it.
        prefs = getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);

        count = 0;
        dataList = new ArrayList<>();

        title_tv = findViewById(R.id.title_tv);
        tv_quest = findViewById(R.id.tv_quest);
        tv_srno = findViewById(R.id.tv_srno);

        out_of_tot_tv = findViewById(R.id.out_of_tot_tv);

        tv_optionA = findViewById(R.id.tv_optionA);
        tv_optionB = findViewById(R.id.tv_optionB);
        tv_optionC = findViewById(R.id.tv_optionC);
        tv_optionD = findViewById(R.id.tv_optionD);

        tv_optionA_color = findViewById(R.id.tv_optionA_color);
        tv_optionB_color = findViewById(R.id.tv_optionB_color);
        tv_optionC_color = findViewById(R.id.tv_optionC_color);
        tv_optionD_color = findViewById(R.id.tv_optionD_color);

        ll_optionA = findViewById(R.id.ll_optionA);
        ll_optionB = findViewById(R.id.ll_optionB);
        ll_optionC = findViewById(R.id.ll_optionC);
        ll_optionD = findViewById(R.id.ll_optionD);

        progress_ll = findViewById(R.id.progress_ll_prog);
        back_btn = findViewById(R.id.back_btn);
        btn_Next = findViewById(R.id.btn_next);
        btn_Previous = findViewById(R.id.btn_previous);

        // The back button's label is drawn with an icon font loaded from assets.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        back_btn.setTypeface(font);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestActivity.this.finish();
            }
        });

        // Missing keys fall back to empty strings. An empty type matches nothing, so no questions
        // are loaded and no buttons are wired.
        Bundle b = getIntent().getExtras();
        comp_id = b.getString("compId", "");
        type = b.getString("type", "");
        title = b.getString("title", "");


        if (type.equalsIgnoreCase("exam")) {
            title_tv.setText(title);
            out_of_tot_tv.setVisibility(View.VISIBLE);
            // dataList is still empty at this point, so the label reads 0/0 until the response
            // arrives.
            out_of_tot_tv.setText("0" + "/" + dataList.size());
            progress_ll.setVisibility(View.GONE);
            // Without a network the screen stays empty, and the Next handler then returns early on
            // the empty list.
            if (NetworkDetails.isNetworkAvailable(this)) {
                getCourseTest(comp_id);
            } else {
                Toast.makeText(this, getString(R.string.no_working_internet_msg), Toast.LENGTH_LONG).show();
            }
        }

        if (type.equalsIgnoreCase("exam")) {

            btn_Next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no questions loaded (offline or a failed load) there is nothing to move to.
                    if (dataList.isEmpty()) {
                        return;
                    }
                    // The button's tag selects the mode: 0 steps forward, and any other value (set
                    // to 1 on the last question) opens the submit dialog.
                    if (Integer.parseInt(btn_Next.getTag().toString()) == 0) {
                        // count never moves past the last index. With a single question, count
                        // stays 0, which equals size - 1, so the first press only turns the button
                        // into SUBMIT.
                        if (count != dataList.size() - 1) {
                            count += 1;
                        }
                        if (count < dataList.size()) {
                            if (count > 0) {
                                btn_Previous.setVisibility(View.VISIBLE);
                            }
                            getTest();
                        }
                        // Must follow getTest, because the highlight is found by comparing the
                        // stored answer with the option texts now on screen.
                        checkIfAnswered();
                        // Example with 3 questions: presses move count from 0 to 1 to 2, and at 2
                        // the button becomes SUBMIT with tag 1.
                        if (count == dataList.size() - 1) {
                            btn_Next.setText("SUBMIT");
                            btn_Next.setTag(1);
                        }
                    } else {
                        AlertDialog.Builder b = new AlertDialog.Builder(TestActivity.this);
                        b.setTitle("Submit");
                        b.setMessage("Are you sure? you want to submit?");
                        b.setCancelable(false);
                        b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(TestActivity.this, TestResultActivity.class);
                                Bundle b = new Bundle();
                                b.putSerializable("myTestData", dataList);

                                // Only questions that answerClicked flagged correct add to the
                                // score. For example, 3 of 5 flagged gives a total of 3.
                                int tot = 0;

                                for (TestData td : dataList) {
                                    if (td.isCorrect()) {
                                        tot += 1;
                                    }
                                }

                                b.putInt("total", tot);
                                b.putString("cid", comp_id);
                                b.putString("type", type);
                                b.putString("title", title + " Test Result");
                                intent.putExtras(b);
                                startActivity(intent);
                                // Finishing here means Back from the result screen does not return
                                // to this exam.
                                finish();

                            }
                        });
                        // No only dismisses the dialog and leaves the exam where it was.
                        b.setNegativeButton("No", null);
                        b.show();
                    }
                }
            });
        }

        if (type.equalsIgnoreCase("exam")) {

            btn_Previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    count -= 1;

                    // The button is hidden once count drops below 1, so this handler does not take
                    // count below 0.
                    if (count < 1) {
                        btn_Previous.setVisibility(View.INVISIBLE);
                    }

                    // Stepping back always leaves the last question, so Next returns to NEXT mode
                    // with tag 0.
                    if (count < dataList.size()) {
                        btn_Next.setText("NEXT");
                        btn_Next.setTag(0);
                    }

                    getTest();
                    checkIfAnswered();
                }
            });
        }
    }

    private void getCourseTest(String comp_id) {

        // A non-cancelable dialog blocks input until the request ends. It is dismissed on both the
        // response path and the failure path.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.show();
        RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
        Call<ApiExam> call = retroFitAPI.getCourseTest(comp_id);
        call.enqueue(new Callback<ApiExam>() {
            @Override
            public void onResponse(Call<ApiExam> call, Response<ApiExam> response) {
                // A null body, a null question list, or an empty list (getTest then reads index 0)
                // all throw inside this block, and the catch closes the screen.
                try {
                    ApiExam apiExam = response.body();
                    List<ApiMCQ> list = apiExam.getMcqList();

                    for (int i = 0; i < list.size(); i++) {
                        ApiMCQ apiMCQ = list.get(i);
                        testData = new TestData();
                        // Serial numbers start at 1 for display, while count starts at 0.
                        testData.setSr_no(i + 1);
                        testData.setQuestionid(apiMCQ.getQuestionid());
                        testData.setQuestion(apiMCQ.getQuestion());
                        testData.setOption1(apiMCQ.getOption1());
                        testData.setOption2(apiMCQ.getOption2());
                        testData.setOption3(apiMCQ.getOption3());
                        testData.setOption4(apiMCQ.getOption4());
                        // The correct answer is stored as the server sends it. answerClicked
                        // compares it with the chosen option number as text.
                        testData.setCorrectanswer(apiMCQ.getCorrectanswer());
                        dataList.add(testData);
                    }
                    out_of_tot_tv.setText("0" + "/" + dataList.size());
                    getTest();
                } catch (Exception e) {
                    Toast.makeText(TestActivity.this, "Something went wrong, Please try later", Toast.LENGTH_LONG).show();
                    TestActivity.this.finish();
                }
                // This runs after the try/catch, so the dialog is dismissed even when the screen
                // is finishing.
                pd.dismiss();
            }

            @Override
            public void onFailure(Call<ApiExam> call, Throwable throwable) {
                // On a network failure the screen stays open with no questions.
                pd.dismiss();
                Toast.makeText(TestActivity.this, "Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void getTest() {
        // Copies the question at index count into the views, so count must be a valid index.
        tv_srno.setText(dataList.get(count).getSr_no() + "");
        tv_quest.setText(dataList.get(count).getQuestion());
        tv_optionA.setText(dataList.get(count).getOption1());
        tv_optionB.setText(dataList.get(count).getOption2());
        tv_optionC.setText(dataList.get(count).getOption3());
        tv_optionD.setText(dataList.get(count).getOption4());
    }

    private void checkIfAnswered() {

        // Highlights the option whose on-screen text matches the stored answer, ignoring case, and
        // clears the other three. If the stored text matches none of the four, the previous
        // highlight is left as it was.
        if (dataList.get(count).getStudAnswer() != null && dataList.get(count).getStudAnswer() != "") {
            if (tv_optionA.getText().toString().equalsIgnoreCase(dataList.get(count).getStudAnswer())) {
                tv_optionA_color.setBackgroundColor(getResources().getColor(R.color.colorAnswer));
                tv_optionB_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
                tv_optionC_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
                tv_optionD_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            } else if (tv_optionB.getText().toString().equalsIgnoreCase(dataList.get(count).getStudAnswer())) {
                tv_optionA_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
                tv_optionB_color.setBackgroundColor(getResources().getColor(R.color.colorAnswer));
                tv_optionC_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
                tv_optionD_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            } else if (tv_optionC.getText().toString().equalsIgnoreCase(dataList.get(count).getStudAnswer())) {
                tv_optionA_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
                tv_optionB_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
                tv_optionC_color.setBackgroundColor(getResources().getColor(R.color.colorAnswer));
                tv_optionD_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            } else if (tv_optionD.getText().toString().equalsIgnoreCase(dataList.get(count).getStudAnswer())) {
                tv_optionA_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
                tv_optionB_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
                tv_optionC_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
                tv_optionD_color.setBackgroundColor(getResources().getColor(R.color.colorAnswer));
            }
        } else {
            tv_optionA_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionB_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionC_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionD_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
        }
    }

    // check login exist or not
    private Boolean checkLogin() {
        // True only when the isLogin key exists and holds true.
        Boolean isLogin = false;

        if (prefs.contains("isLogin")) {
            Boolean chk_isLogin = prefs.getBoolean("isLogin", false);
            if (chk_isLogin == true) {
                isLogin = true;
            }
        }

        return isLogin;
    }

    public void answerClicked(View v) {
        // Records a tap on one of the four option rows: the row's text becomes studAnswer and its
        // position, 1 to 4, becomes studOpt. Any other view clears the highlight and stores a null
        // answer with option 0.
        int opt = 0;
        String ans = null;
        int viewId = v.getId();

        if (viewId == R.id.ll_optionA) {

            tv_optionA_color.setBackgroundColor(getResources().getColor(R.color.colorAnswer));
            tv_optionB_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionC_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionD_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));

            ans = tv_optionA.getText().toString();
            opt = 1;

        } else if (viewId == R.id.ll_optionB) {

            tv_optionA_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionB_color.setBackgroundColor(getResources().getColor(R.color.colorAnswer));
            tv_optionC_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionD_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));

            ans = tv_optionB.getText().toString();
            opt = 2;

        } else if (viewId == R.id.ll_optionC) {

            tv_optionA_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionB_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionC_color.setBackgroundColor(getResources().getColor(R.color.colorAnswer));
            tv_optionD_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));

            ans = tv_optionC.getText().toString();
            opt = 3;

        } else if (viewId == R.id.ll_optionD) {

            tv_optionA_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionB_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionC_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionD_color.setBackgroundColor(getResources().getColor(R.color.colorAnswer));

            ans = tv_optionD.getText().toString();
            opt = 4;

        } else {
            tv_optionA_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionB_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionC_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));
            tv_optionD_color.setBackgroundColor(getResources().getColor(R.color.colorTrans));

        }

        dataList.get(count).setStudAnswer(ans);
        dataList.get(count).setStudOpt(opt);

        // Compares the option number as text with the server's answer. For example, a correct
        // answer of "3" with row C tapped gives "3", so the result is true. The server's value is
        // therefore expected to be an option number, not option text.
        if (dataList.get(count).getCorrectanswer().equalsIgnoreCase(opt + "")) {
            dataList.get(count).setCorrect(true);
        } else {
            dataList.get(count).setCorrect(false);
        }

        // For type "test", the progress bar segment at index count is colored. Otherwise the
        // answered count is rebuilt from all the questions.
        if (type.equalsIgnoreCase("test")) {
            for (int k = 0; k < progress_ll.getChildCount(); k++) {
                if (count == k) {
                    View view = progress_ll.getChildAt(k);
                    view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        } else {
            // Recounting from zero means answering the same question again does not raise the
            // total. For example, 5 questions with questions 1 and 3 answered shows 2/5.
            counter = 0;
            for (int l = 0; l < dataList.size(); l++) {
                if (dataList.get(l).getStudAnswer() != null) {
                    counter += 1;
                }
            }
            out_of_tot_tv.setText(counter + "/" + dataList.size());
        }
    }


}
