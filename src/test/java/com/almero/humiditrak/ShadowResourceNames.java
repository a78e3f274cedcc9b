package com.almero.humiditrak;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's resource tables read a resource name such as "@drawable/name" without its leading "@",
 * as Android's do; Robolectric's port of them does not. Registered in robolectric.properties.
 */
@Implements(Resources.class)
public class ShadowResourceNames extends ShadowResources {

    @RealObject
    private Resources resources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        // "@drawable/name" becomes "drawable/name". Null and names without "@" pass unchanged.
        String plain = name != null && name.startsWith("@") ? name.substring(1) : name;
        // @Direct calls the real Resources method rather than this shadow again, so the call does
        // not recurse.
        return reflector(ResourcesReflector.class, resources).getIdentifier(plain, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
