/*
 * Builds view-styling mapper objects for a side menu and for a two-button logout confirmation
 * dialog, taking values from a JSON style node and filling gaps from flavor defaults. The
 * constructor stores the JSON node, context and parent, calls parseCommonObjects, creates the
 * defaults and then reads the menu item array. Each per-row getter looks up the parsed menu item
 * whose cell type matches a key. A row with no item gets a hidden text mapper, and a row with no
 * image name gets a hidden image mapper. The menuItems list and the defaults object are the state
 * that all getters share.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.my_instruments.MyInstrumentsLeftMenuDefaults;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingMenuItem;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.CircleImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.LinearLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.ScrollViewMapper;
import com.almero.humiditrak.ui.branding.mappers.SwitchButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;
import com.almero.humiditrak.ui.instrument_details.TwoButtonsDialogBranding;

import io.ralrovo.logger.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Branding configuration for the root menu
 */
public class MyInstrumentLeftMenuBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration, TwoButtonsDialogBranding {

    /**
     * Stays null until loadMenuItems receives a non-null JSON object; list positions line up with
     * the JSON array indexes, so later loads update entries in place.
     */
    private ArrayList<BrandingMenuItem> menuItems;
    /**
     * Built in the constructor before the menu items are loaded, and dereferenced by most mapper
     * getters.
     */
    private MyInstrumentsLeftMenuDefaults defaults;

    /**
     * The base-class fields are assigned before parseCommonObjects and the defaults are created,
     * and the menu items are loaded last.
     */
    public MyInstrumentLeftMenuBrandingConfiguration(IBrandingConfiguration parent, JSONObject styleNode , AppContext appContext){
        mJsonConfiguration = styleNode;
        mAppContext = appContext;
        mBrandingConfigurationParent = parent;
        parseCommonObjects();
        defaults = new MyInstrumentsLeftMenuDefaults(this);

        // A JSONException is swallowed, so entries parsed before the failing index are kept. If
        // the configuration is null, menuItems stays null and every menu row resolves to hidden
        // mappers.
        try {
            loadMenuItems(getJsonConfiguration());
        } catch (JSONException e) {}
    }

    /**
     * Shared base for both dialog buttons: layer style, flavor defaults, border width and a 15sp
     * font; callers add the text and any color before calling build.
     */
    private ButtonMapper.Builder getCommonButtonMapper() {
        ButtonMapper.Builder buttonMapper = ButtonMapper.builder();
        buttonMapper.setBrandingLayer(getLayer(BrandingStrings.USER_INTERFACE_SIMPLE_BUTTON_STYLE));
        buttonMapper.setAppFlavorDefaults(defaults.buttonMapper);
        adjustBorderWidth(buttonMapper);
        buttonMapper.setFontSize(getIntRes(R.integer.text_size_15_sp));
        return buttonMapper;
    }

    /**
     * Yields null when the item has no image name, via the String overload below.
     */
    private Drawable getDrawable(BrandingMenuItem item) {
        return getDrawable(item.imageName);
    }

    /**
     * The image is shown only when a matching item exists and its image name is non-empty; a
     * missing item, a null name and an empty name all give an invisible mapper.
     */
    private ImageViewMapper getImageViewMapperForMenu(String imageViewId) {
        BrandingMenuItem menuItem = getMenuItemByCellType(imageViewId);
        if (
                (menuItem != null)
                && (menuItem.imageName != null)
                && (!menuItem.imageName.isEmpty())
        ) {
            return ImageViewMapper.builder().setBackgroundImage(getImageResourceIdByName(menuItem.imageName)).build();
        }else {
            return ImageViewMapper.builder().setVisible(false).build();
        }
    }

    /**
     * Linear, case-insensitive scan in which the first match wins, so with duplicate cell types
     * the later entries are never returned. A null cellType matches nothing, because
     * equalsIgnoreCase(null) is false.
     */
    private BrandingMenuItem getMenuItemByCellType(String cellType) {
        if (getMenuItems() == null) {
            return null;
        }
        for(BrandingMenuItem item :getMenuItems()) {
            if (item.cellType.equalsIgnoreCase(cellType)) {
                return item;
            }
        }

        return null;
    }

    /**
     * When an item exists, its title is treated as a resource name and resolved through
     * getStringByName; when none exists, the text view is hidden.
     */
    @NonNull
    private TextViewMapper getTextViewMapperForMenu(String textViewId) {
        BrandingMenuItem menuItem = getMenuItemByCellType(textViewId);
        if (menuItem == null ) {
            return TextViewMapper.builder().setVisible(false).build();
        }else {
            return TextViewMapper.builder().setText(getStringByName(menuItem.title)).
                    setAppFlavorDefaults(defaults.textViewMapper).build();
        }
    }

