/*
 * Exercises the profile form and the complaint box against the backend. The profile tests load a
 * seeded teacher and look up schools by UDISE code. They then walk the save button through every
 * validation message in turn and read the saved record back from the API. The complaint tests add
 * a complaint, get a duplicate of it refused, list it and edit it, and check that server failures
 * leave the screen open with an error toast. Each helper presses save and then reads one outcome,
 * so every call is a separate save attempt.
 */
package com.rallator.majhieshalateacher;

import static com.rallator.majhieshalateacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.rallator.majhieshalateacher.model.TeacherMaster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditAndComplaintsTest {

    @Before
    public void backend() throws Exception {
        startBackend();
    }

    private static void type(ProfileEditActivity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    /**
     * Presses save and returns the error set on the given field. A null result means that field
     * passed, so each assertion names the first failing field in the form's check order.
     */
    private static CharSequence saveError(ProfileEditActivity form, int field) {
        form.findViewById(R.id.save_btn).performClick();
        return ((EditText) form.findViewById(field)).getError();
    }

    /**
     * Presses save and returns the latest toast. The spinner checks use it because they report by
     * toast rather than by field error.
     */
    private static String saveToast(ProfileEditActivity form) {
        form.findViewById(R.id.save_btn).performClick();
        return lastToast();
    }

    @Test
    public void formLoadsTheTeacherAndLooksUpTheSchool() throws Exception {
        // Logs in as seeded teacher 1 through preferences alone. The form loads that record and
        // looks up its school from the stored UDISE code.
        prefs().edit().putBoolean("isLogin", true).putString("userId", "1").commit();
        ProfileEditActivity form = start(ProfileEditActivity.class);
        waitFor(() -> form.findViewById(R.id.school_name_tv).getVisibility() == View.VISIBLE);
        assertEquals("Zilla Parishad Primary School, Pune", text(form, R.id.school_name_tv));
        assertEquals("Asha", text(form, R.id.firstname_tv));
        assertEquals("15/06/1985", text(form, R.id.birthdate_tv));
        assertEquals("Female", ((Spinner) form.findViewById(R.id.gender_spn)).getSelectedItem());
        // Standard is checked by position; gender and subject are checked by item text.
        assertEquals(5, ((Spinner) form.findViewById(R.id.standard_spn)).getSelectedItemPosition());
        assertEquals("Mathematics", ((Spinner) form.findViewById(R.id.subject_spn)).getSelectedItem());

        // An unknown code hides the school name. A known code shows that school's name once the
        // lookup returns.
        type(form, R.id.udise_et, "99999999999");
        form.findViewById(R.id.udise_search_icon).performClick();
        settle();
        assertEquals(View.GONE, form.findViewById(R.id.school_name_tv).getVisibility());
        type(form, R.id.udise_et, "27250100202");
        form.findViewById(R.id.udise_search_icon).performClick();
        waitFor(() -> text(form, R.id.school_name_tv).equals("Municipal School No. 2, Nashik"));
    }

    @Test
    public void saveChecksEachFieldThenStoresTheProfile() throws Exception {
        // After newTeacher() the form loads a record, while in formWithoutLoginSaysSo it only
        // toasts. The test waits for the mobile field to fill so that the loaded values are in
        // place before editing.
        String userId = newTeacher();
        ProfileEditActivity form = start(ProfileEditActivity.class);
        waitFor(() -> !text(form, R.id.mobile_tv).isEmpty());

        // Each step fixes exactly one field so that the next check in order is reached. Swapping
        // the steps would surface a different message.
        assertEquals("First name is required", saveError(form, R.id.firstname_tv));
        type(form, R.id.firstname_tv, "Meena");
        assertEquals("Last name is required", saveError(form, R.id.lastname_tv));
        type(form, R.id.lastname_tv, "Joshi");
        // A five-digit mobile number still counts as missing; ten digits pass.
        type(form, R.id.mobile_tv, "98765");
        assertEquals("Mobile number is required", saveError(form, R.id.mobile_tv));
        type(form, R.id.mobile_tv, "9988776655");
        assertEquals("Email address is required", saveError(form, R.id.email_tv));
        type(form, R.id.email_tv, "meena@school.example");
        assertEquals("Birthdate is required", saveError(form, R.id.birthdate_tv));
        // Clicking the birthdate field opens a DatePickerDialog. DatePicker months are zero-based,
        // so month 2 is March, and the field shows day/month/year with a two-digit month.
        form.findViewById(R.id.birthdate_tv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 2, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(form, R.id.birthdate_tv).equals("20/03/1990"));
        // A ten-digit UDISE code is rejected as missing; the eleven-digit one passes.
        type(form, R.id.udise_et, "2725010010");
        assertEquals("UDISE code is required", saveError(form, R.id.udise_et));
        type(form, R.id.udise_et, "27250100202");
        assertEquals("City is required", saveError(form, R.id.city_tv));
        type(form, R.id.city_tv, "Nashik");
        // The four spinners are checked after the text fields, in the order gender, language,
        // standard, subject, and each reports by toast.
        assertEquals("Please select a gender", saveToast(form));
        ((Spinner) form.findViewById(R.id.gender_spn)).setSelection(2);
        assertEquals("Please select a language", saveToast(form));
        ((Spinner) form.findViewById(R.id.language_spn)).setSelection(3);
        assertEquals("Please select a standard", saveToast(form));
        ((Spinner) form.findViewById(R.id.standard_spn)).setSelection(7);
        assertEquals("Please select a subject", saveToast(form));
        ((Spinner) form.findViewById(R.id.subject_spn)).setSelection(4);

        // With every field valid, save opens ProfileActivity, stores the first and last name
        // joined by a space as username, and finishes the form.
        form.findViewById(R.id.save_btn).performClick();
        Intent profile = nextScreen(form);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Meena Joshi", prefs().getString("username", ""));
        assertTrue(form.isFinishing());

        // The backend keeps the birthdate as an ISO timestamp at midnight, standard position 7 as
        // "7", subject position 4 as Science, the city in the state field and the language as the
        // spinner's item text.
        TeacherMaster saved = api().getTeacherUserDetails(userId).execute().body();
        assertEquals("9988776655", saved.getMobile());
        assertEquals("1990-03-20T00:00:00", saved.getDob());
        assertEquals("7", saved.getStandard());
        assertEquals("Science", saved.getTeachingsubject());
        assertEquals("Nashik", saved.getState());
        assertEquals(((Spinner) form.findViewById(R.id.language_spn)).getItemAtPosition(3), saved.getLanguage());
    }

    @Test
    public void formWithoutLoginSaysSo() throws Exception {
        // Without a stored login the form toasts instead of loading.
        start(ProfileEditActivity.class);
        assertEquals("You need to login", lastToast());
    }

    @Test
    public void complaintIsAddedRefusedTwiceAndEdited() throws Exception {
        newTeacher();
        ComplaintBoxActivity box = start(ComplaintBoxActivity.class);
        box.findViewById(R.id.add_complaint).performClick();
        assertEquals(AddComplaintActivity.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());

        AddComplaintActivity add = start(AddComplaintActivity.class);
        ((EditText) add.findViewById(R.id.complaint_edit_text)).setText("The test page stays blank");
        // With a description but no issue chosen, save is refused by toast. Choosing issue
        // position 3 lets the save through and returns to the box.
        add.findViewById(R.id.save_btn).performClick();
        assertEquals("Please enter both the values", lastToast());
        ((Spinner) add.findViewById(R.id.Issue_spn)).setSelection(3);
        add.findViewById(R.id.save_btn).performClick();
        assertEquals(ComplaintBoxActivity.class.getName(), nextScreen(add).getComponent().getClassName());

        // The same issue with the same text is refused the second time. waitFor is used because
        // that toast arrives after the save call.
        AddComplaintActivity again = start(AddComplaintActivity.class);
        ((Spinner) again.findViewById(R.id.Issue_spn)).setSelection(3);
        ((EditText) again.findViewById(R.id.complaint_edit_text)).setText("The test page stays blank");
        again.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "Same Complaint cannot be created!!!".equals(lastToast()));

        ComplaintBoxActivity shown = start(ComplaintBoxActivity.class);
        View row = rows(shown, R.id.recycleview_complaint, 1).getChildAt(0);
        // Issue position 3 is listed with type Test. Tapping the row's id opens the edit screen
        // with the description in the "discription" extra.
        assertEquals("Test", text(row, R.id.complaint_type_tv));
        String id = text(row, R.id.complaint_id_tv);
        row.findViewById(R.id.complaint_id_tv).performClick();
        Intent editScreen = shadowOf(shown).getNextStartedActivity();
        assertEquals("The test page stays blank", editScreen.getStringExtra("discription"));

        EditComplaintActivity edit = start(EditComplaintActivity.class, editScreen);
        assertEquals(id, text(edit, R.id.complaint_id_tv));
        assertEquals("Test", text(edit, R.id.complaint_type_tv));
        ((EditText) edit.findViewById(R.id.complaint_desc_et)).setText("");
        edit.findViewById(R.id.complaint_submit_btn).performClick();
        assertEquals("Please enter the Description", lastToast());
        ((EditText) edit.findViewById(R.id.complaint_desc_et)).setText("The test page is blank after question 2");
        edit.findViewById(R.id.complaint_submit_btn).performClick();
        assertEquals(ComplaintBoxActivity.class.getName(), nextScreen(edit).getComponent().getClassName());

        // Two box screens are open at once. Tapping a row of the first finishes only that one, as
        // the second staying open shows, and its launch carries the edited text.
        ComplaintBoxActivity after = start(ComplaintBoxActivity.class);
        View afterRow = rows(after, R.id.recycleview_complaint, 1).getChildAt(0);
        ComplaintBoxActivity another = start(ComplaintBoxActivity.class);
        rows(another, R.id.recycleview_complaint, 1);
        afterRow.findViewById(R.id.complaint_id_tv).performClick();
        assertTrue(after.isFinishing());
        assertFalse(another.isFinishing());
        assertEquals("The test page is blank after question 2", shadowOf(after).getNextStartedActivity().getStringExtra("discription"));
        // The back button leads to HomeActivity.
        after.findViewById(R.id.back_btn).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(after).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void complaintMetByServerErrorsSaysSo() throws Exception {
        newTeacher();
        // serverFails is given the name of the backend call to fail. With it failing, the add
        // screen toasts and does not finish.
        serverFails("AddComplaintMES");
        AddComplaintActivity add = start(AddComplaintActivity.class);
        ((Spinner) add.findViewById(R.id.Issue_spn)).setSelection(3);
        ((EditText) add.findViewById(R.id.complaint_edit_text)).setText("The video does not start");
        add.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "Error While Submitting Complaint!!!".equals(lastToast()));
        assertFalse(add.isFinishing());

        serverFails("UpdateCompliantMES");
        // The edit screen can be opened from its extras alone: complaint id, issue type and
        // description.
        EditComplaintActivity edit = start(EditComplaintActivity.class, screen(EditComplaintActivity.class,
                "complaintid", "1", "issuetype", "Test", "discription", "The video does not start"));
        edit.findViewById(R.id.complaint_submit_btn).performClick();
        waitFor(() -> "Error While Updating Complaint!!!".equals(lastToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void pdfScreenShowsItsLayout() throws Exception {
        // The PDF screen is checked only for inflating its layout with the PDF label.
        assertEquals("PDF", text(start(PDFReadActivity.class), R.id.text_pdf));
    }
}
