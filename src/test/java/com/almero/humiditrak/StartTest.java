/*
 * Starts the program as a new user under Robolectric and checks that the screen it settles on is
 * the log-in screen, with at least one text on it.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.almero.humiditrak.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aNewUserIsLedFromTheSplashToTheLogInScreen() throws Exception {
        Activity screen = StartProgram.run();
        assertEquals(LoginActivity.class, screen.getClass());
        assertTrue(StartProgram.texts(screen.getWindow().getDecorView()).size() > 0);
    }
}
