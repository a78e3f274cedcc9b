/*
 * Dagger module that passes the given Activity to BaseActivityModule's constructor.
 */
package com.almero.humiditrak.injection.module;

import android.app.Activity;

@dagger.Module
public class ActivityModule extends BaseActivityModule {

    public ActivityModule(Activity activity) {
        super(activity);
    }
}
