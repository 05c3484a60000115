/*
 * Drives sign-in by mobile number against the local backend. A known number must open the OTP
 * screen with the server's four-digit code. A wrong entry in the four boxes must be refused
 * without signing in, and the right one must store the login and open home. A second case makes
 * the backend fail the sign-in call and expects an error toast and no screen change.
 */
package com.rallator.majhieshalateacher;

import static com.rallator.majhieshalateacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void backend() throws Exception {
        startBackend();
    }


    @Test
    public void knownNumberSignsInWithTheServersOtp() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        typeNumberAndGo(welcome, "9876543210");
        Intent otpScreen = nextScreen(welcome);

        assertEquals(LoginOTPActivity.class.getName(), otpScreen.getComponent().getClassName());
        assertEquals("Existing", otpScreen.getStringExtra("type"));
        assertEquals("9876543210", otpScreen.getStringExtra("mobile"));
        String otp = otpScreen.getStringExtra("otp");
        assertTrue(otp.matches("\\d{4}"));
        assertEquals("1", prefs().getString("userId", ""));

        LoginOTPActivity login = start(LoginOTPActivity.class, otpScreen);
        int[] boxes = {R.id.otp_box_1, R.id.otp_box_2, R.id.otp_box_3, R.id.otp_box_4};
        // Picks a code that cannot be the real one: if the server sent 1111 the wrong entry is
        // 2222, otherwise it is 1111.
        String wrong = otp.equals("1111") ? "2222" : "1111";
        // Each of the four boxes takes one digit, in order.
        for (int i = 0; i < 4; i++) {
            ((EditText) login.findViewById(boxes[i])).setText(wrong.substring(i, i + 1));
        }
        login.findViewById(R.id.submit_btn).performClick();
        assertEquals("Wrong OTP. Please try again.", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs().getBoolean("isLogin", false));

        // The same screen, now given the real digits, must sign in.
        for (int i = 0; i < 4; i++) {
            ((EditText) login.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
        login.findViewById(R.id.submit_btn).performClick();
        assertTrue(prefs().getBoolean("isLogin", false));
        assertEquals("Marathi", prefs().getString("language", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverErrorAtSignInIsShown() throws Exception {
        serverFails("TeacherLogin");
        WelcomeActivity welcome = start(WelcomeActivity.class);
        typeNumberAndGo(welcome, "9876543210");
        // The toast is polled for rather than read at once, and it must carry the server's error
        // text.
        waitFor(() -> "Contact Admin : Internal Server Error".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
