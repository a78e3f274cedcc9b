/*
 * Connects a details fragment to its inflated views through ButterKnife's Utils helpers. The
 * constructor looks up each id in the source view, casts it, stores it on the fragment and
 * attaches debounced click listeners that call the fragment's handlers. The binding keeps its own
 * references to the five clickable views, so unbind can detach their listeners after clearing
 * every fragment field. The source must already be inflated, and unbind may run only once per
 * binding.
 */
package com.almero.humiditrak.ui.instrument_details;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;

/**
 * Binds the details page's name, photo, type and required-field views to the layout, with the taps on the photo,
 * the type, the scroll area and the done button, and undoes that in unbind.
 */
public class BaseInstrumentDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what makes a second unbind throw.
   */
  private BaseInstrumentDetailsFragment target;

  /**
   * These are held separately because unbind clears the target fields first and still needs the
   * views to remove their listeners.
   */
  private View viewAvatar;
  private View viewDone;
  private View viewFieldType;
  private View viewFieldTypeValue;
  private View viewScroll;

  @UiThread
  public BaseInstrumentDetailsFragment_ViewBinding(final BaseInstrumentDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.details_underline_top = Utils.findRequiredViewAsType(source, R.id.details_underline_top, "field 'details_underline_top'", BSUnderline.class);
    target.details_underline_bottom = Utils.findRequiredViewAsType(source, R.id.details_underline_bottom, "field 'details_underline_bottom'", BSUnderline.class);
    // The description names both the field and onAvatar, so a lookup error points to both uses of
    // this view.
    view = Utils.findRequiredView(source, R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar' and method 'onAvatar'");
    target.ctm_cirle_image_view_avatar = Utils.castView(view, R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar'", BSCircleImageView.class);
    viewAvatar = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable, posted to the
    // main thread, has run. This stops a quick double tap from calling onAvatar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatar(p0);
      }
    });
    target.et_instrument_name = Utils.findRequiredViewAsType(source, R.id.et_instrument_name, "field 'et_instrument_name'", EditText.class);
    target.tv_instrument_name = Utils.findRequiredViewAsType(source, R.id.tv_instrument_name, "field 'tv_instrument_name'", TextView.class);
    // This is the one optional lookup: editImageView is null when the layout lacks it, so fragment
    // code must check it before use.
    target.editImageView = Utils.findOptionalViewAsType(source, R.id.editImageView, "field 'editImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onDone'");
    // btn_done is stored without a cast, as a plain View, so its layout element can be any widget
    // type.
    target.btn_done = view;
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone(p0);
      }
    });
    // The row and the value text below both call onTypeClicked, so a tap on either reaches the
    // same handler, and that handler cannot rely on which view p0 is.
    view = Utils.findRequiredView(source, R.id.ll_field_type, "field 'll_field_type' and method 'onTypeClicked'");
    target.ll_field_type = Utils.castView(view, R.id.ll_field_type, "field 'll_field_type'", LinearLayout.class);
    viewFieldType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClicked(p0);
      }
    });
    target.tv_field_type_label = Utils.findRequiredViewAsType(source, R.id.tv_field_type_label, "field 'tv_field_type_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_field_type_value, "field 'tv_field_type_value' and method 'onTypeClicked'");
    target.tv_field_type_value = Utils.castView(view, R.id.tv_field_type_value, "field 'tv_field_type_value'", TextView.class);
    viewFieldTypeValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClicked(p0);
      }
    });
    // The scroll container also gets a click listener, so onScroll runs on taps that no child
    // consumes, not on scrolling.
    view = Utils.findRequiredView(source, R.id.sv_addnew, "field 'sv_addnew' and method 'onScroll'");
    target.sv_addnew = Utils.castView(view, R.id.sv_addnew, "field 'sv_addnew'", NestedScrollView.class);
    viewScroll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScroll(p0);
      }
    });
    target.tv_required_mark = Utils.findRequiredViewAsType(source, R.id.tv_required_mark, "field 'tv_required_mark'", TextView.class);
    target.tv_required_label = Utils.findRequiredViewAsType(source, R.id.tv_required_label, "field 'tv_required_label'", BSKerningTextView.class);
    target.tv_indicates_required = Utils.findRequiredViewAsType(source, R.id.tv_indicates_required, "field 'tv_indicates_required'", BSKerningTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the fragment fields can still
    // be cleared through it.
    BaseInstrumentDetailsFragment target = this.target;
    // A second unbind reaches this throw, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.details_underline_top = null;
    target.details_underline_bottom = null;
    target.ctm_cirle_image_view_avatar = null;
    target.et_instrument_name = null;
    target.tv_instrument_name = null;
    target.editImageView = null;
    target.btn_done = null;
    target.ll_field_type = null;
    target.tv_field_type_label = null;
    target.tv_field_type_value = null;
    target.sv_addnew = null;
    target.tv_required_mark = null;
    target.tv_required_label = null;
    target.tv_indicates_required = null;

    // Each anonymous listener holds the fragment through target, so detaching the listeners stops
    // these views from referring to the fragment after unbind.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewFieldType.setOnClickListener(null);
    viewFieldType = null;
    viewFieldTypeValue.setOnClickListener(null);
    viewFieldTypeValue = null;
    viewScroll.setOnClickListener(null);
    viewScroll = null;
  }
}
