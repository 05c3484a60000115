/*
 * Plays one YouTube video full screen, reports the view and the app usage time to the server, and
 * opens the exam when playback ends. onCreate reads the competition id, title and video id from
 * the intent, loads preferences, then initializes the player manually with custom options. onReady
 * loads the video, switches to fullscreen and posts a resource-view record. Reaching the ENDED
 * state starts TestActivity in exam mode and closes this screen. onResume stamps a start time on
 * the application object, and onStop posts the usage duration; both run only for a logged-in user.
 */
package com.rallator.majhieshalateacher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.rallator.majhieshalateacher.utils.DigitalSakshar;
import com.rallator.majhieshalateacher.utils.NetworkDetails;
import com.rallator.majhieshalateacher.utils.Utility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosActivityNew extends AppCompatActivity {
    /**
     * Player handed over in onReady; it stays null until the player finishes initializing.
     */
    YouTubePlayer player;
    /**
     * Intent extras: the competition id and title are passed on to the exam, and desc holds the
     * url extra, which is loaded as the video id.
     */
    String compid, desc, compname;
    boolean isFullScreen = true;
    float watchTime = 0;
    private DigitalSakshar appState;
    private SharedPreferences prefs;
    /**
     * User id read once in onCreate for postVideoDuration; an empty value disables that post.
     */
    String chk_userId = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on prefs being assigned in onCreate, which always runs before the first onResume.
        if (checkLogin()) {
            appState = ((DigitalSakshar) getApplicationContext());
            appState.setStartTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void onStop() {
        // The same login check as onResume guards this block, and appState is assigned only there.
        if (checkLogin()) {
            String chk_userId = prefs.getString("userId", "");
            if (!chk_userId.isEmpty()) {
                if (Utility.isApplicationSentToBackground(this)) {
                    String appDurationTime = appState.GetAppDuration();
                    postDuration(chk_userId, appDurationTime);
                }
            }
        }
        // super.onStop runs last, after any duration request has been queued.
        super.onStop();
    }

    private void postDuration(String userid, String appTimeDuration) {
        RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(VideosActivityNew.this).create(RetroFitAPI.class);
        Call<String> call = retroFitAPI.appDuration(userid, appTimeDuration);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body counts as success whether the word comes bare or wrapped in JSON
                // quotes; any other body, including null, leaves the stored duration untouched.
                if (response.body() != null && (response.body().equalsIgnoreCase("\"Success\"") || response.body().equalsIgnoreCase("Success"))) {
                    //reset appDuration in prefs to its default value
                    SharedPreferences.Editor e = prefs.edit();
                    e.putString("appDuration", getResources().getString(R.string.app_duration_default));
                    // commit writes synchronously on the callback thread, unlike apply.
                    e.commit();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("AppDuration Verify Activity", String.valueOf(t.getMessage()));
            }
        });
    }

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
        setContentView(R.layout.activity_videos_new);
        compid = getIntent().getStringExtra("compId");
        compname = getIntent().getStringExtra("compTitle");
        desc = getIntent().getStringExtra("url");

        prefs = getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);
        chk_userId = prefs.getString("userId", "");
        final YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        final FrameLayout fullscreenViewContainer = findViewById(R.id.full_screen_view_container);

        IFramePlayerOptions iFramePlayerOptions = new IFramePlayerOptions.Builder().controls(1).fullscreen(1).build();
        // Automatic initialization is off so that initialize below can be called with the custom
        // options.
        youTubePlayerView.setEnableAutomaticInitialization(false);
        youTubePlayerView.addFullscreenListener(new FullscreenListener() {
            @Override
            public void onEnterFullscreen(View fullscreenView, Function0<Unit> exitFullscreen) {
                // The library supplies its own fullscreen view; it is moved into the container
                // while the inline player view is hidden.
                isFullScreen = true;
                youTubePlayerView.setVisibility(View.GONE);
                fullscreenViewContainer.setVisibility(View.VISIBLE);
                fullscreenViewContainer.addView(fullscreenView);

            }

            // Leaving fullscreen closes the whole screen through onBackPressed rather than
            // restoring the inline player.
            @Override
            public void onExitFullscreen() {
                // this will get called when user exited fullscreen
                onBackPressed();
            }
        });
        youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                super.onReady(youTubePlayer);
                player = youTubePlayer;
                // Playback of the id in desc starts at second 0.
                youTubePlayer.loadVideo(desc,0);
                youTubePlayer.toggleFullscreen();
                // The view is recorded as soon as the player is ready, not when the video
                // finishes.
                postVideoDuration();
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                super.onStateChange(youTubePlayer, state);
                // Only ENDED leads on; pausing or buffering does nothing here. The exam gets type
                // exam plus the same competition id and title, and finish keeps this player off
                // the back stack.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    Intent i = new Intent(VideosActivityNew.this, TestActivity.class);
                    i.putExtra("type", "exam");
                    i.putExtra("compId", compid);
                    i.putExtra("title", compname);
                    startActivity(i);
                    finish();
                }
            }
        },iFramePlayerOptions);
    }

    private void postVideoDuration() {
        // Skipped silently without a network or without a stored user id; the reply is ignored and
        // failures are only logged.
        if (NetworkDetails.isNetworkAvailable(this)) {
            if (!chk_userId.isEmpty()) {
                RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
                Call<String> call = retroFitAPI.postResourceDuration(chk_userId, compid);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.e("ResourceTime", String.valueOf(t.getMessage()));
                    }
                });
            }
        }
    }

    /**
     * The player view is not bound to this screen's lifecycle, so its web view is released here.
     */
    @Override
    protected void onDestroy() {
        ((YouTubePlayerView) findViewById(R.id.youtube_player_view)).release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Delegates unchanged; onExitFullscreen relies on it to close the screen.
        super.onBackPressed();
    }
}
