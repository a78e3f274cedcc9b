/*
 * Logs in an owner with one instrument, chooses Log out from the side menu and confirms the
 * dialog. It then checks that the log-in screen is started, the cloud reports logged out, no
 * containers are left and the list screen is finishing.
 */
package com.almero.humiditrak.app.ui.my_instruments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.almero.humiditrak.InstrumentOwner;
import com.almero.humiditrak.R;
import com.almero.humiditrak.StartProgram;
import com.almero.humiditrak.ui.instrument_details.ConfirmDialog;
import com.almero.humiditrak.ui.login.LoginActivity;
import com.ralrovo.Cloud;
import com.ralrovo.SystemManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    @Test
    public void logOutClearsTheSessionAndReturnsToLogIn() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        owner.addInstrument("Cigar humidor", "0012345678", "{}");
        Activity screen = owner.logIn();

        MyInstrumentsSideMenuTest.choose(screen, "Log out");
        // The confirm dialog is looked up by ConfirmDialog's canonical class name, used as its
        // fragment tag, and its confirm button carries out the log-out.
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(ConfirmDialog.class.getCanonicalName());
        confirm.getView().findViewById(R.id.btn_confirm).performClick();
        // The next started screen is read from the application, not from the list activity.
        assertEquals(LoginActivity.class.getName(), StartProgram.waitForNextScreen(screen.getApplication()).getComponent().getClassName());
        assertEquals(Cloud.UserState.USER_STATE_LOGGED_OUT, SystemManager.shared().getCloud().getUserStatus());
        assertTrue(SystemManager.shared().getContainerManager().getContainers().isEmpty());
        assertTrue(screen.isFinishing());
    }
}
