/*
 * Shows the home screen: a toolbar menu whose entries depend on a stored login flag, and a
 * vertical list of recommended courses fetched from the server when a network is available.
 * onCreate opens the shared preferences before anything reads them, because checkLogin reads the
 * "isLogin" flag from them when the menu is built and when an item is chosen. Menu choices start
 * other activities. The policy and terms entries pass a page address to a web view screen under
 * the "url" extra. The logout entry clears every stored preference, then returns to the welcome
 * screen and finishes this activity.
 */
package com.rallator.majhieshalateacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.rallator.WebViewActivity;
import com.rallator.majhieshalateacher.adapter.RecommendedCoursesAdapter;
import com.rallator.majhieshalateacher.model.CourseModelDB;
import com.rallator.majhieshalateacher.utils.NetworkDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {
    private Toolbar toolbar;
    ViewPager2 viewPager;
    /**
     * Assigned in onCreate and read by checkLogin, so every menu callback depends on onCreate
     * having run first.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registers the FontAwesome icon set with Iconify; the IconDrawable icons built in
        // onCreateOptionsMenu draw their glyphs from it.
        Iconify.with(new FontAwesomeModule());

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The file name comes from R.string.prefs, the same file the other activities read.
        prefs = getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);

        setUpRecommendedCourses();

    }
    /**
     * Fetches the recommended course list asynchronously and binds it to the RecyclerView. Without
     * a network it only shows a toast, and the list stays empty.
     */
    private void setUpRecommendedCourses() {
        if (NetworkDetails.isNetworkAvailable(this)) {

            final ProgressDialog pd = new ProgressDialog(this);
            pd.setMessage("Loading..please wait");
            pd.show();
            // Not cancelable, so back presses cannot close the dialog; only the two callbacks
            // below dismiss it.
            pd.setCancelable(false);

            RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
            Call<List<CourseModelDB>> call = retroFitAPI.getTeacherRecommendedCourse();

            call.enqueue(new Callback<List<CourseModelDB>>() {
                @Override
                public void onResponse(Call<List<CourseModelDB>> call, Response<List<CourseModelDB>> response) {
                    // Logs the body as JSON; Gson turns a null body into the text null, so this
                    // line runs even when nothing came back.
                    Log.e("Recc data: ", new Gson().toJson(response.body()));
                    // A null or empty body leaves the RecyclerView without an adapter, so nothing
                    // is shown. For example, an empty array gives size 0 and goes straight to
                    // dismissing the dialog.
                    if(response.body()!=null && response.body().size() > 0) {
                        List<CourseModelDB> courseModelDBList = response.body();
                        // The layout manager and adapter are created only once data is in hand,
                        // inside the success path.
                        RecyclerView recyclerView = findViewById(R.id.recycleview_recommended);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                                HomeActivity.this,
                                LinearLayoutManager.VERTICAL,
                                false);
                        RecommendedCoursesAdapter adapter = new RecommendedCoursesAdapter(
                                HomeActivity.this,
                                courseModelDBList);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(adapter);

                    }
                    pd.dismiss();
                }

                @Override
                public void onFailure(Call<List<CourseModelDB>> call, Throwable t) {
                    // A failed call is not reported to the user; the dialog closes and the list
                    // stays empty.
                    pd.dismiss();
                }
            });
        }
        else Toast.makeText(this, getResources().getString(R.string.no_working_internet_msg), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.action_search).setIcon(new IconDrawable(this, FontAwesomeIcons.fa_search)
                .colorRes(R.color.colorWhite).actionBarSize());
        menu.findItem(R.id.empty).setIcon(new IconDrawable(this, FontAwesomeIcons.fa_ellipsis_v)
                .colorRes(R.color.colorWhite).actionBarSize());

        // The logout item doubles as a login toggle: its title switches with the stored login
        // flag. Dashboard, courses, profile and complaint box are shown only to logged-in users.
        if (checkLogin()) {
            menu.findItem(R.id.action_dashboard).setVisible(true);
            menu.findItem(R.id.action_courses).setVisible(true);
            menu.findItem(R.id.action_profile).setVisible(true);
            menu.findItem(R.id.action_complaint).setVisible(true);
            menu.findItem(R.id.action_logout).setTitle(getResources().getString(R.string.logout_toggle));
        }
        else {
            menu.findItem(R.id.action_dashboard).setVisible(false);
            menu.findItem(R.id.action_courses).setVisible(false);
            menu.findItem(R.id.action_profile).setVisible(false);
            menu.findItem(R.id.action_complaint).setVisible(false);
            // action_lang is hidden only when logged out; when logged in it keeps whatever
            // visibility the menu resource gives it.
            menu.findItem(R.id.action_lang).setVisible(false);
            menu.findItem(R.id.action_logout).setTitle(getResources().getString(R.string.login_toggle));
        }

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Returns true only when the "isLogin" key exists and holds true. A missing key gives false.
     */
    private Boolean checkLogin() {
        Boolean isLogin = false;
        if (prefs.contains("isLogin")) {
            isLogin = prefs.getBoolean("isLogin", false);
        }
        return isLogin;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that need a login check the stored flag again here, so a menu built before a
        // logout cannot open them. Each R.id matches at most one of these separate if blocks.
        if (item.getItemId() == R.id.action_dashboard && checkLogin()) {
            dashboard_clicked();
        }
        if (item.getItemId() == R.id.action_courses && checkLogin()) {
            courses_clicked();
        }
        if (item.getItemId() == R.id.action_search) {
        }
        if (item.getItemId() == R.id.action_lang && checkLogin()) {
        }
        if (item.getItemId() == R.id.action_profile && checkLogin()) {
            profile_clicked();
        }
        // Runs whatever the toggle currently reads, so choosing "login" while logged out also goes
        // through logout_clicked.
        if (item.getItemId() == R.id.action_logout) {
            logout_clicked();
        }
        if (item.getItemId() == R.id.action_watchlist) {
        }
        if (item.getItemId() == R.id.action_complaint && checkLogin()) {
            complaint_clicked();
        }
        if (item.getItemId() == R.id.action_policy) {
            privacyPolicy_clicked();
        }
        if (item.getItemId() == R.id.action_terms) {
            termsOfUse_clicked();
        }
        // The superclass result is returned even when an item was handled above.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Opens the terms page inside the in-app web view screen, which receives the address through
     * the "url" extra.
     */
    private void termsOfUse_clicked() {
        String websiteUrl = "https://portal.example/terms";

        Intent webIntent = new Intent(HomeActivity.this, WebViewActivity.class);
        webIntent.putExtra("url", websiteUrl);
        startActivity(webIntent);
    }
    private void privacyPolicy_clicked() {
        String websiteUrl = "https://portal.example/privacy";

        Intent webIntent = new Intent(HomeActivity.this, WebViewActivity.class);
        webIntent.putExtra("url", websiteUrl);
        startActivity(webIntent);
    }
    private void courses_clicked() {
        Intent i = new Intent(HomeActivity.this, MoreDashboardActivity.class);
        i.putExtra("from","home");
        startActivity(i);
    }
    private void profile_clicked() {
        Intent i = new Intent(HomeActivity.this, ProfileActivity.class);
        startActivity(i);
    }
    private void complaint_clicked() {
        Intent i = new Intent(HomeActivity.this, ComplaintBoxActivity.class);
        startActivity(i);
    }
    private void dashboard_clicked() {
        Intent i = new Intent(HomeActivity.this, DashboardActivity.class);
        startActivity(i);
    }
    /**
     * Clears every key in the shared preference file, not just the login flag, so the user id and
     * language are removed too. commit writes synchronously before the welcome screen starts, and
     * finish takes home off the back stack. When already logged out, this clears an empty state
     * and opens the welcome screen.
     */
    private void logout_clicked() {
        SharedPreferences preferences = getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);
        preferences.edit().clear().commit();

        Intent i = new Intent(HomeActivity.this, WelcomeActivity.class);
        startActivity(i);
        finish();
    }
}
