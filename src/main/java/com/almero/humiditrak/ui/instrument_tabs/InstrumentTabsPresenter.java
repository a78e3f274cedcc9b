/*
 * Drives the instrument tabs screen: it loads the nested tab-view branding once on start, applies
 * it to the activity, and keeps the title in step with the container's name. A bottom navigation
 * selection maps the item's order to a branding tab, swaps the content fragment, chooses the pip
 * colour and resets the item icons. On resume it may show a sensor update notice, throttled to one
 * per hour unless an upgrade is required. It also paints the bottom navigation background as a
 * bitmap with a small triangle under the current item. setContainer has to be called before
 * onStart, onResume or a selection, since each reads the container.
 */
package com.almero.humiditrak.ui.instrument_tabs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralrovo.Container;
import com.ralrovo.Device;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.base.BasePresenter;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.BrandingTab;
import com.almero.humiditrak.ui.learn_more.LearnMoreFragment;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.SpCache;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.ralrovo.logger.Log;

import java.util.Date;

public class InstrumentTabsPresenter extends BasePresenter implements IInstrumentTabsPresenter {
    private IInstrumentTabsActivity instrumentTabsActivity;
    /**
     * True while the shown fragment is a LearnMoreFragment; isRoot relies on it to decide whether
     * to delegate back navigation.
     */
    private boolean learnMoreFragment = false;
    private Container container;
    private AppContext mAppContext;
    private BrandingManager mBrandingManager;
    private InstrumentTabsBrandingConfiguration instrumentTabsBrandingConfiguration;
    private static int DEFAULT_PIP_COLOR = Color.WHITE;
    private static int PIP_SCALE_FACTOR = 4;
    private int mBackgroundColor;
    /**
     * Stored by setBottomNavigationPipColor and only used the next time the background bitmap is
     * drawn.
     */
    private int mBottomNavPipColor = DEFAULT_PIP_COLOR;
    private Fragment current;

    public InstrumentTabsPresenter(IInstrumentTabsActivity activity, AppContext appContext, BrandingManager brandingManager) {
        instrumentTabsActivity = activity;
        mAppContext = appContext;
        mBrandingManager = brandingManager;
    }

    @Override
    public boolean isRoot() {
        // When a learn-more fragment is shown and not at its root, it steps back once and false is
        // returned; in every other case the result is true.
        if(learnMoreFragment && current != null) {
            LearnMoreFragment learnMoreFragment = (LearnMoreFragment)current;
            boolean isRoot = learnMoreFragment.isRoot();
            if(!isRoot) {
                learnMoreFragment.goBack();
            }

            return isRoot;
        }

        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Until onStart has loaded the branding configuration, every selection is refused.
        if(instrumentTabsBrandingConfiguration == null) {
            return false;
        }

        AppCompatActivity activity = (AppCompatActivity)instrumentTabsActivity;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The menu item's order is used as the tab index, so menu orders must match the positions
        // of the tabs in the JSON array.
        BrandingTab tab = instrumentTabsBrandingConfiguration.getBrandingTabByIndex(item.getOrder());
        if(tab != null) {
            // A tab with no subview shows the coming-soon fragment and leaves current and the
            // learn-more flag as they were.
            if(tab.subView == null) {
                Fragment fragment = ComingSoonFragment.newInstance();
                ((BaseActivity) instrumentTabsActivity).blockUi();
                fragmentManager.beginTransaction().replace(R.id.content, fragment).commit();
                return true;
            }

            // The fragment is built from the container's identifier, so container must already be
            // set.
            current = (Fragment) tab.subView.getAsFragment(container.getIdentifier());
            if (current != null) {
                ((BaseActivity) instrumentTabsActivity).blockUi();
                fragmentManager.beginTransaction().replace(R.id.content, current).commit();
                learnMoreFragment = (current instanceof LearnMoreFragment);
                BrandingColor menuColor = instrumentTabsBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_BACKGROUND_LIGHT);
                // White is used while a learn-more fragment is shown or when no light background
                // colour is configured; otherwise the configured colour string is parsed by
                // Color.parseColor.
                int newPipeColorInt = (learnMoreFragment|| menuColor == null ? DEFAULT_PIP_COLOR: Color.parseColor(menuColor.value));
                setBottomNavigationPipColor(newPipeColorInt);

                // Every item is reset to its normal image first, so only the item just selected
                // ends up with the selected image.
                for(int i = 0; i < instrumentTabsActivity.getBottomNavigationView().getMenu().size(); i++) {
                    MenuItem menuItem = instrumentTabsActivity.getBottomNavigationView().getMenu().getItem(i);
                    BrandingTab brandingTab = instrumentTabsBrandingConfiguration.getBrandingTabByIndex(menuItem.getOrder());
                    menuItem.setIcon(brandingTab.image);
                }

                // Zero means no selected image resource, so the item keeps the normal icon set in
                // the loop above.
                if(tab.selectedImage != 0) {
                    item.setIcon(tab.selectedImage);
                }

                return true;
            }

            Log.i("Could not create fragment");
        }

