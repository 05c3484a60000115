/*
 * Shows the list of competencies for one module, using the module id, title, banner image name and
 * dashboard flag passed in the launching intent. onCreate binds the views and loads the prefs. For
 * a logged-in user it then starts a request for the competency ids whose videos the user has seen,
 * and it always calls the competency loader. Both requests run as Retrofit callbacks that share
 * the prefs and list fields. Each competency becomes a CompetencyData row with a 1-based serial
 * number, and the rows go to CompetencyAdapter. onResume stamps a start time on the DigitalSakshar
 * application object, and onStop posts the app duration when the app goes to the background.
 */
package com.rallator.majhieshalateacher;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rallator.majhieshalateacher.adapter.CompetencyAdapter;
import com.rallator.majhieshalateacher.model.CompetencyData;
import com.rallator.majhieshalateacher.model.CompetencyModel;
import com.rallator.majhieshalateacher.model.GetCheckData_Result;
import com.rallator.majhieshalateacher.model.ModuleCompetencyModel;
import com.rallator.majhieshalateacher.utils.DigitalSakshar;
import com.rallator.majhieshalateacher.utils.NetworkDetails;
import com.rallator.majhieshalateacher.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompetencyActivity extends AppCompatActivity {
    private RecyclerView compRecycleView;
    /**
     * Rows handed to CompetencyAdapter, appended in server order by getDataCompetency.
     */
    private ArrayList<CompetencyData> dataList;
    private String moduleId,userId,module_banner_img;
    /**
     * Set to false at the start of every competency response and to true only after the adapter
     * has been set from a body that is not "Not Found".
     */
    private Boolean canGo;
    private SharedPreferences prefs;
    private TextView title_tv;
    private ImageView banner_img;
    private RelativeLayout play_video_rl,m_try_again_rl;
    private LinearLayout m_layout;
    private Button back_btn,m_try_again_btn;
    /**
     * Id, name and description of the competency at index 0 of a successful response; firstUrl is
     * filled from the description.
     */
    private String firstUrl,firstCompName,firstCompId;
    /**
     * Intent extra that defaults to false and is copied into every row.
     */
    private Boolean isDashboard;
    private TextView empty_view;
    private TextView play_video_tv;
    /**
     * Competency ids whose videos the user has seen; created only in getSeenVideos for a logged-in
     * user, so it is read only under a checkLogin guard.
     */
    private List<String> seenVideos;
    private DigitalSakshar appState;

    /**
     * Stores the current time as the start time on the shared application object, but only for a
     * logged-in user.
     */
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
        // Posts the duration only when the user is logged in, has a non-empty stored userId, and
        // Utility reports that the app was sent to the background; appState is the instance set in
        // onResume. super.onStop runs after this check.
        if(checkLogin()){
            String chk_userId = prefs.getString("userId", "");
            if(!chk_userId.isEmpty()){
                Log.e("check","onStop working");
                if(Utility.isApplicationSentToBackground(this)){
                    Log.e("check","fun working");
                    String appDurationTime = appState.GetAppDuration();
                    postDuration(chk_userId,appDurationTime);
                }
            }
        }
        super.onStop();
    }

    /**
     * Sends the user id and duration string asynchronously. A body of Success, in any case and
     * with or without surrounding quotes, resets the stored appDuration to the default string
     * resource through a synchronous commit. A null body or a failure leaves the pref unchanged.
     */
    private void postDuration(String userid,String appTimeDuration) {
        RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
        Call<String> call = retroFitAPI.appDuration(userid,appTimeDuration);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.body() == null){
                    return;
                }
                Log.e("check", response.body());
                if(response.body().equalsIgnoreCase("\"Success\"") || response.body().equalsIgnoreCase("Success")){
                    SharedPreferences.Editor e = prefs.edit();
                    e.putString("appDuration", getResources().getString(R.string.app_duration_default));
                    e.commit();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                Log.e("AppDuration Verify Activity",String.valueOf(throwable.getMessage()));
            }
        });
    }
    /**
     * Returns true only when the prefs hold an isLogin key whose boolean is true; a missing key or
     * a false value gives false. prefs must already be loaded, which onCreate does before any
     * call.
     */
    private Boolean checkLogin() {
        if(prefs.contains("isLogin")){
            Boolean chk_isLogin = prefs.getBoolean("isLogin", false);
            if(chk_isLogin == true){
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
        setContentView(R.layout.activity_competency);


        play_video_rl = findViewById(R.id.play_video_rl);
        compRecycleView = findViewById(R.id.recycleview_comp);
        back_btn = findViewById(R.id.back_btn);
        title_tv = findViewById(R.id.title_tv);
        empty_view = findViewById(R.id.empty_view);
        play_video_tv = findViewById(R.id.play_video_tv);
        banner_img = findViewById(R.id.banner_img);
        m_try_again_rl = findViewById(R.id.try_again_rl_competency);
        m_layout = findViewById(R.id.layout_competency);
        m_try_again_btn = findViewById(R.id.try_again_btn_competency);

        // prefs has to be assigned here, before the checkLogin call below and before onResume,
        // because both read it.
        prefs = getSharedPreferences(getResources().getString(R.string.prefs), Context.MODE_PRIVATE);
        // Applies the bundled FontAwesome font to the back button and the play-video label so
        // their text renders as its glyphs.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        back_btn.setTypeface(font);
        play_video_tv.setTypeface(font);

        dataList = new ArrayList<>();

        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        llm.setStackFromEnd(false);
        compRecycleView.setLayoutManager(llm);

        Intent i_more = getIntent();
        moduleId = i_more.getStringExtra("moduleId");
        String TitleString = i_more.getStringExtra("moduleTitle");
        module_banner_img = i_more.getStringExtra("banner_img");
        isDashboard = i_more.getBooleanExtra("isDashboard", false);
        // The banner URL is the api_module_back_image_url resource followed by the banner_img
        // extra; if the extra is missing, string concatenation appends the text null.
        Picasso.with(this).load(getResources().getString(R.string.api_module_back_image_url)+module_banner_img)
                .into(banner_img);
        title_tv.setText(TitleString);

        // seenVideos is created synchronously here, before any competency row is built, so the
        // guarded contains lookup never meets null; its contents arrive later with the seen-video
        // response.
        if(checkLogin()){
            getSeenVideos();
        }



        getDataCompetency();

        // Lets the user re-run the loader after the no-network panel has been shown.
        m_try_again_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataCompetency();
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * Without a network, swaps the content layout for the try-again panel and makes no request.
     * Otherwise it shows a non-cancelable progress dialog and fetches the module's competencies by
     * moduleId.
     */
    private void getDataCompetency(){
        if (NetworkDetails.isNetworkAvailable(CompetencyActivity.this)) {
            m_layout.setVisibility(View.VISIBLE);
            m_try_again_rl.setVisibility(View.GONE);

            final ProgressDialog pd = new ProgressDialog(this);
            pd.setMessage("Loading..please wait");
            pd.show();
            pd.setCancelable(false);

            RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
            Call<ModuleCompetencyModel> call = retroFitAPI.getTopicsAsCompetencyMES(moduleId);
            call.enqueue(new Callback<ModuleCompetencyModel>() {
                @Override
                public void onResponse(Call<ModuleCompetencyModel> call, Response<ModuleCompetencyModel> response) {
                    Log.e("res",new Gson().toJson(response.body()));
                    canGo = false;
                    try {
                        if (response.body() == null){
                            empty_view.setVisibility(View.VISIBLE);
                            compRecycleView.setVisibility(View.GONE);
                        } else {
                            if (!response.body().getName().equalsIgnoreCase("Not Found")){
                                ModuleCompetencyModel model = response.body();
                                List<CompetencyModel> competencyModelList = model.getCompetency();
                                // For three competencies the rows get serial numbers 1, 2 and 3,
                                // and only the first also fills the first* fields.
                                for (int i = 0; i < competencyModelList.size(); i++){

                                    CompetencyModel competencyModel = competencyModelList.get(i);
                                    // Code to populate competency data

                                    CompetencyData compData = new CompetencyData();
                                    compData.setSr_no(i+1);
                                    compData.setCompId(competencyModel.getCompId());
                                    compData.setCompName(competencyModel.getCompName());
                                    compData.setCompDesc(competencyModel.getDescription());
                                    compData.setCompImg(competencyModel.getCompImg());
                                    // The counts are turned into strings with String.valueOf
                                    // before they are stored on the row.
                                    compData.setVideocount(String.valueOf(competencyModel.getVideocount()));
                                    compData.setPdfcount(String.valueOf(competencyModel.getPdfcount()));
                                    compData.setMCQcount(String.valueOf(competencyModel.getMCQcount()));
                                    compData.setDashboard(isDashboard);
                                    // A row is flagged as seen only for a logged-in user whose
                                    // seen list already contains this competency id.
                                    if(checkLogin()){
                                        if(seenVideos.contains(competencyModel.getCompId())){
                                            compData.setVideoSeen(true);
                                        }
                                    }
                                    Log.e("compData.setCompDesc",competencyModel.getDescription());
                                    dataList.add(compData);
                                    // Code to get first index of competency data
                                    if (i == 0){
                                        firstCompId = competencyModel.getCompId();
                                        firstCompName = competencyModel.getCompName();
                                        firstUrl = competencyModel.getDescription();
                                    }
                                }
                                // A new adapter over the whole dataList replaces any earlier one
                                // on each successful load.
                                CompetencyAdapter competencyAdapter = new CompetencyAdapter(CompetencyActivity.this, dataList);
                                compRecycleView.setAdapter(competencyAdapter);
                                canGo = true;
                            }
                            else {
                                empty_view.setVisibility(View.VISIBLE);
                                compRecycleView.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(CompetencyActivity.this, "Something went wrong, Please try later", Toast.LENGTH_LONG).show();
                    }
                    pd.dismiss();

                }

                @Override
                public void onFailure(Call<ModuleCompetencyModel> call, Throwable throwable) {
                    pd.dismiss();
                    Log.e("Competency",String.valueOf(throwable.getMessage()));
                }
            });
        } else {
            m_layout.setVisibility(View.GONE);
            m_try_again_rl.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Resets seenVideos to an empty list, reads userId from the prefs (empty if absent) and
     * fetches the video check results asynchronously. Each result's compid is collected and
     * appended through addCompIds. A null body leaves the list empty, and a failure shows a short
     * toast.
     */
    private void getSeenVideos(){
        List<String> compIds = new ArrayList<>();
        seenVideos = new ArrayList<>();
        userId = prefs.getString("userId", "");
        Log.e("USER",userId);
        RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
        Call<List<GetCheckData_Result>> call = retroFitAPI.getVideoCheck(userId);
        call.enqueue(new Callback<List<GetCheckData_Result>>() {
            @Override
            public void onResponse(Call<List<GetCheckData_Result>> call, Response<List<GetCheckData_Result>> response) {
                Log.e("List of responses",new Gson().toJson(response.body()));

                List<GetCheckData_Result> seenList = response.body();
                if(seenList == null){
                    return;
                }
                for(int i = 0; i < seenList.size(); i++){
                    GetCheckData_Result res = seenList.get(i);
                    Log.e("srt",res.compid);
                    compIds.add(res.compid);
                }
                addCompIds(compIds);

                Log.e("ui",seenVideos.toString());
            }

            @Override
            public void onFailure(Call<List<GetCheckData_Result>> call, Throwable t) {
                Toast.makeText(CompetencyActivity.this, "Faliure", Toast.LENGTH_SHORT).show();
                Log.e("Failure in API",String.valueOf(t.getMessage()));
            }
        });
    }
    /**
     * Appends the ids to seenVideos in the given order and keeps duplicates.
     */
    private void addCompIds(List<String> compIds) {
        Log.e("rrr",compIds.toString());
        for(int i = 0; i < compIds.size(); i++){
            seenVideos.add(compIds.get(i));
        }
    }

}
