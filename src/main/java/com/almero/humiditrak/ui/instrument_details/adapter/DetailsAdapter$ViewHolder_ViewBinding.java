/*
 * Binds the views shared by every detail row holder: value text, edit text, required indicator,
 * label and autocomplete value. Each lookup is optional, so a layout lacking an id leaves that
 * field null, which is why the holder code null-checks them. Subclass bindings call this
 * constructor first and this unbind last; unbind nulls the target before its fields, so a second
 * call throws.
 */
package com.almero.humiditrak.ui.instrument_details.adapter;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class DetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailsAdapter.ViewHolder target;

  @UiThread
  public DetailsAdapter$ViewHolder_ViewBinding(DetailsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_field_text_value = Utils.findOptionalViewAsType(source, R.id.tv_field_text_value, "field 'tv_field_text_value'", TextView.class);
    target.et_field_text_value = Utils.findOptionalViewAsType(source, R.id.et_field_text_value, "field 'et_field_text_value'", EditText.class);
    target.tv_required_indicator = Utils.findOptionalViewAsType(source, R.id.tv_required_indicator, "field 'tv_required_indicator'", BSKerningTextView.class);
    target.tv_field_text_label = Utils.findOptionalViewAsType(source, R.id.tv_field_text_label, "field 'tv_field_text_label'", TextView.class);
    target.tv_field_autocomplete_value = Utils.findOptionalViewAsType(source, R.id.tv_field_autocomplete_value, "field 'tv_field_autocomplete_value'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Marked CallSuper because each subclass unbind ends by calling this one to clear the shared
    // fields.
    DetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_field_text_value = null;
    target.et_field_text_value = null;
    target.tv_required_indicator = null;
    target.tv_field_text_label = null;
    target.tv_field_autocomplete_value = null;
  }
}
