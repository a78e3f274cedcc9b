/*
 * Declares the summary presenter's lifecycle hooks (init and uninit, start and stop, pause and
 * resume, receiver registration), plus setters for the container, host activity and toolbar title,
 * refresh and a data reset.
 */
package com.almero.humiditrak.ui.summary;

import androidx.fragment.app.FragmentActivity;

import com.ralrovo.Container;

public interface ISummaryPresenter {

    void setContainer(Container container);

    void refresh();

    void init();

    void uninit();

    void setSummaryActivity(FragmentActivity summaryActivity);

    void setToolbarTitle(String title);

    void pause();

    void resume();

    void onStart();

    void onStop();

    void registerReceiver();

    void unRegisterReceiver();

    void resetData();
}
