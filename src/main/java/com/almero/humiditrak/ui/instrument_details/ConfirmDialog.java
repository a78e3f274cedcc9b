package com.almero.humiditrak.ui.instrument_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.almero.humiditrak.R;

/**
 * A message with a confirm and a cancel button; the listener decides what each button does, and
 * the branding gives the message, the button labels and the colours.
 */
public class ConfirmDialog extends DialogFragment {

    /**
     * Both callbacks run on a button tap. Neither button dismisses the dialog by itself.
     */
    public interface Listener {
        void onCancelClicked();

        void onConfirmClicked();
    }

    /**
     * Read at tap time, so it may be set after the view exists. While it is null, a tap does
     * nothing.
     */
    private Listener listener;
    private TwoButtonsDialogBranding branding;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before the dialog is shown; it is applied when the dialog's view is created.
     */
    public void setBranding(TwoButtonsDialogBranding branding) {
        this.branding = branding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        TextView message = view.findViewById(R.id.tv_confirm_message);
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button confirm = view.findViewById(R.id.btn_confirm);

        // Without a branding, the layout's own text and colours stay.
        if (branding != null) {
            // The layout's root must be a ViewGroup, or this cast throws.
            branding.getConfirmContainerMapper().applyBranding((ViewGroup) view);
            branding.getConfirmDeleteMessageMapper().applyBranding(message);
            branding.getCancelButtonMapper().applyBranding(cancel);
            branding.getConfirmButtonMapper().applyBranding(confirm);
        }

        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancelClicked();
        });
        confirm.setOnClickListener(v -> {
            if (listener != null) listener.onConfirmClicked();
        });
        return view;
    }
}
