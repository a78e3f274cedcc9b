/*
 * Drives the intro carousel with its arrow buttons and checks the page text after each step, then
 * checks that the log-in button closes the intro and starts the log-in screen. page() reads the
 * text from the fragment the pager shows now. tap() clicks a view and then drains the main looper,
 * so the page change or the started screen is in place before the next assertion.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.almero.humiditrak.ui.intro.IntroViewActivity;
import com.almero.humiditrak.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void theCarouselPagesThroughItsThreePagesAndLeadsToLogIn() throws Exception {
        Activity intro = Accounts.open(new Intent(RuntimeEnvironment.getApplication(), IntroViewActivity.class));
        // The carousel must open on its first page, whose text is a different string from the
        // page_2 and page_3 texts.
        assertEquals(intro.getString(R.string.safe_sound_helps_protect_what_you_love), page(intro));

        tap(intro, R.id.right);
        assertEquals(intro.getString(R.string.page_2), page(intro));
        tap(intro, R.id.right);
        assertEquals(intro.getString(R.string.page_3), page(intro));
        // The left arrow moves back one page, from page 3 to page 2, so both directions are
        // covered.
        tap(intro, R.id.left);
        assertEquals(intro.getString(R.string.page_2), page(intro));

        tap(intro, R.id.btn_login);
        // Logging in from the middle page finishes the intro, so it does not stay behind the
        // log-in screen.
        assertTrue(intro.isFinishing());
        assertEquals(LoginActivity.class, Accounts.nextScreen().getClass());
    }

    /** The text of the page the carousel shows. */
    private static String page(Activity intro) {
        int position = ((ViewPager) intro.findViewById(R.id.pager)).getCurrentItem();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each page
        // fragment it adds, so the current position leads to the shown page's fragment.
        return ((TextView) ((FragmentActivity) intro).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
                .getView().findViewById(R.id.text)).getText().toString();
    }

    private static void tap(Activity screen, int view) {
        screen.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
