/*
 * Runs the first-launch flow: a self-advancing three-slide pager with dot indicators, a
 * mobile-number field that requests a login OTP, and a skip link into the app as a guest. onCreate
 * sets up the window, updates the security provider, logs the app signature hashes, builds the
 * dots and pager, and starts a Timer. Every 3.5 seconds the Timer posts a page change back to the
 * main thread until onDestroy cancels it. A tap on the right edge of the number field calls
 * loginMobile, and its response reaches goToEnterOTP, which stores the user id and forwards the
 * OTP data to LoginOTPActivity. Skip marks the user logged out and opens HomeActivity.
 */
package com.rallator.majhieshalateacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.rallator.majhieshalateacher.model.MobileLoginResponse;
import com.rallator.majhieshalateacher.utils.AppSignatureHashHelper;
import com.rallator.majhieshalateacher.utils.DigitalSakshar;
import com.rallator.majhieshalateacher.utils.GenericManager;
import com.rallator.majhieshalateacher.utils.NetworkDetails;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    /**
     * One indicator per slide, rebuilt on every page change; the slider also uses its length as
     * the wrap point.
     */
    private TextView[] dots;
    private int[] layouts;
    private EditText txtview;
    private GenericManager gManager = null;
    private View parentView;
    private SharedPreferences prefs;
    private CountryCodeSpinner css;
    /**
     * Next page index for the auto-slider, read and advanced only by the runnable in ImageSlider.
     */
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    /**
     * Interval between slide advances, 3.5 seconds.
     */
    final long PERIOD_MS = 3500;
    private DigitalSakshar appState;
    private TextView skip_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the status bar while keeping the insets stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Pans the window instead of resizing it when the keyboard opens, so the pager layout is
        // not squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_welcome);
        parentView = findViewById(R.id.welcome_rl);
        txtview = findViewById(R.id.mobile_et);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skip_tv = findViewById(R.id.skip_tv);
        css=findViewById(R.id.css);
        prefs = getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);

        try {
            // Asks Google Play services to update the platform security provider used for TLS;
            // either failure is only logged and startup continues.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            Log.e("Provider", "Checking provider");
        } catch (GooglePlayServicesRepairableException handle) {
            handle.printStackTrace();
            Log.e("Repairable", handle.getMessage());
        } catch (GooglePlayServicesNotAvailableException handle) {
            handle.printStackTrace();
            Log.e("Not Available", handle.getMessage());
        }

        AppSignatureHashHelper appSignatureHashHelper = new AppSignatureHashHelper(this);

        // Logs each signature hash the helper returns for this app.
        for (int i = 0; i < appSignatureHashHelper.getAppSignatures().size(); i++) {
            Log.e("Hash code : ", appSignatureHashHelper.getAppSignatures().get(i));
        }



        // layouts of all welcome sliders
        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3};

        // adding bottom dots
        addBottomDots(currentPage);
        // The manager is used once to color the status bar and then dropped.
        gManager = new GenericManager();
        gManager.changeStatusBarColor(this);
        gManager = null;
        myViewPagerAdapter = new MyViewPagerAdapter();
        // Adapter and listener read layouts, so they come after it is assigned; the slide timer
        // starts last.
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        ImageSlider();
        txtview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getRawX is in screen coordinates and is compared with the field's right edge
                    // minus its total right padding, which includes any end drawable, so only taps
                    // in that right-hand area submit the number.
                    if (event.getRawX() >= (txtview.getRight() - txtview.getTotalPaddingRight())) {
                        // At least 10 characters are required; 9 or fewer shows the prompt
                        // instead.
                        if (txtview.getText().length() > 9) {
                            if (NetworkDetails.isNetworkAvailable(WelcomeActivity.this)) {
                                final ProgressDialog pd = new ProgressDialog(WelcomeActivity.this);
                                pd.setMessage("Please wait..");
                                pd.setCancelable(false);
                                pd.show();
                                loginMobile(txtview.getText().toString(), pd);
                                // The touch is consumed only when a request starts; every other
                                // path returns false so the field still handles the tap normally.
                                return true;
                            } else {
                                Toast.makeText(WelcomeActivity.this, getString(R.string.no_working_internet_msg), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(WelcomeActivity.this, "Please enter Mobile Number.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                return false;
            }
        });
        skip_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor e = prefs.edit();
                // Writing isLogin false makes the checkLogin methods in other screens report
                // logged out; finish removes this screen from the back stack.
                e.putBoolean("isLogin", false);
                e.commit();
                Intent i = new Intent(WelcomeActivity.this, HomeActivity.class);
                startActivity(i);
                finish();
            }
        });
        // Starts on the first country code entry; its position is later passed to the OTP screen
        // as local.
        css.setSelection(0);
    }

    //send the mobile login request to the web service, it is written Async.
    private void loginMobile(String mobile, final ProgressDialog pd) {
        RetroFitAPI retroFitApi = RetrofitClientInstance.getRetrofitInstance(WelcomeActivity.this).create(RetroFitAPI.class);
        Call<MobileLoginResponse> call = retroFitApi.loginMobile(mobile);

        // Every path dismisses the dialog: directly on a null body or a failure, or inside
        // goToEnterOTP on success.
        call.enqueue(new Callback<MobileLoginResponse>() {
            @Override
            public void onResponse(Call<MobileLoginResponse> call, Response<MobileLoginResponse> response) {
                MobileLoginResponse re = response.body();
                // An error reply has no body to sign in with.
                if (re == null) {
                    pd.dismiss();
                    // response.message() is the HTTP status text.
                    Toast.makeText(WelcomeActivity.this, "Contact Admin : " + response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }

                goToEnterOTP(re, pd);
            }

            @Override
            public void onFailure(Call<MobileLoginResponse> call, Throwable t) {
                Log.e("mobile login retrofit", String.valueOf(t.getMessage()));
                call.cancel();
                pd.dismiss();
                Toast.makeText(WelcomeActivity.this, "Contact Admin : " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called only with a non-null body.
     */
    private void goToEnterOTP(MobileLoginResponse re, ProgressDialog pd) {
        String res = re.getResponse();
        String otp_val = re.getoTp();
        String language = re.getLanguage();
        String userId = re.getUserId();
        String appType = re.getActype();

        // The actype value is stored under the feedback_date key, and the user id is kept for
        // later screens that read userId; apply writes asynchronously.
        SharedPreferences.Editor e = prefs.edit();
        e.putString("userId", userId);
        e.putString("feedback_date", appType);
        e.apply();
        Intent i = new Intent(WelcomeActivity.this, LoginOTPActivity.class);
        // The mobile extra is sent only while the field is visible.
        if (txtview.getVisibility() == View.VISIBLE) {
            i.putExtra("mobile", txtview.getText().toString());
        }
        i.putExtra("otp", otp_val);
        i.putExtra("type", res);
        i.putExtra("language", language);
        // Passes the spinner's index, not the code text.
        i.putExtra("local",css.getSelectedItemPosition());
        // Dismissed before navigating so the dialog does not outlive this activity after finish.
        pd.dismiss();
        startActivity(i);
        finish();
    }
    /**
     * The slide timer runs while this screen exists and stops with it.
     */
    @Override
    protected void onDestroy() {
        // The timer is created in ImageSlider during onCreate; cancelling it stops its thread from
        // posting further page changes.
        timer.cancel();
        super.onDestroy();
    }

    private void ImageSlider() {

        // The Handler is created on the main thread, so posted runnables run there and the Timer's
        // own thread never touches the ViewPager.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps after the last slide: with three dots the indexes go 0, 1, 2 and back to
                // 0.
                if (currentPage == dots.length) {
                    currentPage = 0;
                }
                // Post-increment selects the current index and then advances, so the first tick
                // after 500 ms re-selects page 0 and the next one moves to page 1.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer(); // This will create a new Thread
        // Fixed-delay schedule: the first run comes after DELAY_MS, then one run every PERIOD_MS.
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    private void addBottomDots(int currentPage) {
        // Rebuilt from scratch on each call; the old dots are removed before the new ones are
        // added.
        dots = new TextView[layouts.length];
        // Both color arrays are indexed by the current page, so each needs at least as many
        // entries as there are slides.
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            // Every dot first gets the inactive color for the current page; the selected one is
            // recolored below.
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    //  viewpager change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Only refreshes the dots; currentPage is not updated, so after a manual swipe the
            // timer still advances from its own index.
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates the slide layout for this position and returns the view itself as the page
            // key, which isViewFromObject compares by identity.
            layoutInflater = getLayoutInflater();
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the page view when the pager drops that position.
            container.removeView(view);
        }
    }
}
