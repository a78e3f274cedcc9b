/*
 * Declares the calibration presenter used by the calibration activity and its step fragments.
 * Fragments register through updateFragment and report their screen through updateUIState, and the
 * show methods move between steps such as start, in-process, manual, complete and error. The host
 * activity is passed through init, setHostActivity or resume.
 */
package com.almero.humiditrak.ui.calibration;

import com.ralrovo.Container;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.base.IBasePresenter;
import com.almero.humiditrak.utils.calibration.CalibrationResults;

public interface ICalibrationPresenter extends IBasePresenter {

    void init(BaseActivity activity);
    void setToolbarTitle(String title);
    CalibrationResults getCalibrationResults();

    void refresh();
    void reset();

    void setContainer(Container container);

    void setCalibrationType(int type);
    void updateFragment(ICalibrationFragment fragment);
    void setHostActivity(BaseActivity activity);

    void onCalibrationCompleteClicked();
    void onRetryNowClicked();
    void onRetryLaterClicked();

    int getCalibrationType();
    void showManualCalibration();
    void showNextStep();
    void showUIScreen();
    void showHaveKit();
    void showCalibrationError();
    void showComplete();
    void showStartFragment();
    void showStart32();
    void showStart75();
    void showInProcess32();
    void showInProcess75();
    /**
     * The shown start screens pass 1 and 3.
     */
    void updateUIState(int stateToShow);

    void resume(BaseActivity activity);
    void registerReceiver();

    void unRegisterReceiver();

    boolean onToolbarBack();

    void onStart();
}
