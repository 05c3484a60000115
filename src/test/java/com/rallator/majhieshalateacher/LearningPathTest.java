/*
 * Drives a teacher's learning path through the real screens against the backend: a module list,
 * its topics, a topic's video, the multiple-choice test the video leads to and the result page. It
 * then checks that the backend recorded the watch and the score. Each screen is started from the
 * Intent the previous one launched, read back through Robolectric's shadow, so the test follows
 * the app's own navigation extras. The other tests cover a topic without a video, an unknown
 * module, offline screens and a guest pressing the exam button. Before each test the backend is
 * started and a new teacher is registered, whose id is used for the watch and score lookups.
 */
package com.rallator.majhieshalateacher;

import static com.rallator.majhieshalateacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.rallator.majhieshalateacher.model.CourseModel;
import com.rallator.majhieshalateacher.model.GetCheckData_Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LearningPathTest {
    /**
     * Id of the teacher registered in teacher(); seen() and the achievements lookup query the
     * backend with it.
     */
    private String userId;

    @Before
    public void teacher() throws Exception {
        startBackend();
        userId = newTeacher();
    }



    /**
     * Reads a view's fill colour. It throws ClassCastException if the background is not a plain
     * ColorDrawable, and NullPointerException if the view has no background.
     */
    private static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Depth-first search of the view tree in child order. It returns the first WebView found, or
     * null when the subtree has none, and is used to reach the page inside the YouTube player
     * view.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Asks the backend for this teacher's video-check rows and reports whether any row's compid
     * equals the topic. Calling topic.equals(...) tolerates a row with a null compid.
     */
    private boolean seen(String topic) throws Exception {
        for (GetCheckData_Result r : api().getVideoCheck(userId).execute().body()) {
            if (topic.equals(r.compid)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void courseToModuleToTopicVideoTestAndResult() throws Exception {
        ModuleActivity modules = start(ModuleActivity.class, screen(ModuleActivity.class, "moduleId", "1", "moduleTitle", "Joyful Mathematics"));
        RecyclerView moduleList = modules.findViewById(R.id.recycleview_module);
        // The list fills after an asynchronous call, so the test waits for its two rows instead of
        // reading them right after start.
        waitFor(() -> moduleList.getChildCount() == 2);
        assertEquals("Numbers", text(moduleList.getChildAt(0), R.id.course_title_tv));
        assertEquals("Counting, place value and number lines", text(moduleList.getChildAt(0), R.id.course_sub_tv));
        assertEquals(View.VISIBLE, modules.findViewById(R.id.certificate_btn).getVisibility());
        // The exam button opens TestActivity with the module's own id as compId and type "exam",
        // before any topic has been opened.
        modules.findViewById(R.id.certificate_btn).performClick();
        Intent exam = shadowOf(modules).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("1", exam.getStringExtra("compId"));
        assertEquals("exam", exam.getStringExtra("type"));
        // The click goes to the row's linear_layout, not the row root, and the screen it launches
        // carries the child module id "11".
        moduleList.getChildAt(0).findViewById(R.id.linear_layout).performClick();
        Intent topicsScreen = shadowOf(modules).getNextStartedActivity();
        assertEquals("11", topicsScreen.getStringExtra("moduleId"));

        CompetencyActivity competency = start(CompetencyActivity.class, topicsScreen);
        // The first topic has one video, one PDF and three MCQs. It shows no tick yet because
        // nothing has been watched.
        View first = rows(competency, R.id.recycleview_comp, 2).getChildAt(0);
        assertEquals("1. Place value", text(first, R.id.comp_name_tv));
        assertEquals("1 Videos", text(first, R.id.text_videos));
        assertEquals("1 PDF", text(first, R.id.text_pdf));
        assertEquals("3 MCQs", text(first, R.id.text_mcqs));
        assertEquals(View.GONE, first.findViewById(R.id.tv_tick).getVisibility());
        // Tapping the video count opens the video screen with the topic's video id in the url
        // extra.
        first.findViewById(R.id.text_videos).performClick();
        Intent videoScreen = shadowOf(competency).getNextStartedActivity();
        assertEquals("vid111abcde", videoScreen.getStringExtra("url"));

        // The player's page would call its JavaScript bridge: ready, then the video's end.
        VideosActivityNew video = start(VideosActivityNew.class, videoScreen);
        // The platform reports the network to the player, which then loads its page.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) video.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Every callback the activity registered gets the same network handle, with id 1. settle()
        // then lets the queued page loading run.
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(org.robolectric.shadows.ShadowNetwork.newInstance(1));
        }
        settle();
        // The player registers its bridge on the WebView under the name "YouTubePlayerBridge".
        // Calling it directly replays what the page's script would send.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webView(video.findViewById(R.id.youtube_player_view)))
                .getJavascriptInterface("YouTubePlayerBridge");
        // API-ready must come before ready, and settle() between the two lets the player handle
        // the first call.
        bridge.sendYouTubeIFrameAPIReady();
        settle();
        bridge.sendReady();
        // The watch of topic 111 is recorded once the player is ready, before the video ends, so
        // the test waits until the backend lists it.
        waitFor(() -> seen("111"));
        // Only the ENDED state moves on, to TestActivity for the same topic.
        bridge.sendStateChange("ENDED");
        Intent testScreen = nextScreen(video);
        assertEquals(TestActivity.class.getName(), testScreen.getComponent().getClassName());
        assertEquals("111", testScreen.getStringExtra("compId"));

        TestActivity test = start(TestActivity.class, testScreen);
        TextView question = test.findViewById(R.id.tv_quest);
        TextView answered = test.findViewById(R.id.out_of_tot_tv);
        Button next = test.findViewById(R.id.btn_next);
        waitFor(() -> question.getText().toString().equals("The 5 in 352 stands for"));
        // The counter reads answered/total: three questions, none answered yet. Previous is hidden
        // on the first question.
        assertEquals("0/3", answered.getText().toString());
        assertNotEquals(View.VISIBLE, test.findViewById(R.id.btn_previous).getVisibility());
        int answerColour = test.getColor(R.color.colorAnswer);
        test.findViewById(R.id.ll_optionB).performClick();                    // right
        // Choosing an option paints that option's colour marker with colorAnswer and raises the
        // answered count right away, before Next is pressed.
        assertEquals(answerColour, colour(test.findViewById(R.id.tv_optionB_color)));
        assertEquals("1/3", answered.getText().toString());
        next.performClick();
        assertEquals(View.VISIBLE, test.findViewById(R.id.btn_previous).getVisibility());
        test.findViewById(R.id.ll_optionA).performClick();                    // wrong: 470 is 3
        next.performClick();
        // On the last of the three questions Next is relabelled SUBMIT; going back with Previous
        // restores NEXT.
        assertEquals("SUBMIT", next.getText().toString());
        test.findViewById(R.id.ll_optionA).performClick();                    // right
        assertEquals("3/3", answered.getText().toString());
        test.findViewById(R.id.btn_previous).performClick();
        assertEquals("NEXT", next.getText().toString());
        // A revisited question keeps the colour of the answer already chosen.
        assertEquals(answerColour, colour(test.findViewById(R.id.tv_optionA_color)));
        // The first click returns to the last question and the second asks to submit; the dialog's
        // positive button then confirms.
        next.performClick();
        next.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent resultScreen = nextScreen(test);
        // Two of the three answers were right (B on the first question, A on the third), so total
        // is 2. The default of -1 makes a missing extra fail the check.
        assertEquals(2, resultScreen.getIntExtra("total", -1));

        TestResultActivity result = start(TestResultActivity.class, resultScreen);
        // The header shows right/total. The second review row marks the chosen wrong option A in
        // colorMarron and the right option C in colorAnswer.
        assertEquals("2/3", ((TextView) result.findViewById(R.id.result_tot)).getText().toString());
        RecyclerView review = result.findViewById(R.id.recycleview_test_result);
        waitFor(() -> review.getChildCount() >= 2);
        View wrongRow = review.getChildAt(1);
        assertEquals(result.getColor(R.color.colorMarron), colour(wrongRow.findViewById(R.id.tv_optionA_color)));
        assertEquals(answerColour, colour(wrongRow.findViewById(R.id.tv_optionC_color)));
        // The score reaches the achievements asynchronously. The first entry, read for language
        // "Marathi", must show 2/3.
        waitFor(() -> {
            List<CourseModel> tests = api().getMoreAchievements(userId, "Marathi").execute().body();
            return !tests.isEmpty() && "2/3".equals(tests.get(0).getMarksObtained());
        });

        CompetencyActivity again = start(CompetencyActivity.class, topicsScreen);
        // Reopening the same topics screen now shows the tick on the topic whose video was watched
        // and whose test was taken.
        assertEquals(View.VISIBLE, rows(again, R.id.recycleview_comp, 2).getChildAt(0).findViewById(R.id.tv_tick).getVisibility());
    }

    @Test
    public void topicWithoutVideoOpensNothing() throws Exception {
        // Module 21's second topic has no video. Its count reads 0 Videos, and neither the count
        // nor the go button starts a screen.
        CompetencyActivity competency = start(CompetencyActivity.class, screen(CompetencyActivity.class, "moduleId", "21"));
        View noVideo = rows(competency, R.id.recycleview_comp, 2).getChildAt(1);
        assertEquals("0 Videos", text(noVideo, R.id.text_videos));
        noVideo.findViewById(R.id.text_videos).performClick();
        noVideo.findViewById(R.id.tv_go).performClick();
        assertNull(shadowOf(competency).getNextStartedActivity());
    }

    @Test
    public void unknownModuleShowsNotFound() throws Exception {
        // Module 99 yields no topics, so the empty view replaces the list.
        CompetencyActivity competency = start(CompetencyActivity.class, screen(CompetencyActivity.class, "moduleId", "99"));
        waitFor(() -> competency.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, competency.findViewById(R.id.recycleview_comp).getVisibility());
    }

    @Test
    public void offlineModulesOfferTryAgainWhichLoads() throws Exception {
        // With no network, the module screen shows the try-again panel in place of its content.
        goOffline();
        ModuleActivity modules = start(ModuleActivity.class, screen(ModuleActivity.class, "moduleId", "2", "moduleTitle", "Science"));
        assertEquals(View.VISIBLE, modules.findViewById(R.id.try_again_rl_module).getVisibility());
        assertEquals(View.GONE, modules.findViewById(R.id.layout_module).getVisibility());

        // A connected Wi-Fi network is reported as active before try again is pressed. The retry
        // then loads the two modules and hides the panel.
        shadowOf((android.net.ConnectivityManager) modules.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                        android.net.NetworkInfo.State.CONNECTED));
        modules.findViewById(R.id.try_again_btn_module).performClick();
        RecyclerView list = modules.findViewById(R.id.recycleview_module);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, modules.findViewById(R.id.try_again_rl_module).getVisibility());
    }

    @Test
    public void offlineTestIgnoresNext() throws Exception {
        // Offline, the test screen toasts the no-internet message and has no questions, so Next
        // keeps 0/0 and Previous stays hidden.
        goOffline();
        TestActivity test = start(TestActivity.class, screen(TestActivity.class, "compId", "111", "type", "exam", "title", "Place value"));
        assertEquals(test.getString(R.string.no_working_internet_msg), lastToast());
        test.findViewById(R.id.btn_next).performClick();
        assertEquals("0/0", text(test, R.id.out_of_tot_tv));
        assertNotEquals(View.VISIBLE, test.findViewById(R.id.btn_previous).getVisibility());
    }

    @Test
    public void examButtonSendsGuestToSignIn() throws Exception {
        // Clearing preferences drops the stored login, so the exam button sends the guest to
        // WelcomeActivity instead of TestActivity.
        prefs().edit().clear().commit();
        ModuleActivity modules = start(ModuleActivity.class, screen(ModuleActivity.class, "moduleId", "1", "moduleTitle", "Joyful Mathematics"));
        waitFor(() -> modules.findViewById(R.id.certificate_btn).getVisibility() == View.VISIBLE);
        modules.findViewById(R.id.certificate_btn).performClick();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(modules).getNextStartedActivity().getComponent().getClassName());
    }
}
