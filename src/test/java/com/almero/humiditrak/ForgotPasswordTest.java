/*
 * Two tests of the forgot-password screen, opened from the log-in screen. In the first, a
 * registered user's reset request reaches the cloud and a success toast appears. In the second, a
 * malformed address keeps the send button disabled, and a well-formed but unknown address is
 * refused with a toast.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.almero.humiditrak.newarchitecture.forgotpassword.ForgotPasswordActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void aUserAsksForAPasswordResetFromTheLogInScreen() throws Exception {
        // Counted first so the check is relative: any earlier resets stay in the list, and the new
        // one lands at index before.
        int before = Accounts.cloud().getPasswordResets().size();
        Activity login = StartProgram.run();
        Accounts.register("eve@example.com", "Secret123");
        login.findViewById(R.id.tv_forgot_password).performClick();
        Activity forgot = Accounts.nextScreen();
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());

        ((EditText) forgot.findViewById(R.id.et_email_address)).setText("Eve@example.com");
        forgot.findViewById(R.id.btn_send).performClick();
        Accounts.waitFor(() -> Accounts.toast() != null);

        assertEquals(forgot.getString(R.string.send_success), Accounts.toast());
        List<JsonObject> resets = Accounts.cloud().getPasswordResets();
        assertEquals(before + 1, resets.size());
        // The cloud username is the e-mail followed by the app's account tag, the same form
        // InstrumentOwner builds.
        assertEquals("eve@example.com+humiditrak", resets.get(before).get("username").getAsString());
        assertEquals("eve@example.com", resets.get(before).get("userEmailAddress").getAsString());
    }

    @Test
    public void aMalformedOrUnknownEmailIsRefused() throws Exception {
        Accounts.cloud();
        Activity login = StartProgram.run();
        login.findViewById(R.id.tv_forgot_password).performClick();
        Activity forgot = Accounts.nextScreen();
        EditText email = forgot.findViewById(R.id.et_email_address);

        // There is no dot after the @, so the address counts as malformed and the send button
        // stays disabled.
        email.setText("nobody@example");
        assertFalse(forgot.findViewById(R.id.btn_send).isEnabled());

        // The address is well formed but was never registered, so the button enables and the
        // server answers with the not-found message.
        email.setText("nobody@example.com");
        assertTrue(forgot.findViewById(R.id.btn_send).isEnabled());
        forgot.findViewById(R.id.btn_send).performClick();
        Accounts.waitFor(() -> Accounts.toast() != null);
        assertEquals(forgot.getString(R.string.email_not_found), Accounts.toast());
    }
}
