/*
 * Tests the list screen's side menu one entry at a time through three helpers. openMenu taps the
 * toolbar icon and waits for the drawer to open. choose opens the menu, finds the first text that
 * starts with a given prefix, climbs to the nearest clickable ancestor, clicks it and returns the
 * intent that was started. texts builds the target activity from such an intent and reads its
 * texts; LogOutTest, ShopTest and TemperatureUnitsTest reuse openMenu and choose.
 */
package com.almero.humiditrak.app.ui.my_instruments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.almero.humiditrak.InstrumentOwner;
import com.almero.humiditrak.R;
import com.almero.humiditrak.StartProgram;
import com.almero.humiditrak.ui.activity.TextViewActivity;
import com.almero.humiditrak.ui.activity.WhatsNewActivity;
import com.almero.humiditrak.ui.my_account.MyAccountActivity;
import com.almero.humiditrak.ui.shop.ShopActivity;
import com.ralrovo.Container;
import com.ralrovo.SystemManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyInstrumentsSideMenuTest {

    @Test
    public void eachEntryOpensItsScreenOrIntent() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Cigar humidor", "0012345678", "{}");
        Activity screen = owner.logIn();

        assertEquals(MyAccountActivity.class.getName(), choose(screen, "My account").getComponent().getClassName());
        assertEquals(ShopActivity.class.getName(), choose(screen, "Shop").getComponent().getClassName());
        assertTrue(texts(choose(screen, "What's new"), WhatsNewActivity.class).contains("What's new"));
        // choose matches by prefix, so whatever follows "Version " in the entry does not matter;
        // the entry opens a text screen whose second text is the licence notice.
        Intent licences = choose(screen, "Version ");
        assertTrue(texts(licences, TextViewActivity.class).get(1).startsWith("This app uses the following open source libraries."));

        // The support entry wraps a send-multiple email in a chooser, so the action is checked on
        // both the outer and the inner intent.
        Intent support = choose(screen, "Contact support");
        Intent email = support.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, support.getAction());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertEquals("support@company.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        Container container = SystemManager.shared().getContainerManager().getContainerById(humidor);
        // Auto-connect is turned off first, so the test can see the Reconnect entry turn it back
        // on.
        container.getDevice().setAutoConnect(false);
        choose(screen, "Reconnect");
        assertTrue(container.getDevice().getAutoConnect());
        choose(screen, "Refresh BLE - Test");
        // The BLE refresh entry shows no screen, so it is checked through the first log line under
        // the BleManager tag.
        assertTrue(ShadowLog.getLogsForTag("BleManager").get(0).msg.startsWith("nukeBle requested"));
        // After every entry has been used, the drawer must still be unlocked.
        assertFalse(((MyInstrumentActivity) screen).isDrawerLocked());
    }

    /** Opens the side menu from the toolbar, as a user taps its icon; returns the menu. */
    static View openMenu(Activity screen) throws Exception {
        screen.findViewById(com.ralrovo.humiditrak.R.id.toolbarLeftImageView).performClick();
        InstrumentOwner.idle(1000, screen);
        View menu = screen.findViewById(R.id.fl_menu);
        assertTrue(((DrawerLayout) screen.findViewById(R.id.dl_main)).isDrawerOpen(menu));
        // The menu takes no second tap within a second of the first.
        Thread.sleep(1000);
        return menu;
    }

    /** Opens the side menu, taps the entry that shows the given text and returns what it started. */
    static Intent choose(Activity screen, String text) throws Exception {
        View entry = find(openMenu(screen), text);
        // Menu rows may put the click listener on a container rather than on the text, so the loop
        // climbs parents until one has a listener. If find returned null, the first check throws a
        // NullPointerException.
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        InstrumentOwner.idle(1000, screen);
        // getNextStartedActivity removes the intent it returns, so each call sees only what its
        // own click started.
        return shadowOf(screen.getApplication()).getNextStartedActivity();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text starts with
     * the given text, or null if there is none. The instanceof test in the loop condition ends the
     * search at leaves.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Asserts that the intent targets the given type, then builds that activity from the intent,
     * sets it up and returns the texts under its decor view.
     */
    private static java.util.List<String> texts(Intent intent, Class<? extends Activity> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return StartProgram.texts(Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView());
    }
}
