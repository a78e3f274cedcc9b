/*
 * Drives the tab screens for a newly registered user. openTabs starts the program, registers an
 * account, fills in and submits the log-in form, then opens TabsActivity by intent and idles. tab
 * does the same and then selects one bottom navigation item. Each test checks one tab's content or
 * one profile action, and Accounts.logOut runs after every test.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.newarchitecture.tabs.TabsActivity;
import com.almero.humiditrak.ui.activity.WhatsNewActivity;
import com.almero.humiditrak.ui.login.LoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrovo.Cloud;
import com.ralrovo.SystemManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The newer tab screens (profile, shop list, web shop), opened by their intent for a user who has logged in. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @After
    public void logOut() {
        Accounts.logOut();
    }

    /**
     * Returns the tabs activity after its first second of idle time, so callers can read its views
     * straight away.
     */
    private static Activity openTabs(String email) throws Exception {
        Accounts.cloud();
        Activity login = StartProgram.run();
        // The account is registered before the log-in button is clicked, so the log-in attempt is
        // made for an account that exists.
        Accounts.register(email, "Secret123");
        ((EditText) login.findViewById(R.id.et_email_address)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText("Secret123");
        login.findViewById(R.id.btn_login).performClick();
        // The intent that the log-in started is taken and its value ignored; TabsActivity is then
        // opened with an intent built from the log-in activity.
        Accounts.nextIntent();
        Activity tabs = Accounts.open(new Intent(login, TabsActivity.class));
        // Idles for 1000 ms so work posted during start-up runs before the caller looks at the
        // views.
        InstrumentOwner.idle(1000);
        return tabs;
    }

    /**
     * Opens the tabs as openTabs does, selects the navigation item whose id is tab, and idles
     * again so the chosen tab is shown.
     */
    private static Activity tab(String email, int tab) throws Exception {
        Activity tabs = openTabs(email);
        ((BottomNavigationView) tabs.findViewById(R.id.tabsNavigationView)).setSelectedItemId(tab);
        InstrumentOwner.idle(1000);
        return tabs;
    }

    @Test
    public void theProfileShowsTheUserFromTheCloudAndOpensWhatsNewAndContact() throws Exception {
        Activity tabs = openTabs("tara@example.com");
        // The name shows up only after the screen opens, so the test waits for it before it
        // asserts both the name and the email.
        Accounts.waitFor(() -> StartProgram.texts(tabs.getWindow().getDecorView()).contains("Ada Lovelace"));
        assertTrue(StartProgram.texts(tabs.getWindow().getDecorView()).containsAll(Arrays.asList("Ada Lovelace", "tara@example.com")));

        tabs.findViewById(R.id.whatsNewContainer).performClick();
        assertEquals(WhatsNewActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        tabs.findViewById(R.id.customerSupportContainer).performClick();
        // The support entry starts a chooser; the email intent is wrapped in its EXTRA_INTENT, and
        // the first recipient in EXTRA_EMAIL is checked.
        Intent mail = shadowOf(tabs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void theUnitSwitchStoresTheUnit() throws Exception {
        Activity tabs = openTabs("uma@example.com");
        CompoundButton unitSwitch = tabs.findViewById(R.id.unitSwitchButton);
        // The switch starts unchecked for a new user, and one click sets the static
        // BaseConfig.in_celsius flag to true.
        assertFalse(unitSwitch.isChecked());
        unitSwitch.performClick();
        assertTrue(BaseConfig.in_celsius);
    }

    @Test
    public void signingOutReturnsToTheLogInScreen() throws Exception {
        Activity tabs = openTabs("sam@example.com");
        tabs.findViewById(R.id.signOutContainer).performClick();
        // Signing out does not finish the screen at once, so the test waits for isFinishing before
        // it checks the started log-in screen and the cloud's logged-out state.
        Accounts.waitFor(tabs::isFinishing);
        assertTrue(tabs.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Cloud.UserState.USER_STATE_LOGGED_OUT, SystemManager.shared().getCloud().getUserStatus());
    }

    @Test
    public void theShopTabListsItsItems() throws Exception {
        Activity tabs = tab("sid@example.com", R.id.shopTab);
        RecyclerView items = tabs.findViewById(R.id.shopRv);
        // The list fills after the tab opens; waiting for a non-empty adapter avoids asserting on
        // the empty list, and exactly six items are then expected.
        Accounts.waitFor(() -> items.getAdapter().getItemCount() > 0);
        assertEquals(6, items.getAdapter().getItemCount());
    }

    @Test
    public void theWebTabLoadsTheShopPage() throws Exception {
        Activity tabs = tab("wes@example.com", R.id.webTab);
        // The web tab's fragment is found by the tab's id written as a string tag, and its root
        // view is the WebView whose last loaded URL is checked.
        WebView page = (WebView) ((FragmentActivity) tabs).getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.webTab)).getView();
        assertEquals("http://brand.example", shadowOf(page).getLastLoadedUrl());
    }
}
