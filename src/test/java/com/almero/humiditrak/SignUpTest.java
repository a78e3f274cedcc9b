/*
 * Signs up through the login screen's sign-up button and checks what the cloud's user then holds.
 * It also checks that three bad inputs are refused, each with its matching toast. The intent that
 * opens sign-up is kept so its result can be handed back to the login screen by hand, which then
 * opens the instruments list.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.almero.humiditrak.app.ui.my_instruments.MyInstrumentActivity;
import com.ralrovo.SystemManager;
import com.ralrovo.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * JUnit runs this after each test, failed or not, so the next test starts logged out.
     */
    @After
    public void logOut() {
        Accounts.logOut();
    }

    @Test
    public void aNewUserReadsAndAcceptsTheTermsSignsUpAndReachesTheInstrumentsList() throws Exception {
        Accounts.cloud();
        Activity login = StartProgram.run();
        login.findViewById(R.id.btn_sign_up).performClick();
        // The intent is kept because the result handed back later must name the same request.
        Intent opened = Accounts.nextIntent();
        Activity signUp = Accounts.open(opened);
        fill(signUp, "grace@example.com", "Secret123", "Secret123");

        TextView terms = signUp.findViewById(R.id.tv_tos_label);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Activity text = Accounts.nextScreen();
        assertTrue(((TextView) text.findViewById(R.id.tv_text)).getText().toString().contains("licence agreement"));
        text.findViewById(R.id.toolbarLeftImageView).performClick();
        assertTrue(text.isFinishing());

        // Done is disabled before the two taps below and enabled after them.
        assertFalse(signUp.findViewById(R.id.btn_done).isEnabled());
        tap(signUp, R.id.btn_tos);
        tap(signUp, R.id.btn_opt_in);
        assertTrue(signUp.findViewById(R.id.btn_done).isEnabled());
        tap(signUp, R.id.btn_done);
        // Registration answers asynchronously, and the sign-up screen finishing marks it done.
        Accounts.waitFor(signUp::isFinishing);

        // The result is delivered to the login screen explicitly, built from the sign-up screen's
        // recorded result code and data.
        shadowOf(login).receiveResult(opened, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
        assertEquals(MyInstrumentActivity.class.getName(), Accounts.nextIntent().getComponent().getClassName());
        User user = SystemManager.shared().getCloud().getUser();
        assertEquals("grace@example.com", user.getUsername());
        // Grace is the first name that fill always types.
        assertEquals("Grace", user.getFirstName());
        // The opt-in comes from the earlier tap on btn_opt_in.
        assertTrue(user.getOptIn());
    }

    @Test
    public void differentPasswordsAnInvalidEmailOrAnAccountThatExistsAreRefused() throws Exception {
        Accounts.cloud();
        Activity login = StartProgram.run();
        // The account is created before the sign-up attempt, so using the same email later is
        // refused.
        Accounts.register("taken@example.com", "Secret123");
        login.findViewById(R.id.btn_sign_up).performClick();
        Activity signUp = Accounts.nextScreen();
        tap(signUp, R.id.btn_tos);

        fill(signUp, "new@example.com", "Secret123", "Secret124");
        assertFalse(signUp.findViewById(R.id.btn_done).isEnabled());
        ((EditText) signUp.findViewById(R.id.et_confirm_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(signUp.getString(R.string.password_mismatch), Accounts.toast());

        fill(signUp, "new@example", "Secret123", "Secret123");
        assertFalse(signUp.findViewById(R.id.btn_done).isEnabled());
        // Focus moves into the email field and then out of it; leaving the field runs the email
        // check.
        signUp.findViewById(R.id.et_email).requestFocus();
        signUp.findViewById(R.id.et_password).requestFocus();
        assertEquals(signUp.getString(R.string.invalid_email), Accounts.toast());

        fill(signUp, "taken@example.com", "Secret123", "Secret123");
        tap(signUp, R.id.btn_done);
        // The refusal comes back asynchronously, so the test waits for the toast before asserting
        // it and then checks that the screen stayed open.
        Accounts.waitFor(() -> signUp.getString(R.string.error_registered_email).equals(Accounts.toast()));
        assertEquals(signUp.getString(R.string.error_registered_email), Accounts.toast());
        assertFalse(signUp.isFinishing());
    }

    /**
     * Each call overwrites all five fields, so one attempt's values never carry into the next.
     */
    private static void fill(Activity signUp, String email, String password, String again) {
        ((EditText) signUp.findViewById(R.id.et_first_name)).setText("Grace");
        ((EditText) signUp.findViewById(R.id.et_last_name)).setText("Hopper");
        ((EditText) signUp.findViewById(R.id.et_email)).setText(email);
        ((EditText) signUp.findViewById(R.id.et_password)).setText(password);
        ((EditText) signUp.findViewById(R.id.et_confirm_password)).setText(again);
    }

    /** A tap, and the moment the button's debouncing takes before it hears the next one. */
    private static void tap(Activity screen, int button) {
        // Idling the main looper runs what the click posted before the next step.
        screen.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
