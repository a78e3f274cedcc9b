/*
 * Logs in an owner with no instruments, takes the intent that the side menu's Shop entry starts,
 * builds ShopActivity from it and checks the address its web view loaded.
 */
package com.almero.humiditrak.app.ui.my_instruments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.almero.humiditrak.InstrumentOwner;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.shop.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop, opened from the side menu: the brand's web shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void theShopOpensTheBrandsShopPage() throws Exception {
        Activity list = new InstrumentOwner().logIn();
        Activity shop = Robolectric.buildActivity(ShopActivity.class, MyInstrumentsSideMenuTest.choose(list, "Shop")).setup().get();
        // Idles for one second so the page load runs before the URL is read.
        InstrumentOwner.idle(1_000, shop);

        WebView page = shop.findViewById(R.id.wv_shop);
        // The URL also serves as the failure message, and only its prefix is compared, so the
        // query may go on past the brand parameter.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://example.com/shop?brand=humiditrak"));
    }
}
