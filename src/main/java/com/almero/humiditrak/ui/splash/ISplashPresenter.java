/*
 * Presenter contract for the splash screen: lifecycle start, forwarded activity results, the end
 * of the splash animation, and opening the app.
 */
package com.almero.humiditrak.ui.splash;

import android.content.Intent;

import com.almero.humiditrak.ui.base.IBasePresenter;

public interface ISplashPresenter extends IBasePresenter {
    ISplashActivity getActivity();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onOpenApp();

    void onSplashEnd();
}
