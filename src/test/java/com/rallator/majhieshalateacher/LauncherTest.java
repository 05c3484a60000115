/*
 * Starts the app the way a home screen would. The package manager is asked which activity in this
 * package answers ACTION_MAIN with CATEGORY_LAUNCHER, and that activity is built and checked: its
 * onboarding pager must open on page 0 with three dot views.
 */
package com.rallator.majhieshalateacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /** Also the way to start the app here: the launcher, with the backend stand-in running. */
    @Test
    public void launcherShowsFirstSlideAndDots() throws Exception {
        AppTestSupport.startBackend();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching activity and throws if the manifest declares no launcher
        // activity for this package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<?> launcher = Class.forName(info.activityInfo.name);
        // setup() runs create, start, resume and visible, so the layout is inflated before its
        // views are looked up.
        android.app.Activity activity = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.layoutDots)).getChildCount());
        assertNotNull(pager.getChildAt(0));
    }
}
