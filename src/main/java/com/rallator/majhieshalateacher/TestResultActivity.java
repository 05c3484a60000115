/*
 * Shows a finished test's scored answers and submits them to the server once. onCreate reads the
 * question list, score, competition id, type and title from the launching intent's extras, binds
 * the list to a TestResultAdapter and prints the score. Then, only when a network is available, it
 * calls submitTestData. That method turns each TestData into an Answers entry, wraps them with the
 * competition id and the stored user id in a TestBody, and posts it with Retrofit. A
 * non-cancelable progress dialog blocks the screen until a callback or an exception dismisses it.
 */
package com.rallator.majhieshalateacher;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rallator.majhieshalateacher.adapter.TestResultAdapter;
import com.rallator.majhieshalateacher.model.Answers;
import com.rallator.majhieshalateacher.model.TestBody;
import com.rallator.majhieshalateacher.model.TestData;
import com.rallator.majhieshalateacher.utils.NetworkDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestResultActivity extends AppCompatActivity {
    private TextView title_tv,result_tot;
    private Button back_btn;
    private RecyclerView testResultRecycleView;
    /**
     * Question list from the intent; the adapter and the submission both read it, so it must be
     * set before submitTestData runs.
     */
    private ArrayList<TestData> dataResultList;
    private SharedPreferences prefs;
    private String type;
    private String cid;
    int progressStatus = 0;
    int tot = 0;
    private String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        title_tv=findViewById(R.id.title_tv);
        result_tot= findViewById(R.id.result_tot);
        back_btn=findViewById(R.id.back_btn);
        testResultRecycleView=findViewById(R.id.recycleview_test_result);
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        back_btn.setTypeface(font);
        LinearLayoutManager llm=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        llm.setStackFromEnd(false);
        testResultRecycleView.setLayoutManager(llm);

         // The extras are read without null checks, so the launching intent must carry them; a
         // missing myTestData list leaves dataResultList null and the size call below throws.
         Bundle bundle=this.getIntent().getExtras();

         dataResultList=(ArrayList<TestData>) bundle.getSerializable("myTestData");

         int total =bundle.getInt("total");
         cid=bundle.getString("cid");
         type = bundle.getString("type");
         title_tv.setText(bundle.getString("title"));
         TestResultAdapter testResultAdapter=new TestResultAdapter(TestResultActivity.this,dataResultList);
         testResultRecycleView.setAdapter(testResultAdapter);
        // Shows correct answers over question count: a total of 7 with 10 questions reads 7/10.
        result_tot.setText(total + "/" + dataResultList.size());
        prefs = getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);
        Log.e("Type ", type);
        // Without a network the result is still shown, but this class never submits or retries the
        // answers.
        if(NetworkDetails.isNetworkAvailable(TestResultActivity.this)){
            submitTestData();
        }else{
            Toast.makeText(TestResultActivity.this, getString(R.string.no_working_internet_msg), Toast.LENGTH_LONG).show();
        }
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Returns true only when the isLogin preference exists and holds true; a missing key counts as
     * logged out.
     */
    private Boolean checkLogin(){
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
    private void submitTestData() {
        // show ProgressDialog
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so every path below must call dismiss or the screen stays blocked.
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            TestBody testBody=new TestBody();
            testBody.CompId=cid;
            // A missing userId preference sends an empty user id rather than failing.
            testBody.userId=prefs.getString("userId", "");
            List<Answers> answersList=new ArrayList<>();
            for(int i=0;i<dataResultList.size();i++){
                Answers answers=new Answers();
                answers.setQuestionId(dataResultList.get(i).getQuestionid());
                // Concatenating with the empty literal turns the selected option into its string
                // form for the request.
                answers.setAnswer(dataResultList.get(i).getStudOpt() + "");
                answersList.add(answers);
            }
            testBody.AnsweredQuestions=answersList;
            Log.e("data",new Gson().toJson(testBody));
            RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
            Call<JSONObject> call = retroFitAPI.submitTest(testBody);
            // enqueue returns at once; on Android, Retrofit runs the request off the main thread
            // and delivers the callbacks on it, so the toasts and dismiss calls run on the UI
            // thread.
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    Log.e("res",response.toString());
                    progressDialog.dismiss();
                    // A successful HTTP status is accepted silently; the JSON body is not
                    // inspected.
                    if (!response.isSuccessful()) {
                        Toast.makeText(TestResultActivity.this, "Test not submitted, Please try later", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable throwable) {
                    progressDialog.dismiss();
                    Log.e("Th",String.valueOf(throwable.getMessage()));
                    Toast.makeText(TestResultActivity.this, "Test not submitted, Please try later", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
           // An exception while building or queueing the request also dismisses the dialog, so it
           // cannot stay on screen.
           progressDialog.dismiss();
            e.printStackTrace();
        }
    }

}
