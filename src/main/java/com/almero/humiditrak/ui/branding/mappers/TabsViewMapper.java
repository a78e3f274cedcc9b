/*
 * Rebuilds and styles a BottomNavigationView's menu from branding options. The nested Builder
 * collects colors, a font, a default item id and a list of BrandingTab entries that is re-sorted
 * on every addTab; build() hands the Builder to the mapper. applyBranding first sets the
 * background and one shared color state list for text and icons. If tabs were added, it then
 * clears the menu and recreates one item per tab, each with an optional icon and font span.
 * Finally it selects the default item.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.branding.BrandingTab;
import com.almero.humiditrak.ui.branding.CustomTypefaceSpan;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Collections;

public class TabsViewMapper {
    Builder mBuilder;

    public TabsViewMapper(Builder builder) {
        this.mBuilder = builder;
    }

    public void applyBranding(BottomNavigationView tabs) {
        if (tabs != null && mBuilder != null) {

            // All three colors must be set; if any one is null, the background, text and icon
            // colors are all left unchanged.
            if (mBuilder.backgroundColor != null && mBuilder.textColor != null && mBuilder.selectedTextColor != null) {
                // The order pairs with the colors array: unchecked items use textColor and checked
                // items use selectedTextColor. The same list tints both the item text and the
                // icons.
                int[][] states = new int[][] {new int[] { -android.R.attr.state_checked },
                                              new int[] { android.R.attr.state_checked }};

                int[] colors = new int[] { Color.parseColor(mBuilder.textColor.value),
                                           Color.parseColor(mBuilder.selectedTextColor.value) };

                ColorStateList myList = new ColorStateList(states, colors);


                tabs.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
                tabs.setItemTextColor(myList);
                tabs.setItemIconTintList(myList);
            }

            if (mBuilder.tabs != null) {
                // Removes every existing item, including any inflated from XML, so the menu holds
                // only the Builder's tabs.
                tabs.getMenu().clear();

                int i = 0;
                for (BrandingTab tab : mBuilder.tabs) {
                    Menu menu = tabs.getMenu();
                    // The item id and its order both equal the tab's position in the sorted list,
                    // and every item goes in group 1. With three tabs, for example, the ids are 0,
                    // 1 and 2.
                    final MenuItem item = menu.add(1, i, i, tab.name);
                    // A value of 0 means the tab has no icon.
                    if (tab.image != 0) {
                        item.setIcon(tab.image);
                    }

                    // apply the custom font to the menu item title through a span
                    if (mBuilder.font != null) {
                        // The title is read back from the item and upper-cased when the font asks
                        // for it, then wrapped in a span that covers the whole string.
                        String title = item.getTitle().toString();
                        if (mBuilder.font.capitalizeText) {
                            title = title.toUpperCase();
                        }

                        final SpannableString s = new SpannableString(title);
                        // Loads the font file from the app's assets folder fonts/ by the font's
                        // fontName. Typeface.createFromAsset throws when the asset cannot be
                        // found.
                        Typeface tf = Typeface.createFromAsset(tabs.getResources().getAssets(),"fonts/" + mBuilder.font.fontName);

                        if(tf != null) {
                            // A fixed 11 sp converted to pixels; for example, a scaledDensity of
                            // 3.0 gives 33 pixels.
                            float newTextSize = 11 * tabs.getResources().getDisplayMetrics().scaledDensity;
                            s.setSpan(new CustomTypefaceSpan(item.getTitle().toString(),tf, newTextSize), 0, s.length(), 0);
                        }

                        item.setTitle(s);
                    }
                    i++;
                }
            }
            // Takes an item id rather than a position. When the menu was rebuilt above, ids equal
            // positions in the sorted list, so the default of 0 selects the first tab.
            tabs.setSelectedItemId(mBuilder.defaultTabIndex);

            tabs.invalidate();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder {
        private BrandingColor backgroundColor = null;
        private BrandingColor textColor = null;
        private BrandingColor selectedTextColor = null;
        private BrandingFont font = null;
        private ArrayList<BrandingTab> tabs;
        /**
         * Id of the menu item to select; defaults to 0.
         */
        private int defaultTabIndex = 0;

        /**
         * Creates the list on the first call and re-sorts it after each add using BrandingTab's
         * natural ordering. The order of addTab calls therefore does not decide the order of the
         * tabs.
         */
        public Builder addTab(BrandingTab tab) {
            if (tabs == null) {
                tabs = new ArrayList<>();
            }
            tabs.add(tab);
            Collections.sort(tabs);

            return this;
        }

        /**
         * A null defaults object is skipped, and setters called later overwrite their own field.
         */
        public Builder setAppFlavorDefaults(AppFlavorDefault defaults) {
            if (defaults != null) {
                defaults.override(this);
            }
            return this;
        }


        public Builder setBackgroundColor(BrandingColor color) {
            backgroundColor = color;
            return this;
        }

        public Builder setDefaultTab(int index) {
            defaultTabIndex = index;
            return this;
        }

        public Builder setFont(BrandingFont font) {
            this.font = font;
            return this;
        }

        public Builder setSelectedTextColor(BrandingColor color) {
            selectedTextColor = color;
            return this;
        }

        public Builder setTextColor(BrandingColor color) {
            textColor = color;
            return this;
        }

        public TabsViewMapper build() {
            return new TabsViewMapper(this);
        }

    }
}
