/*
 * Branding configuration for the shop view. It is built from a JSON node, a parent configuration
 * and the app context, and it combines branding values with app-flavor defaults into mapper
 * objects that the shop activity and list adapter apply to their views. It also builds the shop
 * URL, adding the signed-in user's tokens.
 */
package com.almero.humiditrak.ui.shop;

import com.ralrovo.SystemManager;
import com.ralrovo.User;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.shop.ShopDefaults;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.LinearLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;

import io.ralrovo.logger.Log;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {

    private ShopDefaults defaults;

    /**
     * The inherited fields are set before parseCommonObjects() runs. ShopDefaults is created last
     * and receives this fully set-up configuration.
     */
    public ShopBrandingConfiguration(IBrandingConfiguration parent, JSONObject jsonConfiguration, AppContext appContext) {
        mJsonConfiguration = jsonConfiguration;
        mAppContext = appContext;
        mBrandingConfigurationParent = parent;
        parseCommonObjects();


        defaults = new ShopDefaults(this);
    }

    /**
     * The image is looked up by the resource name stored on a brand entry; a fresh mapper is built
     * on each call.
     */
    public ImageViewMapper getBrandImageMapper(String shopItemImageName) {
        return ImageViewMapper.builder()
                .setBackgroundImage(getImageResourceIdByName(shopItemImageName))
                .build();
    }

    /**
     * The container reuses the login background image and colour keys, with the flavor's container
     * defaults also supplied.
     */
    public LinearLayoutMapper getContainerMapper() {
        return LinearLayoutMapper.builder()
                .setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_IMAGE_NAME))
                .setBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_COLOR))
                .setAppFlavorDefaults(defaults.containerMapper)
                .build();
    }

    public ImageViewMapper getLeftToolbarImageMapper() {
        return ImageViewMapper.builder()
                .setAppFlavorDefaults(defaults.toolbarLeftImageMapper)
                .build();
    }

    /**
     * getDimension returns a float, and the cast to int drops the fraction when setting the right
     * frame's minimum width.
     */
    public ViewGroupMapper getRightFrameMapper() {
        return ViewGroupMapper.builder()
                .setMinWidth((int) getDimension(R.dimen.x132))
                .build();
    }

    /**
     * The button gets the shop label, white text and the "summaryOrderButton" layer, and its
     * border width is adjusted on the builder before build().
     */
    public ButtonMapper getShopButtonMapper() {

        ButtonMapper.Builder builder = ButtonMapper.builder()
                .setText( mAppContext.getResources().getString(R.string.shop) )
                .setTextColor( getColor(BrandingStrings.USER_INTERFACE_COLOR_WHITE))
                .setBrandingLayer( getLayerByName("summaryOrderButton") );

        adjustBorderWidth(builder);
        return builder.build();
    }

    @Override
    public JSONObject getStyleNode() {
        try {
            return getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", e);
        }
        return null;
    }

    public BSKerningTextViewMapper getTitleLabelMapper() {
        return BSKerningTextViewMapper.builder()
                .setText(mAppContext.getResources().getString(R.string.shop))
                .setAppFlavorDefaults(defaults.titleLabelMapper)
                .build();
    }

    public ViewMapper getTitleMapper() {
        return ViewMapper.builder()
                .setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                .setAppFlavorDefaults(defaults.titleMapper)
                .build();
    }

    public ToolbarMenuMapper getToolbarMenuMapper() {
        return ToolbarMenuMapper.builder()
                .setAppFlavorDefaults(defaults.toolbarMenuMapper)
                .build();
    }

    // Shop URL from the branding file, falling back to the defaults.
    public String getUrl() {
        // Requires a signed-in user, because user.getExternalTokens() is dereferenced without a
        // null check.
        User user = SystemManager.shared().getCloud().getUser();

        // A missing or empty branding value falls back to the flavor default URL.
        String url = getString(mJsonConfiguration, BrandingStrings.USER_INTERFACE_SHOP_PROD_URL);
        if (url == null || url.isEmpty()) {
            url = defaults.getUrl();
        }
        // With tokens present and a base B, the result is
        // B&api_token=K&api_token_user_email=E&code=BLU, where K and E are URI-encoded (an "@" in
        // the username becomes %40). Without tokens, it is B&code=BLU.
        String bovedaUrl = (user.getExternalTokens() != null) ? String.format(
                "%s&api_token=%s&api_token_user_email=%s",
                url,
                Uri.encode(user.getExternalTokens().getBovedaKey()),
                Uri.encode(user.getUsername())
        ) : url;

        //Add params
        url = String.format("%s&code=BLU", bovedaUrl);
        return url;
    }
}
