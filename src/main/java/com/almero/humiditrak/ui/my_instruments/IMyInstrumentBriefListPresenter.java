/*
 * Presenter for the instrument list screen: init receives the content and menu fragments, the
 * activity calls onStart and reads isMtaEnabled and shouldShowWhatsNew, and the tap methods return
 * classes for container taps.
 */
package com.almero.humiditrak.ui.my_instruments;

public interface IMyInstrumentBriefListPresenter {
    int getUnitsSelectedColor();

    int getUnitsUnselectedColor();

    boolean isCalibrationEnabled();

    boolean isPurchasingEnabled();

    void onDestroy();

    void refreshData();

    void registerReceiver();

    void resume();

    boolean shouldShowWhatsNew();

    boolean isWhatsNewActivityComplete();

    void unRegisterReceiver();

    Class<?> getOnContainerImageTapAction();

    Class<?> getOnContainerTapAction();

    boolean isMtaEnabled();

    void onStart();

    void init(IMyInstrumentBriefListFragment content, IMyInstrumentBriefListFragment menu);
}