        return false;
    }

    @Override
    public void onResume() {
        updateContainerName();
        Device device = container.getDevice();
        if (instrumentTabsBrandingConfiguration.isOTAUEnabled() && device != null &&
                device.isUpgradeAvailable() != Device.DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_NONE) {
            // The last reminder time is stored per container identifier; 0 means no reminder time
            // has been stored yet.
            long noticeTime = SpCache.getLong("LAST_SENSOR_UPDATE_REMINDER_" +
                    container.getIdentifier(), 0);
            Date currentDate = CalendarUtil.getCurrentDate();
            // The notice shows when none was recorded, when more than 3600 seconds have passed, or
            // always when an upgrade is required. Example: a state of AVAILABLE with a notice 30
            // minutes ago shows nothing, while 61 minutes ago shows it.
            if (noticeTime == 0
                    || ((currentDate.getTime() - noticeTime) / 1000) > 60 * 60
                    || device.isUpgradeAvailable() == Device.DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_REQUIRED) {
                // Any state other than AVAILABLE that passed the checks, such as REQUIRED, gets
                // the required message.
                if(device.isUpgradeAvailable() == Device.DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_AVAILABLE) {
                    instrumentTabsActivity.showSensorUpdateNotice(mAppContext.getString(R.string.sensor_update_available));
                } else {
                    instrumentTabsActivity.showSensorUpdateNotice(mAppContext.getString(R.string.sensor_update_required));
                }
            }
        }
    }

    @Override
    public void onStart() {
        // The configuration is fetched and applied only on the first start; later starts only
        // refresh the title.
        if(instrumentTabsBrandingConfiguration == null) {
            instrumentTabsBrandingConfiguration = (InstrumentTabsBrandingConfiguration)mBrandingManager.getBrandingConfiguration().getNestedBrandingConfiguration(BrandingStrings.USER_INTERFACE_TAB_VIEW);
            instrumentTabsActivity.applyBranding(instrumentTabsBrandingConfiguration);
        }

        updateContainerName();
    }

    @Override
    public void setBottomNavigationBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    @Override
    public void setBottomNavigationBackround(BottomNavigationView bottomNavigationView, int currentMenuIndex) {
        bottomNavigationView.getMaxItemCount();
        int width = bottomNavigationView.getWidth();
        int height = bottomNavigationView.getHeight();

        // The division is done on ints before widening, so the fraction is dropped: 1080 px over 4
        // items gives 270.
        float itemWidth = bottomNavigationView.getWidth() / bottomNavigationView.getMenu().size();
        DisplayMetrics metrics = bottomNavigationView.getResources().getDisplayMetrics();
        float dpi = metrics.densityDpi;
        // Ratio to the 160 dpi baseline, used to turn the 80 and 168 dp item width limits and the
        // pip size into pixels.
        float dpiRatio = dpi / DisplayMetrics.DENSITY_DEFAULT;
        float minItemWidth = 80.0f * dpiRatio;
        float maxItemWidth = 168.0f * dpiRatio;

        // Item width is clamped to the min and max, and whatever width is left over is split in
        // half as the gap before the first item. Example at 480 dpi (ratio 3), 1080 px and 4
        // items: 270 lies within 240 and 504, so navWidth and the gap are 0.
        float navWidth = width - bottomNavigationView.getMenu().size() * (itemWidth <= minItemWidth ? minItemWidth : (itemWidth >= maxItemWidth ? maxItemWidth : itemWidth));
        itemWidth = itemWidth <= minItemWidth ? minItemWidth : (itemWidth >= maxItemWidth ? maxItemWidth : itemWidth);
        float startGapPx = navWidth * 0.5f;
        // Skipped while the view has no size, since Bitmap.createBitmap rejects a zero width or
        // height.
        if(height != 0 && width != 0) {
            // point c will be set to capture the bend point of the triangle pip
            Point c = new Point(Math.round((currentMenuIndex + 1) * itemWidth + startGapPx - itemWidth * 0.5f), Math.round(PIP_SCALE_FACTOR * dpiRatio));
            Point a = new Point(c.x - Math.round(PIP_SCALE_FACTOR * dpiRatio), 0);
            Point b = new Point(c.x + Math.round(PIP_SCALE_FACTOR * dpiRatio), 0);

            //Create a blank bitmap of equal size
            Bitmap workingBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Bitmap mutableBitmap = workingBitmap.copy(workingBitmap.getConfig(), true);
            Canvas canvas = new Canvas(mutableBitmap);

            //Fill with the background color
            canvas.drawColor(mBackgroundColor);

            Path path = new Path();
            path.moveTo(a.x, a.y); // Top left
            path.lineTo(c.x, c.y); // Tip
            path.lineTo(b.x, b.y); // Top right
            // A closed triangle hanging from the top edge, pointing down under the centre of the
            // current item.
            path.close();

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2.5f);
            paint.setColor(mBottomNavPipColor);

            //Draw the triangle
            canvas.drawPath(path, paint);

            bottomNavigationView.setBackground(new BitmapDrawable(bottomNavigationView.getResources(), mutableBitmap));
        }
    }

    @Override
    public void setBottomNavigationPipColor(int pipColor) {
        mBottomNavPipColor = pipColor;
    }

    @Override
    public void setContainer(Container container) {
        this.container = container;
    }

    public void updateContainerName() {
        // Reads the container directly, so it must have been set through setContainer first.
        instrumentTabsActivity.setTitle(container.getName());
    }

}
