package com.rallator.majhieshalateacher.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class Utility {

    /**
     * True when the activity on top of the running task belongs to another package, that is, the
     * app has gone to the background rather than moved to another of its own screens.
     */
    public static boolean isApplicationSentToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && !top.getPackageName().equals(context.getPackageName());
    }
}
