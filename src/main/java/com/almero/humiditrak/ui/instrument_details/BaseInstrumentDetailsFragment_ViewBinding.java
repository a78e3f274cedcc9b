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
 * Binds the instrument details fields and connects the avatar, done, scroll and type taps. unbind
 * clears everything and may be called only once.
 */
public class BaseInstrumentDetailsFragment_ViewBinding implements Unbinder {
  private BaseInstrumentDetailsFragment target;

  private View ctmCirleImageViewAvatarView;

  private View btnDoneView;

  private View svAddnewView;

  private View tvFieldTypeValueView;

  private View llFieldTypeView;

  @UiThread
  public BaseInstrumentDetailsFragment_ViewBinding(final BaseInstrumentDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.details_underline_top = Utils.findRequiredViewAsType(source, R.id.details_underline_top, "field 'details_underline_top'", BSUnderline.class);
    target.details_underline_bottom = Utils.findRequiredViewAsType(source, R.id.details_underline_bottom, "field 'details_underline_bottom'", BSUnderline.class);
    view = Utils.findRequiredView(source, R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar' and method 'onAvatar'");
    target.ctm_cirle_image_view_avatar = Utils.castView(view, R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar'", BSCircleImageView.class);
    ctmCirleImageViewAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatar(p0);
      }
    });
    target.et_instrument_name = Utils.findRequiredViewAsType(source, R.id.et_instrument_name, "field 'et_instrument_name'", EditText.class);
    target.tv_instrument_name = Utils.findRequiredViewAsType(source, R.id.tv_instrument_name, "field 'tv_instrument_name'", TextView.class);
    target.editImageView = Utils.findRequiredViewAsType(source, R.id.editImageView, "field 'editImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onDone'");
    target.btn_done = view;
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_field_type, "field 'll_field_type' and method 'onTypeClicked'");
    target.ll_field_type = Utils.castView(view, R.id.ll_field_type, "field 'll_field_type'", LinearLayout.class);
    llFieldTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClicked(p0);
      }
    });
    target.tv_field_type_label = Utils.findRequiredViewAsType(source, R.id.tv_field_type_label, "field 'tv_field_type_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_field_type_value, "field 'tv_field_type_value' and method 'onTypeClicked'");
    target.tv_field_type_value = Utils.castView(view, R.id.tv_field_type_value, "field 'tv_field_type_value'", TextView.class);
    tvFieldTypeValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_addnew, "field 'sv_addnew' and method 'onScroll'");
    target.sv_addnew = Utils.castView(view, R.id.sv_addnew, "field 'sv_addnew'", NestedScrollView.class);
    svAddnewView = view;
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
    BaseInstrumentDetailsFragment target = this.target;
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

    ctmCirleImageViewAvatarView.setOnClickListener(null);
    ctmCirleImageViewAvatarView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    svAddnewView.setOnClickListener(null);
    svAddnewView = null;
    tvFieldTypeValueView.setOnClickListener(null);
    tvFieldTypeValueView = null;
    llFieldTypeView.setOnClickListener(null);
    llFieldTypeView = null;
  }
}
