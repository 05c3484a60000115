/*
 * Shows one module of a course: a banner, a title and a list of sub-modules fetched by the module
 * id passed in the starting intent. A test button appears when the server reports a test. The
 * "moduleId" and "moduleTitle" extras are read in onCreate before the first fetch. While a user is
 * logged in, onResume records a start time in the application object. onStop then sends the
 * elapsed duration for the stored user id when the app goes to the background, and resets the
 * stored "appDuration" on success. Without a network the content is swapped for a try-again panel
 * whose button repeats the fetch.
 */
package com.rallator.majhieshalateacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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

import com.rallator.majhieshalateacher.adapter.ModuleCourseAdapter;
import com.rallator.majhieshalateacher.model.CourseModuleModel;
import com.rallator.majhieshalateacher.model.HomeDataNew;
import com.rallator.majhieshalateacher.model.ModuleModel;
import com.rallator.majhieshalateacher.utils.DigitalSakshar;
import com.rallator.majhieshalateacher.utils.NetworkDetails;
import com.rallator.majhieshalateacher.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModuleActivity extends AppCompatActivity {
    private TextView title_tv;
    private Button back_btn;
    private RecyclerView moduleRecycleView;
    private Button certificate_btn;
    /**
     * Rows handed to the adapter. getDataModule appends to this list on every successful response
     * and never clears it.
     */
    private ArrayList<HomeDataNew> dataList;
    private SharedPreferences prefs;
    /**
     * Read from the intent in onCreate. moduleId keys the module request, and both values are
     * forwarded to the test screen.
     */
    private String moduleId,TitleString;
    /**
     * Assigned only in onResume when logged in; onStop reads it under the same login check.
     */
    private DigitalSakshar appState;
    private ImageView banner_img;

    // TRY AGAIN
    private RelativeLayout m_try_again_rl;
    /**
     * The retry button and the content layout take turns being visible: one is shown while the
     * other is gone, depending on the network check in getDataModule.
     */
    private Button m_try_again_btn;
    private LinearLayout m_layout;

    /**
     * Each resume overwrites the start time held by the shared application object, which onStop
     * later uses through GetAppDuration.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (checkLogin()) {
            appState = ((DigitalSakshar) getApplicationContext());
            appState.setStartTime(System.currentTimeMillis());
        }
    }
    /**
     * A duration is posted only when all three checks pass: the user is logged in, a non-empty
     * user id is stored, and Utility.isApplicationSentToBackground returns true. The request is
     * enqueued before super.onStop.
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
     * The request is not awaited; its reply only decides whether the stored "appDuration" is reset
     * to the default string resource.
     */
    private void postDuration(String userid, String appTimeDuration) {
        RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
        Call<String> call =  retroFitAPI.appDuration(userid, appTimeDuration);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Matches the body case-insensitively, either bare or wrapped in double quotes, so
                // both Success and "success" count. A null body or any other text leaves the
                // stored value unchanged.
                if (response.body() != null && (response.body().equalsIgnoreCase("\"Success\"") || response.body().equalsIgnoreCase("Success"))) {
                    SharedPreferences.Editor e = prefs.edit();
                    e.putString("appDuration", getResources().getString(R.string.app_duration_default));
                    e.commit();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // A failure is only logged; the stored duration is left as it was.
                Log.e("AppDuration Verify Activity", String.valueOf(throwable.getMessage()));
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module);

        title_tv = findViewById(R.id.title_tv);
        back_btn = findViewById(R.id.back_btn);
        certificate_btn = findViewById(R.id.certificate_btn);
        banner_img = findViewById(R.id.banner_img);
        moduleRecycleView = findViewById(R.id.recycleview_module);
        m_try_again_rl = findViewById(R.id.try_again_rl_module);
        m_layout = findViewById(R.id.layout_module);
        m_try_again_btn = findViewById(R.id.try_again_btn_module);


        // Loads the FontAwesome font from assets so both buttons draw their text with that icon
        // font.
        Typeface font = Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf");
        back_btn.setTypeface(font);
        certificate_btn.setTypeface(font);



        // Must be opened here, because onResume runs after onCreate and calls checkLogin, which
        // reads these preferences.
        prefs = getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);


        dataList = new ArrayList<>();

        final LinearLayoutManager llm = new LinearLayoutManager(ModuleActivity.this, LinearLayoutManager.VERTICAL, false);
        llm.setStackFromEnd(false);
        moduleRecycleView.setLayoutManager(llm);

        Intent i_more = getIntent();
        moduleId = i_more.getStringExtra("moduleId");
        TitleString = i_more.getStringExtra("moduleTitle");
        title_tv.setText(TitleString);

        getDataModule();

        m_try_again_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataModule();
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Logged-in users go to the test screen with type "exam", the module id as "compId" and
        // the title. Anyone else is sent to the welcome screen, and this activity stays open
        // underneath.
        certificate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkLogin()) {
                    Intent i = new Intent(ModuleActivity.this, TestActivity.class);
                    i.putExtra("type", "exam");
                    i.putExtra("compId", moduleId);
                    i.putExtra("title", TitleString);
                    startActivity(i);
                }
                else {
                    Intent i = new Intent(ModuleActivity.this, WelcomeActivity.class);
                    startActivity(i);
                }

            }
        });
    }

    /**
     * Checks the network first. With a connection, the content is shown and the try-again panel
     * hidden before the request. Without one, the reverse happens and no request is made, so the
     * retry button is the only way to try again.
     */
    private void getDataModule() {
        if(NetworkDetails.isNetworkAvailable(ModuleActivity.this)) {

            m_layout.setVisibility(View.VISIBLE);
            m_try_again_rl.setVisibility(View.GONE);

            final ProgressDialog pd = new ProgressDialog(this);
            pd.setMessage("Loading..please wait");
            pd.show();
            pd.setCancelable(false);

            RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(ModuleActivity.this).create(RetroFitAPI.class);
            Call<CourseModuleModel> call = retroFitAPI.getModuleDetails(moduleId);

            call.enqueue(new Callback<CourseModuleModel>() {
                @Override
                public void onResponse(Call<CourseModuleModel> call, Response<CourseModuleModel> response) {
                    // Any exception while reading the body is printed and reported in a toast
                    // rather than thrown.
                    // pd.dismiss() comes after the catch, so the dialog closes either way.
                    try {
                        CourseModuleModel model = response.body();
                        String module_banner_img = model.getModulebanner();

                        // The certificate button is VISIBLE when a test is available and INVISIBLE
                        // otherwise. INVISIBLE keeps its space in the layout, unlike GONE.
                        Boolean isTest = model.isTestAvailable();
                        if (isTest) {
                            certificate_btn.setVisibility(View.VISIBLE);
                        }
                        else {
                            certificate_btn.setVisibility(View.INVISIBLE);
                        }

                        // Each module becomes a HomeDataNew row that reuses the course fields: the
                        // module id, name, description and back image fill the course id, name,
                        // description and image URL.
                        List<ModuleModel> list = model.getModule();
                        for(int i = 0; i < list.size(); i++) {
                            ModuleModel moduleModel = list.get(i);

                            HomeDataNew moduleData = new HomeDataNew();

                            moduleData.setCourseId(moduleModel.getModuleId());
                            moduleData.setCourseName(moduleModel.getModuleName());
                            moduleData.setCourseDescription(moduleModel.getDescription());
                            moduleData.setCourseImageUrl(moduleModel.getModuleImg_Back());

                            dataList.add(moduleData);
                        }
                        // The banner address is the base string resource with the module's banner
                        // file name appended. For example, a banner value of b.png loads from that
                        // base followed by b.png.
                        Picasso.with(ModuleActivity.this)
                                .load(getResources().getString(R.string.api_course_back_image_url) + module_banner_img)
                                .into(banner_img);

                        // A new adapter is built over the whole dataList and replaces any earlier
                        // one on the RecyclerView.
                        ModuleCourseAdapter moduleAdapter = new ModuleCourseAdapter(ModuleActivity.this, dataList);
                        moduleRecycleView.setAdapter(moduleAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ModuleActivity.this, "Something went wrong, Please try later", Toast.LENGTH_LONG).show();
                    }
                    pd.dismiss();
                }
                @Override
                public void onFailure(Call<CourseModuleModel> call, Throwable throwable) {
                    // A network failure is only logged; the screen stays as it was, with no toast
                    // and no try-again panel.
                    pd.dismiss();
                    Log.e("ModuleActivity", String.valueOf(throwable.getMessage()));
                }
            });
        }
        else {
            m_layout.setVisibility(View.GONE);
            m_try_again_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when "isLogin" is stored and true; a missing key or a false value gives
     * false.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Only the search item is routed here. Every item, handled or not, then falls through to the
     * superclass.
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
