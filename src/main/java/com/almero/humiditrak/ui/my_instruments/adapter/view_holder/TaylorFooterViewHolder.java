/*
 * Builds the footer row of the instrument list, which holds a title, a suggestions text and an
 * add-guitar button, and styles each of the three from a branding configuration. The constructor
 * stores the optional Listener, creates the SafeOnClickListener wrapper and then binds the views
 * with ButterKnife. A button tap reaches onClick, which passes it through that wrapper to
 * listener.onAddGuitarClicked.
 */
package com.almero.humiditrak.ui.my_instruments.adapter.view_holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentListBrandingConfiguration;
import com.almero.humiditrak.ui.my_instruments.adapter.MyInstrumentListAdapter;
import com.almero.humiditrak.utils.SafeOnClickListener;

import io.reactivex.annotations.Nullable;

public class TaylorFooterViewHolder extends BaseMyInstrumentsViewHolder {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.suggestions)
    TextView suggestions;

    @BindView(R.id.addGuitarButton)
    Button addGuitarButton;

    @Nullable
    private Listener listener;

    private SafeOnClickListener safeOnClickListener;

    public TaylorFooterViewHolder(View view, MyInstrumentListAdapter adapter, @Nullable Listener listener) {
        super(view, adapter);
        this.listener = listener;

        // The wrapper is created before the views are bound because onClick calls it with no null
        // check.
        initOnClickListener();
        ButterKnife.bind(this, view);
    }

    private void initOnClickListener() {
        this.safeOnClickListener = new SafeOnClickListener(view -> {
            // With no listener, a tap is ignored rather than failing.
            if (this.listener != null)
                this.listener.onAddGuitarClicked();
        });
    }

    @OnClick({R.id.addGuitarButton})
    public void onClick(View view) {
        this.safeOnClickListener.onClick(view);
    }

    @Override
    public void applyBranding(MyInstrumentListBrandingConfiguration brandingConfiguration) {
        // Each mapper styles only its own view, so all three fields must already be bound, which
        // the constructor does.
        brandingConfiguration.getAddGuitarButtonMapper().applyBranding(addGuitarButton);
        brandingConfiguration.getFooterTitleMapper().applyBranding(title);
        brandingConfiguration.getFooterSuggestionsMapper().applyBranding(suggestions);
    }

    public interface Listener {
        void onAddGuitarClicked();
    }
}