    public TextViewMapper getAccountEmailMapper() {
        return TextViewMapper.builder().setAppFlavorDefaults(defaults.emailMapper).
                setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR_LIGHT)).build();
    }

    public CircleImageViewMapper getAccountImageMapper() {
        return CircleImageViewMapper.builder().setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_DEFAULT_ACCOUNT_IMAGE)).
                setColorFilter(getColor(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_DEFAULT_ACCOUNT_IMAGE_COLOR_FILTER)).
                setAppFlavorDefaults(defaults.accountImageMapper).build();
    }

    /**
     * Always shows the default container name string resource, not a value from the JSON.
     */
    public TextViewMapper getAccountNameMapper() {
        return TextViewMapper.builder().setText(mAppContext.getResources().getString(R.string.default_container_name)).
                setAppFlavorDefaults(defaults.textViewMapper).build();
    }

    /**
     * Cancel differs from confirm only in its text and its red text color; both start from
     * getCommonButtonMapper.
     */
    @Override
    public ButtonMapper getCancelButtonMapper() {
        return getCommonButtonMapper().setText(getStringResource(R.string.cancel)).
                setTextColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_RED)).build();
    }

    @Override
    public ButtonMapper getConfirmButtonMapper() {
        return getCommonButtonMapper().setText(getStringResource(R.string.menu_dialog_button_log_out)).
               build();
    }

    @Override
    public ViewGroupMapper getConfirmContainerMapper() {
        return ViewGroupMapper.builder().setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE)).
                build();
    }

    /**
     * Message body of the logout confirmation, at a fixed 19sp size, with font and color read from
     * the details-info style keys.
     */
    @Override
    public TextViewMapper getConfirmDeleteMessageMapper() {

        return TextViewMapper.builder().
                setTextFont(getFont(BrandingStrings.USER_INTERFACE_DETAILS_INFO_HEADER_FONT)).
                setFontSize(getIntRes(R.integer.text_size_19_sp)).
                setTextColor(getColor(BrandingStrings.USER_INTERFACE_DETAILS_INFO_TEXT_COLOR)).
                setText(getStringResource(R.string.menu_dialog_message_log_out)).build();
    }

    /**
     * Only the background image is set; the key names the side view's background image.
     */
    public LinearLayoutMapper getContainerMapper() {
        return LinearLayoutMapper.builder().setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_BACKGROUND_IMAGE_NAME)).build();
    }

    public ImageViewMapper getMenuCareImageMapper() {
        return getImageViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_CARE);
    }

    public TextViewMapper getMenuCareMapper() {
        return getTextViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_CARE);
    }

    public TextViewMapper getMenuContactSupportMapper() {
        return getTextViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_CONTACT_SUPPORT);
    }

    public ImageViewMapper getMenuFaqImageMapper() {
        return getImageViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_FAQ);
    }

    public TextViewMapper getMenuFaqMapper() {
        return getTextViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_FAQ);
    }

    /**
     * May return null, so callers must check it, as getMenuItemByCellType does.
     */
    public ArrayList<BrandingMenuItem> getMenuItems() {
        return menuItems;
    }

    public ImageViewMapper getMenuLogoutImageMapper() {
        return getImageViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_LOGOUT);
    }

    public TextViewMapper getMenuLogoutMapper() {
        return getTextViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_LOGOUT);
    }

    public ImageViewMapper getMenuMyAccountImageMapper() {
        return getImageViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_MY_ACCOUNT);
    }

    public TextViewMapper getMenuMyAccountMapper() {
        return getTextViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_MY_ACCOUNT);
    }

    public ImageViewMapper getMenuReconnectImageMapper() {
        return getImageViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_RECONNECT);
    }

    public TextViewMapper getMenuReconnectMapper() {
        return getTextViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_RECONNECT);
    }

    public ImageViewMapper getMenuShopImageMapper() {
        return getImageViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_SHOP);
    }

    public TextViewMapper getMenuShopMapper() {
        return getTextViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_SHOP);
    }

    /**
     * Uses the contact-support cell type, the same key as getMenuContactSupportMapper, so the icon
     * and the label come from one item.
     */
    public ImageViewMapper getMenuSupportImageMapper() {
        return getImageViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_CONTACT_SUPPORT);
    }

    public ImageViewMapper getMenuUnitsImageMapper() {
        return getImageViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_UNITS);
    }

    public TextViewMapper getMenuUnitsMapper() {
        return getTextViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_UNITS);
    }

    public ImageViewMapper getMenuWhatsNewImageMapper() {
        return getImageViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_WHATS_NEW);
    }

    /**
     * The method name is spelled as it stands; callers must use it exactly.
     */
    public TextViewMapper getMenuWhatsNewtMapper() {
        return getTextViewMapperForMenu(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_WHATS_NEW);
    }

    public ViewGroupMapper getOddRowContainerMapper() {
        return ViewGroupMapper.builder().setAppFlavorDefaults(defaults.oddRawMapper).build();
    }

    public ScrollViewMapper getScrollViewMapper() {
        return ScrollViewMapper.builder().setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY)).build();
    }

    /**
     * Passing null means no item matches, so the separator's visibility is left to the style
     * values and defaults.
     */
    public BSUnderlineMapper getSeparatorMapper() {
        return getSeparatorMapper(null);
    }

    public TextViewMapper getSimpleTextMapper() {
        return TextViewMapper.builder().setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR_LIGHT)).build();
    }

    /**
     * Logs and returns null when the style key is absent or is not an object.
     */
    @Override
    public JSONObject getStyleNode() {
        try {
            return getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json",e);
        }
        return null;
    }

    /**
     * The drawables are fixed resource names, not JSON values; getDrawable returns null only for a
     * null or empty name.
     */
    public SwitchButtonMapper getSwitchButtonMapper() {

        return SwitchButtonMapper.builder().setBackDrawable(getDrawable("my_instrument_switch_back_selector")).
                setThumbDrawable(getDrawable("my_instrument_switch_thumb_selector")).build();
    }

    public TextViewMapper getTitleTextMapper() {
        return TextViewMapper.builder().
                setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR_LIGHT)).
                setFontSize(getIntRes(R.integer.text_size_18_sp)).build();
    }

    public TextViewMapper getUnitMapper() {
        return TextViewMapper.builder().setAppFlavorDefaults(defaults.unitMapper).build();
    }

    /**
     * Falls back to 0 when defaults is null; the unselected variant below follows the same rule.
     */
    public int getUnitsSelectedColor() {
        if (defaults != null) {
            return defaults.getUnitsSelectedColor();
        }
        return 0;
    }

    public int getUnitsUnselectedColor() {
        if (defaults != null) {
            return defaults.getUnitsUnselectedColor();
        }
        return 0;
    }

    public TextViewMapper getVersionMapper() {
        return TextViewMapper.builder().setAppFlavorDefaults(defaults.textViewMapper).build();
    }

    /**
     * Delegates to the parent configuration, so the parent passed to the constructor must be
     * non-null when this is called.
     */
    @Override
    public boolean isConfirmLogoutEnabled() {
        return mBrandingConfigurationParent.isConfirmLogoutEnabled();
    }

    public boolean isShopCanBeHidden(){
        return getBoolean(BrandingStrings.USER_INTERFACE_IS_SHOP_CAN_BE_HIDDEN);
    }

    /**
     * Merges the JSON array into the existing list by index. With 3 stored items and 5 JSON
     * entries, items 0 to 2 are updated in place and 3 to 4 are appended. With 2 JSON entries, the
     * third stored item is kept unchanged, not removed. If the key is missing, the list is left as
     * it was, which is empty on the first call.
     */
    protected void loadMenuItems(JSONObject rootMenuItemsParent) throws JSONException {
        if (rootMenuItemsParent == null) {
            return;
        }

        if (getMenuItems() == null) {
            menuItems = new ArrayList<>();
        }

        if (rootMenuItemsParent.has(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_ITEMS)) {
            JSONArray menusJSON = rootMenuItemsParent.getJSONArray(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_ITEMS);
            int menusSize = menusJSON.length();
            for (int i = 0; i < menusSize; i++) {
                // Indexes beyond the current list size create new items; lower indexes reuse and
                // update the existing object.
                if (i >= getMenuItems().size()) {
                    BrandingMenuItem menuItem = new BrandingMenuItem(this, menusJSON.getJSONObject(i));
                    getMenuItems().add(menuItem);
                } else {
                    getMenuItems().get(i).update(this, menusJSON.getJSONObject(i));
                }
            }
        }
    }

    /**
     * Returns null for a null or empty name; otherwise it resolves the resource id by name and
     * loads the drawable through the app context.
     */
    private Drawable getDrawable(String imageName) {
        if ((imageName == null) || (imageName.isEmpty())) {
            return null;
        }
        return mAppContext.getDrawable(getImageResourceIdByName(imageName));
    }

    /**
     * Height percentage, dash style and color come from the side-view separator keys, with flavor
     * defaults applied on top.
     */
    public BSUnderlineMapper getSeparatorMapper( @Nullable String cellType) {
        BSUnderlineMapper.Builder separatorMapperBuilder = BSUnderlineMapper.builder().
                setHeightPercentage(getFloat(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_SEPARATOR_HEIGHT)).
                setDashed(getBoolean(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_SEPARATOR_DASHED)).
                setColor(getColor(BrandingStrings.USER_INTERFACE_LEFT_SIDE_SEPARATOR_COLOR)).
                setAppFlavorDefaults(defaults.underlineMapper);

        BrandingMenuItem menuItem = getMenuItemByCellType(cellType);
        // isSeparatorVisible is nullable, so a matching item overrides visibility only when it
        // sets the flag explicitly; otherwise the builder's own visibility stays.
        if (
                (menuItem != null)
                && (menuItem.isSeparatorVisible != null)
        ) {
            separatorMapperBuilder.setVisible(menuItem.isSeparatorVisible);
        }
        return separatorMapperBuilder.build();
    }
}
