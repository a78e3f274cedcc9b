/*
 * Pairs a view class with a configuration class and creates instances of both by reflection.
 * getAsFragment calls the view class's static newInstance(String) and casts the result to
 * IBaseView. init reads the view type and builds the configuration object through a constructor
 * taking IBrandingConfiguration, JSONObject and AppContext. Reflection errors are logged, and the
 * result is left null.
 */
package com.almero.humiditrak.ui.branding;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.view.IBaseView;

import io.ralrovo.logger.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class BrandingView extends BrandingConfigurationType {
    public Class<?> mActivityClass;
    public Class<?> mBrandingConfiguration;
    public String viewType;
    public IBrandingConfiguration mBrandingConfigurationObject;


    public BrandingView(Class<?> activityClass, Class<?> brandingConfixgurationClass){
        mActivityClass = activityClass;
        mBrandingConfiguration = brandingConfixgurationClass;
    }

    /**
     * Copies only the two classes; viewType and the built configuration object are not carried
     * over.
     */
    public BrandingView deepClone(){
        return new BrandingView(mActivityClass, mBrandingConfiguration);
    }

    public IBaseView getAsFragment(String instance){
        IBaseView f = null;
        try {
            // getMethod throws rather than returning null when the method is missing, and the
            // catch below turns that into a null result.
            Method method = mActivityClass.getMethod("newInstance", String.class);
            if (method!=null) {
                f = (IBaseView) method.invoke(null, instance);
            }
        }
        catch (Exception e) {
            Log.e("Cannot initialize Branding View", e);
        }

        return f;
    }

    public void init(IBrandingConfiguration brandingConfiguration, JSONObject jsonObject, AppContext myContext){
        // Without a configuration class, viewType stays unset and no object is constructed.
        if (mBrandingConfiguration==null) return;
        viewType = getStringOrDefault(jsonObject, BrandingStrings.USER_INTERFACE_VIEW_TYPE, viewType);
        Constructor c;
        try{
            c = mBrandingConfiguration.getConstructor(IBrandingConfiguration.class, JSONObject.class, AppContext.class);
            if (c!=null){
                mBrandingConfigurationObject =  (IBrandingConfiguration) c.newInstance(brandingConfiguration, jsonObject, myContext);
            } else{
                Log.i("Branding configuration object does not have proper constructor");
            }
        } catch (Exception e) {
            Log.e("Cannot initialize Branding View", e);
        }

    }
    
}
