/*
 * Checks log-in against accounts registered in the cloud. The right password leads to the
 * instruments list, and a later launch of the app goes straight there. A wrong password or an
 * empty field shows a toast and opens no screen. The @After log-out keeps one test's session out
 * of the next, since logIn asserts that it starts on the log-in screen.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.almero.humiditrak.app.ui.my_instruments.MyInstrumentActivity;
import com.almero.humiditrak.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    @After
    public void logOut() {
        Accounts.logOut();
    }

    @Test
    public void aUserLogsInToTheInstrumentsListAndAnotherStartGoesStraightThere() throws Exception {
        Accounts.cloud();
        Activity login = StartProgram.run();
        Accounts.register("ada@example.com", "Secret123");

        logIn(login, "ada@example.com", "Secret123");

        assertEquals(MyInstrumentActivity.class.getName(), Accounts.nextIntent().getComponent().getClassName());

        Application app = login.getApplication();
        // The package manager's launch intent is the one a home-screen tap sends; with the user
        // still logged in it must lead to the instruments list, not to log-in.
        Accounts.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(MyInstrumentActivity.class.getName(), Accounts.nextIntent().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
        Accounts.cloud();
        Activity login = StartProgram.run();
        Accounts.register("bob@example.com", "Secret123");

        logIn(login, "bob@example.com", "NotHisPassword1");
        // A wrong password is refused only once the cloud answers, so the test waits for the
        // toast; the empty field is checked right after the tap, without a wait.
        Accounts.waitFor(() -> Accounts.toast() != null);
        assertEquals(login.getString(R.string.wrong_login), Accounts.toast());

        logIn(login, "bob@example.com", "");
        assertEquals(login.getString(R.string.email_password_short), Accounts.toast());
        // Neither refused attempt may start a screen.
        assertNull(Accounts.nextIntent());
    }

    private static void logIn(Activity login, String email, String password) {
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.et_email_address)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }
}
