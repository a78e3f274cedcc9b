/*
 * Blocks touch input on the host window by setting FLAG_NOT_TOUCHABLE and clears it on every
 * resume, so a block set before leaving ends when the fragment is shown again.
 */
package com.almero.humiditrak.ui.base;

import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import io.ralrovo.logger.Log;

public abstract class UIBlockerFragment extends Fragment {

    public void blockUi() {
        Log.d("blockUi");
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        unBlockUi();
    }

    public void unBlockUi() {
        Log.d("unBlockUi");
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

}
