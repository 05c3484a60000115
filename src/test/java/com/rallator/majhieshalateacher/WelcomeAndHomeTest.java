/*
 * Checks the welcome screen and the home screen. On welcome it covers the slides moving by
 * themselves, the refusal of a short number and of any number while offline, and skipping to home
 * as a guest. On home it covers the recommended course list and the toolbar menu for guests and
 * for signed-in teachers, and it also checks the web page screen. Every case runs after
 * startBackend. Menu choices call onOptionsItemSelected directly and read the intent that was
 * started, and the teacher case writes the login keys itself before home starts.
 */
package com.rallator.majhieshalateacher;

import static com.rallator.majhieshalateacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rallator.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAndHomeTest {

    @Before
    public void backend() throws Exception {
        startBackend();
    }


    @Test
    public void slidesAdvanceByThemselvesAndDotsFollow() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        LinearLayout dots = welcome.findViewById(R.id.layoutDots);
        int[] active = welcome.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = welcome.getResources().getIntArray(R.array.array_dot_inactive);
        assertEquals("+91", ((Spinner) welcome.findViewById(R.id.css)).getSelectedItem());

        // The pager is never touched; the test only waits for it to reach the second slide.
        waitFor(() -> pager.getCurrentItem() == 1);
        // With page 1 current, dot 1 has active[1] and dot 0 has inactive[1], so both colours are
        // chosen by the current page, not by the dot's position.
        assertEquals(active[1], ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        assertEquals(inactive[1], ((TextView) dots.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void shortNumberAndOfflineAreRefused() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // Five digits are too few, so the number is refused before any offline check.
        typeNumberAndGo(welcome, "98765");
        assertEquals("Please enter Mobile Number.", lastToast());

        // Offline, even a full ten-digit number must be refused, with the no-internet message.
        goOffline();
        typeNumberAndGo(welcome, "9876543210");
        assertEquals(welcome.getString(R.string.no_working_internet_msg), lastToast());
        settle();
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void skipOpensHomeAsGuest() throws Exception {
        // The controller is built here instead of through start() because the test later needs it
        // to pause, stop and destroy the screen.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        welcome.findViewById(R.id.skip_tv).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The default is true, so this passes only if isLogin was actually written as false.
        assertFalse(prefs().getBoolean("isLogin", true));
        assertTrue(welcome.isFinishing());

        // Once the screen is gone its slides stop: a slide period later the page is unchanged.
        controller.pause().stop().destroy();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        int page = pager.getCurrentItem();
        long end = System.currentTimeMillis() + 4500;
        // The condition only lets time pass: it turns true once the clock passes end, and the page
        // index must then be unchanged.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    public void homeListsRecommendedCoursesAndOpensTheirModules() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        RecyclerView list = home.findViewById(R.id.recycleview_recommended);
        // Waits until exactly two course rows are laid out.
        waitFor(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("Joyful Mathematics", ((TextView) first.findViewById(R.id.course_title_tv)).getText().toString());
        assertEquals("Number sense and fractions for primary classes",
                ((TextView) first.findViewById(R.id.course_sub_tv)).getText().toString());

        // A tap near the top-left corner of the first row must open its modules, with the title
        // carried in the extras.
        tap(first, 10, 10);
        Intent modules = shadowOf(home).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), modules.getComponent().getClassName());
        assertEquals("1", modules.getStringExtra("moduleId"));
        assertEquals("Joyful Mathematics", modules.getStringExtra("moduleTitle"));
    }

    /**
     * Reads the menu from the toolbar after settle(); every menu check and choice in this class
     * goes through here.
     */
    private static Menu menu(HomeActivity home) throws Exception {
        settle();
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only the
     * screen its own choice started.
     */
    private static Intent choose(HomeActivity home, int item) throws Exception {
        home.onOptionsItemSelected(menu(home).findItem(item));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void guestMenuHidesTeacherItemsAndOffersLogin() throws Exception {
        // No login keys are written, so home starts as a guest.
        Menu menu = menu(start(HomeActivity.class));
        assertFalse(menu.findItem(R.id.action_dashboard).isVisible());
        assertFalse(menu.findItem(R.id.action_courses).isVisible());
        assertFalse(menu.findItem(R.id.action_profile).isVisible());
        assertFalse(menu.findItem(R.id.action_complaint).isVisible());
        assertEquals("Login", menu.findItem(R.id.action_logout).getTitle().toString());
    }

    @Test
    public void teacherMenuOpensEachScreenAndLogsOut() throws Exception {
        // commit() writes at once, so the flag and user id are in place before home starts.
        prefs().edit().putBoolean("isLogin", true).putString("userId", "1").commit();
        HomeActivity home = start(HomeActivity.class);
        Menu menu = menu(home);
        assertTrue(menu.findItem(R.id.action_dashboard).isVisible());
        assertTrue(menu.findItem(R.id.action_courses).isVisible());
        assertTrue(menu.findItem(R.id.action_profile).isVisible());
        assertTrue(menu.findItem(R.id.action_complaint).isVisible());
        assertEquals("Logout", menu.findItem(R.id.action_logout).getTitle().toString());

        assertEquals(DashboardActivity.class.getName(), choose(home, R.id.action_dashboard).getComponent().getClassName());
        Intent courses = choose(home, R.id.action_courses);
        assertEquals(MoreDashboardActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals("home", courses.getStringExtra("from"));
        assertEquals(ProfileActivity.class.getName(), choose(home, R.id.action_profile).getComponent().getClassName());
        assertEquals(ComplaintBoxActivity.class.getName(), choose(home, R.id.action_complaint).getComponent().getClassName());
        // Policy and terms both open the web screen and differ only in the url extra.
        Intent policy = choose(home, R.id.action_policy);
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://portal.example/privacy", policy.getStringExtra("url"));
        assertEquals("https://portal.example/terms", choose(home, R.id.action_terms).getStringExtra("url"));

        // Logout must return to welcome, remove both keys outright rather than set them false, and
        // finish home.
        assertEquals(WelcomeActivity.class.getName(), choose(home, R.id.action_logout).getComponent().getClassName());
        assertFalse(prefs().contains("isLogin"));
        assertFalse(prefs().contains("userId"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void webViewLoadsTheGivenPage() throws Exception {
        // The intent is built by hand because the web screen reads its url extra. The shadow
        // WebView records the last URL it loaded.
        WebViewActivity page = start(WebViewActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class)
                        .putExtra("url", "https://portal.example/terms"));
        assertEquals("https://portal.example/terms", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
