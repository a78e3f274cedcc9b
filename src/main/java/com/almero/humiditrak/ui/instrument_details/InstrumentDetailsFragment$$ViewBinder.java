/*
 * Binds the views of InstrumentDetailsFragment's layout into its fields and connects its click
 * handlers. bind looks up each view by id in the source, casts it to the field's declared type and
 * assigns it to the target. It also attaches debounced click listeners that call onAvatar, onDone,
 * onFieldTypeClick and onScroll on the fragment. unbind sets those fields back to null, so bind
 * has to run before the fragment reads any bound view.
 */
package com.almero.humiditrak.ui.instrument_details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.almero.humiditrak.R;

/**
 * T is bounded by the fragment class, so the target's protected fields and handlers can be reached
 * directly from this class in the same package.
 */
public class InstrumentDetailsFragment$$ViewBinder<T extends com.almero.humiditrak.ui.instrument_details.InstrumentDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only labels the lookup in the error raised when the id is missing from
    // the source layout. It does not affect what gets bound.
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = finder.findRequiredView(source, R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar' and method 'onAvatar'");
    target.ctm_cirle_image_view_avatar = finder.castView(view, R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar'");
    // The same view reference is used both for the field and for the listener, so the avatar image
    // is the tap target that opens the avatar picker.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onAvatar(v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onDone'");
    target.btn_done = finder.castView(view, R.id.btn_done, "field 'btn_done'");
    // A DebouncingOnClickListener drops further clicks that arrive in quick succession, so
    // repeated taps on Done do not call onDone several times at once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onDone(v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.sv_addnew, "field 'sv_addnew'");
    target.sv_addnew = finder.castView(view, R.id.sv_addnew, "field 'sv_addnew'");
    view = finder.findRequiredView(source, R.id.ll_field_type, "field 'll_field_type'");
    target.ll_field_type = finder.castView(view, R.id.ll_field_type, "field 'll_field_type'");
    view = finder.findRequiredView(source, R.id.tv_field_type_label, "field 'tv_field_type_label'");
    target.tv_field_type_label = finder.castView(view, R.id.tv_field_type_label, "field 'tv_field_type_label'");
    view = finder.findRequiredView(source, R.id.tv_field_type_value, "field 'tv_field_type_value' and method 'onFieldTypeClick'");
    target.tv_field_type_value = finder.castView(view, R.id.tv_field_type_value, "field 'tv_field_type_value'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onFieldTypeClick(v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.et_instrument_name, "field 'et_instrument_name'");
    target.et_instrument_name = finder.castView(view, R.id.et_instrument_name, "field 'et_instrument_name'");
    view = finder.findRequiredView(source, R.id.details_underline_top, "field 'details_underline_top'");
    target.details_underline_top = finder.castView(view, R.id.details_underline_top, "field 'details_underline_top'");
    view = finder.findRequiredView(source, R.id.details_underline_bottom, "field 'details_underline_bottom'");
    target.details_underline_bottom = finder.castView(view, R.id.details_underline_bottom, "field 'details_underline_bottom'");
    // ll_scroll is looked up only to attach its click handler and has no field. That is why unbind
    // does not clear it.
    view = finder.findRequiredView(source, R.id.ll_scroll, "method 'onScroll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onScroll(v
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.rl_container = null;
    target.ctm_cirle_image_view_avatar = null;
    target.btn_done = null;
    target.sv_addnew = null;
    target.ll_field_type = null;
    target.tv_field_type_label = null;
    target.tv_field_type_value = null;
    target.et_instrument_name = null;
    target.details_underline_top = null;
    target.details_underline_bottom = null;
  }
}
