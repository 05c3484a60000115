package com.rallator.majhieshalateacher.utils;

import android.app.Application;
import android.content.SharedPreferences;

import com.rallator.majhieshalateacher.R;

import java.util.Locale;

/**
 * The application. The logged-in screens set the start time in onResume and, when the app goes to
 * the background, post GetAppDuration() to the server.
 */
public class DigitalSakshar extends Application {
    private long startTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the time since setStartTime plus the time not yet sent, kept in prefs "appDuration",
     * as HH:mm:ss, and keeps that total there. The screens reset it to R.string.app_duration_default
     * once the server confirms it.
     */
    public String GetAppDuration() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.prefs), MODE_PRIVATE);
        String unsent = prefs.getString("appDuration", getString(R.string.app_duration_default));
        String[] parts = unsent.split(":");
        long seconds = (System.currentTimeMillis() - startTime) / 1000
                + Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
        String total = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        prefs.edit().putString("appDuration", total).commit();
        return total;
    }
}
