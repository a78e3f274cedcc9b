/*
 * Opens the password-reset screen directly by its intent, with no splash screen before it, then
 * registers an account and submits its address. It checks that the success toast appears and that
 * the cloud records exactly one more password reset.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.almero.humiditrak.newarchitecture.forgotpassword.ForgotPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ForgotPasswordTest's screen, brought back after the system ended the app; a class of its own, as it needs a fresh start. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordRestoredTest {

    @Test
    public void theScreenBroughtBackWithoutTheSplashScreenSendsTheReset() throws Exception {
        // Counted before anything runs, so the final check holds whatever resets the cloud already
        // has.
        int before = Accounts.cloud().getPasswordResets().size();
        Activity forgot = Accounts.open(new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class));
        // The account is registered after the screen is open; it only has to exist by the time
        // Send is pressed.
        Accounts.register("eve@example.com", "Secret123");

        ((EditText) forgot.findViewById(R.id.et_email_address)).setText("eve@example.com");
        forgot.findViewById(R.id.btn_send).performClick();
        // The send does not finish on the click, so the test waits until a toast text exists
        // before comparing it.
        Accounts.waitFor(() -> Accounts.toast() != null);

        assertEquals(forgot.getString(R.string.send_success), Accounts.toast());
        // One more than the count taken at the start, so a second request sent by the one tap
        // would fail here.
        assertEquals(before + 1, Accounts.cloud().getPasswordResets().size());
    }
}
