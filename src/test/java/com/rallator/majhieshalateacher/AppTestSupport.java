package com.rallator.majhieshalateacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallator.majhieshalateacher.model.MobileLoginResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/** Shared steps of the tests: the backend stand-in, waiting for replies, a teacher, taps. */
final class AppTestSupport {
    private static final AtomicInteger MOBILES = new AtomicInteger();

    private AppTestSupport() {
    }

    static void startBackend() throws Exception {
        BackendServer.startOnce();
        BackendServer.failing = "";
    }

    /** From now on in this test, the backend answers calls to the endpoint with a server error. */
    static void serverFails(String endpoint) {
        BackendServer.failing = endpoint.toLowerCase(Locale.ROOT);
    }

    /** A condition that may ask the backend. */
    interface Check {
        boolean holds() throws Exception;
    }

    /** Runs the main looper, as the device would, until the condition holds or 15 s pass. */
    static void waitFor(Check condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.prefs), Context.MODE_PRIVATE);
    }

    /** Registers a new teacher at the backend, as a first sign-in does, and logs in as them. */
    static String newTeacher() throws Exception {
        MobileLoginResponse login = RetrofitClientInstance.getRetrofitInstance(RuntimeEnvironment.getApplication())
                .create(RetroFitAPI.class).loginMobile(String.valueOf(8000000000L + MOBILES.incrementAndGet()))
                .execute().body();
        prefs().edit().putBoolean("isLogin", true).putString("userId", login.getUserId()).commit();
        return login.getUserId();
    }

    static RetroFitAPI api() {
        return RetrofitClientInstance.getRetrofitInstance(RuntimeEnvironment.getApplication()).create(RetroFitAPI.class);
    }

    /** The activity's list once it shows that many rows. */
    static RecyclerView rows(Activity activity, int listId, int count) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** An intent for the screen with string extras given as name, value, ... */
    static Intent screen(Class<?> type, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next screen the activity started, waiting up to 15 s for it. */
    static Intent nextScreen(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Types the number into mobile_et and taps the go icon at its right. */
    static void typeNumberAndGo(WelcomeActivity welcome, String number) {
        EditText mobile = welcome.findViewById(R.id.mobile_et);
        mobile.setText(number);
        tap(mobile, mobile.getWidth() - 2, mobile.getHeight() / 2f);
    }

    /** A finger tap at (x, y) of the view, delivered to its window as the screen would. */
    static void tap(View view, float x, float y) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // not a double tap
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
