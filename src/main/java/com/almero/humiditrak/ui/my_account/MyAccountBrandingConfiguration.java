/*
 * Branding settings for the my-account screen, read from a JSON node, with a parent configuration
 * for inherited values. Each getter builds a new mapper that combines values from the JSON with
 * this screen's flavor defaults, and the activity and fragment apply those mappers to their views.
 * getUrl assembles the address the web view opens.
 */
package com.almero.humiditrak.ui.my_account;

import com.ralrovo.SystemManager;
import com.ralrovo.User;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.my_account.MyAccountDefaults;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.LinearLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;

import io.ralrovo.logger.Log;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {

    private MyAccountDefaults defaults;

    public MyAccountBrandingConfiguration(final IBrandingConfiguration brandingConfigurationParent, final JSONObject jsonConfiguration, final AppContext appContext) {
        this.mJsonConfiguration = jsonConfiguration;
        this.mAppContext = appContext;
        this.mBrandingConfigurationParent = brandingConfigurationParent;

        // Runs after the three inherited fields are set and before MyAccountDefaults is built,
        // which is handed this configuration.
        parseCommonObjects();

        defaults = new MyAccountDefaults(this);
    }

    public ViewMapper getTitleMapper() {
        // Background color comes from the primary interface color, alongside the flavor's title
        // defaults.
        return ViewMapper.builder()
                .setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                .setAppFlavorDefaults(defaults.titleMapper)
                .build();
    }

    public ImageViewMapper getLeftToolbarImageMapper() {
        return ImageViewMapper.builder()
                .setAppFlavorDefaults(defaults.toolbarLeftImageMapper)
                .build();
    }

    public BSKerningTextViewMapper getTitleLabelMapper() {
        return BSKerningTextViewMapper.builder()
                .setText(mAppContext.getResources().getString(R.string.my_account))
                .setAppFlavorDefaults(defaults.titleLabelMapper)
                .build();
    }

    public ToolbarMenuMapper getToolbarMenuMapper() {
        return ToolbarMenuMapper.builder()
                .setAppFlavorDefaults(defaults.toolbarMenuMapper)
                .build();
    }

    @Override
    public JSONObject getStyleNode() {
        try {
            return this.getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", e);
            return null;
        }
    }

    public LinearLayoutMapper getContainerMapper() {
        // Uses the login background image and color keys, looked up through this configuration.
        return LinearLayoutMapper.builder()
                .setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_IMAGE_NAME))
                .setBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_COLOR)).build();
    }

    /**
     * Starts from the configured URL, or from the flavor default when that is null or empty. If
     * the user has external tokens, the key and username are appended as URI-encoded query
     * parameters, so a username 'a b' becomes 'a%20b'. Every appended piece starts with '&' and no
     * '?' is added, giving base&api_token=...&api_token_user_email=...&code=BLU, or base&code=BLU
     * without tokens.
     */
    public String getUrl() {
        final User user = SystemManager.shared().getCloud().getUser();
        String url = getString(this.mJsonConfiguration, BrandingStrings.USER_INTERFACE_MY_ACCOUNT_PROD_URL);
        if (url == null || url.isEmpty()) {
            url = defaults.getUrl();
        }
        if (user.getExternalTokens() != null) {
            url = String.format("%s&api_token=%s&api_token_user_email=%s", url, Uri.encode(user.getExternalTokens().getBovedaKey()),
                    Uri.encode(user.getUsername()));
        }
        return url + "&code=BLU";
    }
}
