/*
 * Checks the teacher's progress screens: the dashboard, the course and certificate lists,
 * achievements, the certificate download, the profile and the tracking of time spent in the app.
 * learn() sets up progress through the backend API directly, marking topics' videos watched and
 * submitting test answers, so each test opens a screen with known counts. Certificate access
 * follows a fixed order. A course must be fully watched, the first open asks for feedback and
 * records it, and later opens go straight to the certificate page. Pending app time sits in the
 * appDuration preference. It is posted when a screen stops while another package's activity is on
 * top, which topActivity() controls, and kept otherwise.
 */
package com.rallator.majhieshalateacher;

import static com.rallator.majhieshalateacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.rallator.majhieshalateacher.model.Answers;
import com.rallator.majhieshalateacher.model.TestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    @Before
    public void backend() throws Exception {
        startBackend();
    }

    /** The teacher watches the topics' videos and answers a topic's test, through the backend API. */
    private static void learn(String userId, String testId, String[][] answers, String... topics) throws Exception {
        for (String topic : topics) {
            // Each topic is posted as a watched resource, and the backend replies with the text
            // Success.
            assertEquals("Success", api().postResourceDuration(userId, topic).execute().body());
        }
        // A null testId skips the test and answers is then unused, so callers pass null for both.
        // Each answers row is {question id, chosen option}.
        if (testId != null) {
            TestBody body = new TestBody();
            body.CompId = testId;
            body.userId = userId;
            body.AnsweredQuestions = new ArrayList<>();
            for (String[] qa : answers) {
                Answers a = new Answers();
                a.setQuestionId(qa[0]);
                a.setAnswer(qa[1]);
                body.AnsweredQuestions.add(a);
            }
            // Only the HTTP status is checked here, not the score.
            assertTrue(api().submitTest(body).execute().isSuccessful());
        }
    }



    @Test
    public void dashboardShowsComputedFigures() throws Exception {
        // Seeded teacher 2 (Ravi Kulkarni): no other test changes them.
        prefs().edit().putBoolean("isLogin", true).putString("userId", "2").commit();
        // Topics 111, 112 and 121 belong to the first course and 211 to Science, so two courses
        // are viewed. Three of the first course's four videos give 75.0% (111, 112, 121 and 122
        // complete it in the certificate test). Test 111's score shows as 2/3.
        learn("2", "111", new String[][]{{"1111", "2"}, {"1112", "1"}, {"1113", "1"}}, "111", "112", "121", "211");
        // 01:30:00 is 90 minutes, shown as 90 / 60 = 1.50 hours.
        assertEquals("Success", api().appDuration("2", "01:30:00").execute().body());

        DashboardActivity dashboard = start(DashboardActivity.class);
        // The test waits on the profile figure as its sign that the dashboard data has loaded.
        waitFor(() -> text(dashboard, R.id.profile_percent_tv).equals("36/100"));
        assertEquals("Ravi Kulkarni", text(dashboard, R.id.name_tv));
        assertEquals("1.50 hrs \n App Time", text(dashboard, R.id.appTime_tv));
        assertEquals("2 \n Courses View", text(dashboard, R.id.numOfCourses_tv));
        assertEquals("1 \n Achievements", text(dashboard, R.id.numOfAchievements_tv));
        ListView courses = dashboard.findViewById(R.id.course_lv);
        // Rows are built through the adapter so they can be read without a layout pass.
        assertEquals("75.0% Completed", text(courses.getAdapter().getView(0, null, courses), R.id.course_percent_tv));
        ListView achievements = dashboard.findViewById(R.id.achieve_lv);
        View achievement = achievements.getAdapter().getView(0, null, achievements);
        assertEquals("Place value", text(achievement, R.id.course_name_tv));
        assertEquals("2/3", text(achievement, R.id.marks_obtained_tv));

        // Clicking the course row opens its topics screen with moduleId 11. The two buttons open
        // the full course and achievement lists.
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        Intent topics = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CompetencyActivity.class.getName(), topics.getComponent().getClassName());
        assertEquals("11", topics.getStringExtra("moduleId"));
        dashboard.findViewById(R.id.course_btn).performClick();
        assertEquals(MoreDashboardActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        dashboard.findViewById(R.id.achieve_btn).performClick();
        assertEquals(MoreAchieveDashboardActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineDashboardOffersTryAgain() throws Exception {
        prefs().edit().putBoolean("isLogin", true).putString("userId", "2").commit();
        // Offline, the dashboard shows try-again and hides its main layout.
        goOffline();
        DashboardActivity dashboard = start(DashboardActivity.class);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.try_again_rl).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.layout_main).getVisibility());
    }

    @Test
    public void certificatesAskFeedbackOnceThenOpenTheCertificatePage() throws Exception {
        // A new teacher has no courses, so the list is empty. Without the from=home extra the
        // screen is titled My Courses.
        String userId = newTeacher();
        MoreDashboardActivity empty = start(MoreDashboardActivity.class);
        waitFor(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("My Courses", text(empty, R.id.title_tv));

        // Watching all four of the first course's videos and one of Science's three gives 100.0%
        // and 33.33%, that is 1/3 rounded to two places.
        learn(userId, null, null, "111", "112", "121", "122", "211");
        // The from=home extra switches the same screen to certificates.
        MoreDashboardActivity certificates = start(MoreDashboardActivity.class, screen(MoreDashboardActivity.class, "from", "home"));
        assertEquals("My Certificates", text(certificates, R.id.title_tv));
        RecyclerView list = certificates.findViewById(R.id.recycleview_more);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("100.0% Completed", text(list.getChildAt(0), R.id.videoPercent_tv));
        assertEquals("33.33% Completed", text(list.getChildAt(1), R.id.videoPercent_tv));

        // A course under 100% refuses the certificate with a toast.
        tap(list.getChildAt(1), 10, 10);
        assertEquals("Please complete assessment to view Certificate", lastToast());

        // The first open of a complete course shows the feedback dialog. Submitting it with
        // nothing chosen toasts about question 1.
        tap(list.getChildAt(0), 10, 10);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1. Was the course useful for your teaching?", text(dialog.getWindow().getDecorView(), R.id.question1));
        dialog.findViewById(R.id.submitButton).performClick();
        assertEquals("Please select an option for Question 1.", lastToast());
        answerFeedback(dialog);
        // After valid feedback the screen opens the teacher's certificate page with ACTION_VIEW,
        // and the backend reports feedback status 1.
        Intent page = nextScreen(certificates);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://certificates.example/DownloadDSCertificate/" + userId, page.getDataString());
        assertEquals(1, api().getTeacherDashboard(userId, "Marathi").execute().body().getFeedbackstatus());

        // With feedback recorded, a second tap opens the same page with no dialog.
        tap(list.getChildAt(0), 10, 10);
        assertEquals(page.getDataString(), shadowOf(certificates).getNextStartedActivity().getDataString());

        // Science's topic 212 has no video, so its other videos complete the course.
        learn(userId, null, null, "221", "222");
        // The page address ends in the teacher's id, not the course, so the Science row opens the
        // same address once it is complete.
        MoreDashboardActivity science = start(MoreDashboardActivity.class, screen(MoreDashboardActivity.class, "from", "home"));
        RecyclerView rows = science.findViewById(R.id.recycleview_more);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("100.0% Completed", text(rows.getChildAt(1), R.id.videoPercent_tv));
        tap(rows.getChildAt(1), 10, 10);
        assertEquals(page.getDataString(), shadowOf(science).getNextStartedActivity().getDataString());
    }

    @Test
    public void coursesAndFeedbackMetByServerErrorsSaySoAndAskAgain() throws Exception {
        String userId = newTeacher();
        // With the course list call failing, the test waits for the loading dialog to be
        // dismissed.
        serverFails("MoreCoursesMES");
        start(MoreDashboardActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        learn(userId, null, null, "111", "112", "121", "122");
        // With the feedback lookup failing, tapping a complete course toasts instead of showing
        // the dialog.
        serverFails("GetFeedback");
        MoreDashboardActivity certificates = start(MoreDashboardActivity.class, screen(MoreDashboardActivity.class, "from", "home"));
        RecyclerView list = rows(certificates, R.id.recycleview_more, 1);
        tap(list.getChildAt(0), 10, 10);
        waitFor(() -> "Error while getting feedback data!!!".equals(lastToast()));

        // With feedback submission failing, the dialog closes with an error toast, feedback_date
        // stays unset and no certificate page opens.
        serverFails("InsertMESteacherfeedback");
        tap(list.getChildAt(0), 10, 10);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        answerFeedback((AlertDialog) ShadowDialog.getLatestDialog());
        waitFor(() -> "Error While Submitting Feedback!!!".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", prefs().getString("feedback_date", ""));
        assertNull(shadowOf(certificates).getNextStartedActivity());
    }

    /**
     * Checks the four radio buttons named here and presses submit. The tests that use it rely on
     * this answer set passing the dialog's checks.
     */
    private static void answerFeedback(AlertDialog dialog) {
        for (int option : new int[]{R.id.option1Q1, R.id.option2Q2, R.id.option3Q2, R.id.option4Q1}) {
            ((RadioButton) dialog.findViewById(option)).setChecked(true);
        }
        dialog.findViewById(R.id.submitButton).performClick();
    }

    @Test
    public void achievementsShowPercentAndScore() throws Exception {
        String userId = newTeacher();
        // Test 211 gets one answer and exam 1 gets two. Exam 1's course is listed first with 1 of
        // 2 right, shown as 50% and 1/2, and the single-answer test is shown at 100%.
        learn(userId, "211", new String[][]{{"2111", "2"}});
        learn(userId, "1", new String[][]{{"1001", "2"}, {"1002", "1"}});
        MoreAchieveDashboardActivity screen = start(MoreAchieveDashboardActivity.class);
        assertEquals("My Achievements", text(screen, R.id.title_tv));
        RecyclerView list = screen.findViewById(R.id.recycleview_more);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Joyful Mathematics", text(list.getChildAt(0), R.id.text_title));
        assertEquals("Obtained : 50% ", text(list.getChildAt(0), R.id.desc_tv));
        assertEquals("Score : 1/2", text(list.getChildAt(0), R.id.marksObtained_tv));
        assertEquals("Obtained : 100% ", text(list.getChildAt(1), R.id.desc_tv));
    }

    @Test
    public void certificateIsSavedAsJpegAndPdfAndReported() throws Exception {
        String userId = newTeacher();
        // The timestamp extra is shown as day-short month-year and reused in the saved file names.
        CertificateActivity certificate = start(CertificateActivity.class, screen(CertificateActivity.class,
                "username", "Asha Patil", "date", "2026-12-01T10:00:00"));
        assertEquals("Asha Patil", text(certificate, R.id.name));
        assertEquals("01-Dec-2026", text(certificate, R.id.date));

        // Without the storage permission the first press requests it. A denial delivered with
        // request code 101 produces the settings toast.
        certificate.findViewById(R.id.download).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(certificate).getLastRequestedPermission().requestedPermissions[0]);
        certificate.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied. Please Allow from Settings.", lastToast());

        // Once the permission is granted, the press saves a JPEG in public Downloads and a PDF in
        // the app's own Downloads folder, both named name_shown date.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        certificate.findViewById(R.id.download).performClick();
        assertEquals("Certificate Download Successfully. Saved to Downloads.", lastToast());
        File jpeg = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Asha Patil_01-Dec-2026.jpg");
        assertTrue(jpeg.length() > 0);
        File pdf = new File(certificate.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Asha Patil_01-Dec-2026.pdf");
        // The PDF has one page whose resources hold one XObject, the certificate image.
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(1, reader.getNumberOfPages());
        PdfDictionary images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        assertEquals(1, images.size());

        // After saving, a feedback dialog containing question4Group appears and the backend sets
        // certificatestatus to 1.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.question4Group));
        waitFor(() -> api().getTeacherDashboard(userId, "Marathi").execute().body().getCertificatestatus() == 1);
    }

    @Test
    public void certificateFeedbackMetByServerErrorsSaysSo() throws Exception {
        newTeacher();
        // Permission is granted up front so that each press reaches the feedback step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CertificateActivity certificate = start(CertificateActivity.class, screen(CertificateActivity.class,
                "username", "Asha Patil", "date", "2026-12-01T10:00:00"));
        // Each failing call ends in its own toast, and the certificate screen starts nothing.
        serverFails("GetFeedback");
        certificate.findViewById(R.id.download).performClick();
        waitFor(() -> "Error while getting feedback data!!!".equals(lastToast()));

        serverFails("InsertMESteacherfeedback");
        certificate.findViewById(R.id.download).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        answerFeedback((AlertDialog) ShadowDialog.getLatestDialog());
        waitFor(() -> "Error While Submitting Feedback!!!".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(certificate).getNextStartedActivity());
    }

    @Test
    public void profileShowsTheTeacherAndOpensEditAndCertificate() throws Exception {
        // Logs in as teacher 1 with a stored username and cert_date. The profile shows the stored
        // name beside the backend's record.
        prefs().edit().putBoolean("isLogin", true).putString("userId", "1")
                .putString("username", "Asha Patil").putString("cert_date", "2026-12-01T10:00:00").commit();
        ProfileActivity profile = start(ProfileActivity.class);
        waitFor(() -> text(profile, R.id.name_tv).equals("Asha Patil"));
        assertEquals("9876543210", text(profile, R.id.mobile_no_tv));
        assertEquals("15/06/1985", text(profile, R.id.dob_tv));
        assertEquals("27250100101", text(profile, R.id.udise_tv));
        assertEquals("Mathematics", text(profile, R.id.subject_tv));

        profile.findViewById(R.id.edit_profile).performClick();
        assertEquals(ProfileEditActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // The certificate button forwards the stored username and cert_date as the username and
        // date extras.
        profile.findViewById(R.id.certificate_btn).performClick();
        Intent certificate = shadowOf(profile).getNextStartedActivity();
        assertEquals(CertificateActivity.class.getName(), certificate.getComponent().getClassName());
        assertEquals("Asha Patil", certificate.getStringExtra("username"));
        assertEquals("2026-12-01T10:00:00", certificate.getStringExtra("date"));
    }

    @Test
    public void profileWithoutLoginSaysSo() throws Exception {
        // Without a login the profile toasts and hides the certificate button.
        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals("You need to login", lastToast());
        assertEquals(View.GONE, profile.findViewById(R.id.certificate_btn).getVisibility());
    }

    /**
     * Replaces the running task list with one task whose top activity is in the given package. The
     * tests below pass this app's own package to stay in the app and any other package to leave
     * it.
     */
    private static void topActivity(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /**
     * App time as the dashboard reports it: hours with two decimals.
     */
    private static String appTime(String userId) throws Exception {
        return api().getTeacherDashboard(userId, "Marathi").execute().body().getAppTime();
    }

    @Test
    public void appTimeIsPostedOnlyWhenTheAppGoesToTheBackground() throws Exception {
        String userId = newTeacher();
        // Thirty minutes are pending in appDuration before any screen stops.
        prefs().edit().putString("appDuration", "00:30:00").commit();

        ActivityController<MoreAchieveDashboardActivity> inApp = Robolectric.buildActivity(MoreAchieveDashboardActivity.class).setup();
        // Stopping while this app's own package is on top posts nothing: the pending time stays
        // and the backend still reports 0.00.
        topActivity(RuntimeEnvironment.getApplication().getPackageName());
        inApp.pause().stop();
        settle();
        assertEquals("00:30:00", prefs().getString("appDuration", ""));
        assertEquals("0.00", appTime(userId));

        ActivityController<MoreAchieveDashboardActivity> leaving = Robolectric.buildActivity(MoreAchieveDashboardActivity.class).setup();
        // With the launcher on top, stopping posts the pending 30 minutes (30 / 60 = 0.50 hours)
        // and resets appDuration to zero.
        topActivity("com.android.launcher");
        leaving.pause().stop();
        waitFor(() -> prefs().getString("appDuration", "").equals("00:00:00"));
        assertEquals("0.50", appTime(userId));
    }

    @Test
    public void appTimeMetByAServerErrorIsKeptOnEachScreen() throws Exception {
        newTeacher();
        serverFails("AppDurationMES");
        topActivity("com.android.launcher");
        // Each of these six screens posts app time when stopped, and each must keep the pending
        // time when the post fails.
        Intent[] screens = {screen(DashboardActivity.class), screen(MoreDashboardActivity.class),
                screen(MoreAchieveDashboardActivity.class), screen(ModuleActivity.class, "moduleId", "1"),
                screen(TestActivity.class, "compId", "111", "type", "exam", "title", "Place value"),
                screen(VideosActivityNew.class, "compId", "111", "url", "vid111abcde")};
        for (Intent screen : screens) {
            // The pending time is reset before each screen so that one screen's result cannot mask
            // another's.
            prefs().edit().putString("appDuration", "00:10:00").commit();
            Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen)
                    .setup().pause().stop();
            settle();
            // Only hours and minutes are compared, which allows for seconds added while the screen
            // ran. The class name is the failure message.
            assertTrue(screen.getComponent().getClassName(), prefs().getString("appDuration", "").startsWith("00:10:"));
        }
    }

    @Test
    public void refusedAppTimeIsKeptForLater() throws Exception {
        // User 999 has no record, so the post is refused and the pending time is kept.
        prefs().edit().putBoolean("isLogin", true).putString("userId", "999").putString("appDuration", "00:10:00").commit();
        ActivityController<MoreAchieveDashboardActivity> leaving = Robolectric.buildActivity(MoreAchieveDashboardActivity.class).setup();
        topActivity("com.android.launcher");
        leaving.pause().stop();
        settle();
        assertTrue(prefs().getString("appDuration", "").startsWith("00:10:"));
    }
}
