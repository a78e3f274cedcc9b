/*
 * Loads the app's branding configuration once, when the injected constructor runs. A raw resource,
 * named by the app_config_file string, is read whole as UTF-8 text. That text is parsed as JSON
 * and wrapped in a BrandingConfiguration together with the AppContext. Failures are logged rather
 * than thrown, so getBrandingConfiguration returns null when the file cannot be read or parsed.
 */
package com.almero.humiditrak.ui.branding;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.base.IBaseActivity;

import io.ralrovo.logger.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandingManager {
    private BrandingConfiguration mBrandingConfiguration;
    private AppContext mAppContext;
    private int mConfigurationResourceId;

    @Inject
    public BrandingManager(AppContext appContext) {
        mAppContext = appContext;
        // Parsing runs inside the constructor, so the configuration is ready, or null, as soon as
        // injection finishes.
        parseConfiguration();
    }

    private void parseConfiguration() {
        String jsonStr = readJSONFromAsset();
        // A null string means reading failed. The configuration then stays null, and the only
        // output is the stack trace printed by readJSONFromAsset.
        if (jsonStr != null) {

            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                mBrandingConfiguration = new BrandingConfiguration(jsonObject, mAppContext);
            } catch (JSONException e) {
                Log.e("Error loading branding configuration file", e);
            } finally {
                // Runs after either outcome and logs again whenever the BrandingConfiguration
                // constructor did not produce an object.
                if (getBrandingConfiguration() == null) {
                    Log.i("Error loading branding configuration file");
                }
            }
        }
    }

    public AppContext getAppContext() {
        return mAppContext;
    }


    public BrandingConfiguration getBrandingConfiguration() {
        return mBrandingConfiguration;
    }

    public String readJSONFromAsset() {
        String json = null;
        try {
            // The resource ID is resolved by name at runtime, because the file name is itself held
            // in a string resource.
            int resourceId = getAppContext().getResources().getIdentifier(getAppContext().getString(R.string.app_config_file), "raw", getAppContext().getPackageName());
            InputStream is = mAppContext.getResources().openRawResource(resourceId);

            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();


            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            json = null;
        }
        return json;
    }

    IBaseActivity getViewByViewType(String viewType) {
        return null;
    }
}
