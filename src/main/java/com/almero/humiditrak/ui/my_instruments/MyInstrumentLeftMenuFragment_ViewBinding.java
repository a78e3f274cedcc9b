/*
 * Connects MyInstrumentLeftMenuFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it. It also wires the avatar and
 * version views to onAvatar and onVersion through debounced listeners. unbind reverses all of this
 * and may run only once, because it clears target and a second call throws IllegalStateException.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSUnderline;

public class MyInstrumentLeftMenuFragment_ViewBinding implements Unbinder {
  private MyInstrumentLeftMenuFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131361964;

  private View view2131362780;

  @UiThread
  public MyInstrumentLeftMenuFragment_ViewBinding(final MyInstrumentLeftMenuFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not found or the view has the wrong type, and
    // its message includes the quoted field description.
    target.sv_left_menu = Utils.findRequiredViewAsType(source, R.id.sv_left_menu, "field 'sv_left_menu'", ScrollView.class);
    target.ll_menu_content = Utils.findRequiredViewAsType(source, R.id.ll_menu_content, "field 'll_menu_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar' and method 'onAvatar'");
    target.ctm_cirle_image_view_avatar = Utils.castView(view, R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar'", BSCircleImageView.class);
    view2131361964 = view;
    // The debouncing listener drops a click that follows another one too closely and passes
    // accepted clicks to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatar(p0);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tv_version' and method 'onVersion'");
    target.tv_version = Utils.castView(view, R.id.tv_version, "field 'tv_version'", TextView.class);
    view2131362780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVersion(p0);
      }
    });
    target.tv_user_name_underline = Utils.findRequiredViewAsType(source, R.id.tv_user_name_underline, "field 'tv_user_name_underline'", BSUnderline.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInstrumentLeftMenuFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_left_menu = null;
    target.ll_menu_content = null;
    target.ctm_cirle_image_view_avatar = null;
    target.tv_user_name = null;
    target.tv_email = null;
    target.tv_version = null;
    target.tv_user_name_underline = null;
    target.recyclerView = null;

    // Removing the listeners stops the kept views from calling back into the fragment after its
    // fields are cleared.
    view2131361964.setOnClickListener(null);
    view2131361964 = null;
    view2131362780.setOnClickListener(null);
    view2131362780 = null;
  }
}
