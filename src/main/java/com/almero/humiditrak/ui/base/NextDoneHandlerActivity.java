/*
 * Drives one button whose text switches between next and done, together with an alternative image
 * shown in its place. Subclasses supply both views. The visibility setters show exactly one of the
 * two, and the button's type is read back by comparing its current text with the string resources.
 */
package com.almero.humiditrak.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.purchasing.PurchasingPresenter;

public abstract class NextDoneHandlerActivity extends BaseActivity {

    @Nullable
    public PurchasingPresenter.NextOrDoneButtonType getNextOrDoneButtonType(View v) {
        TextView nextDone = (TextView) v;

        if (nextDone.getText().equals(getString(R.string.done))) {
            return PurchasingPresenter.NextOrDoneButtonType.TYPE_DONE;
        }
        if (nextDone.getText().equals(getString(R.string.next))) {
            return PurchasingPresenter.NextOrDoneButtonType.TYPE_NEXT;
        }

        return null;
    }

    protected abstract ImageView getAlternativeIv();

    protected abstract TextView getNextDoneButton();

    public void setNextOrDoneEnabled(boolean enabled) {
        // Ignored while the button is not visible, so a hidden button keeps its earlier enabled
        // state.
        if (getNextDoneButton().getVisibility() == View.VISIBLE) {
            getNextDoneButton().setEnabled(enabled);
        }
    }

    public void setNextOrDoneVisible(boolean visible) {
        getNextDoneButton().setVisibility(visible ? View.VISIBLE : View.GONE);
        getAlternativeIv().setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the button and hides the image whatever the argument, then sets the label.
     */
    public void showNextInsteadOfDone(boolean next) {
        getAlternativeIv().setVisibility(View.GONE);
        getNextDoneButton().setVisibility(View.VISIBLE);
        getNextDoneButton().setText(next ? R.string.next : R.string.done);
    }

}
