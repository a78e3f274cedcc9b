/*
 * Binds the list fragment's layout views, including its ListView, two FancyButton buttons and the
 * empty-state views, into its fields, and attaches debounced click handlers to the toolbar's left,
 * right and title views. Every lookup is required, so a layout missing any of these ids or holding
 * a view of another type fails at bind time. The three clickable views are kept so unbind can
 * remove their listeners after nulling the fields; unbind clears target first, so a second call
 * throws IllegalStateException.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

import mehdi.sakout.fancybuttons.FancyButton;

public class MyInstrumentBriefListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value is how a repeated unbind is detected.
   */
  private MyInstrumentBriefListFragment target;

  private View leftClickView;

  private View rightClickView;

  private View titleClickView;

  @UiThread
  public MyInstrumentBriefListFragment_ViewBinding(final MyInstrumentBriefListFragment target,
      View source) {
    this.target = target;

    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    View view;
    // The left and title ids come from a different R class than the other views, so the layout has
    // to carry ids from both.
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_left', method 'onToolbarLeft', and method 'onToolbarBack'");
    target.iv_toolbar_left = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_left'", ImageView.class);
    leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each tap calls onToolbarLeft and then onToolbarBack, in that order.
        target.onToolbarLeft(p0);
        target.onToolbarBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarRightImageView, "field 'iv_toolbar_right' and method 'onToolbarRight'");
    target.iv_toolbar_right = Utils.castView(view, R.id.toolbarRightImageView, "field 'iv_toolbar_right'", ImageView.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarRight(p0);
      }
    });
    target.rl_instrument_brief_list = Utils.findRequiredViewAsType(source, R.id.rl_instrument_brief_list, "field 'rl_instrument_brief_list'", RelativeLayout.class);
    target.lv_instrument_list = Utils.findRequiredViewAsType(source, R.id.lv_instrument_list, "field 'lv_instrument_list'", ListView.class);
    target.rl_sensor = Utils.findRequiredViewAsType(source, R.id.rl_sensor, "field 'rl_sensor'", RelativeLayout.class);
    target.tb_menu = Utils.findRequiredView(source, R.id.tb_menu, "field 'tb_menu'");
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", FancyButton.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", FancyButton.class);
    // A required lookup, so a layout without tv_list_empty fails here and the field is never null
    // after binding.
    target.tv_list_empty = Utils.findRequiredViewAsType(source, R.id.tv_list_empty, "field 'tv_list_empty'", BSKerningTextView.class);
    target.tv_list_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_list_empty_tip, "field 'tv_list_empty_tip'", BSKerningTextView.class);
    target.iv_sensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'iv_sensor'", ImageView.class);
    // Cast to LinearLayout; binding fails if the layout declares this id on another view type.
    target.valuables_list_empty = Utils.findRequiredViewAsType(source, R.id.valuables_list_empty, "field 'valuables_list_empty'", LinearLayout.class);
    // The title view gets only a click handler and no field on the fragment, but the lookup is
    // still required.
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "method 'onToolbarTitleClick'");
    titleClickView = view;
    // The listener captures the final target, keeping the fragment reachable from this view until
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarTitleClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInstrumentBriefListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.rl_content = null;
    target.iv_toolbar_left = null;
    target.iv_toolbar_right = null;
    target.rl_instrument_brief_list = null;
    target.lv_instrument_list = null;
    target.rl_sensor = null;
    target.tb_menu = null;
    target.btn_cancel = null;
    target.btn_retry = null;
    target.tv_list_empty = null;
    target.tv_list_empty_tip = null;
    target.iv_sensor = null;
    target.valuables_list_empty = null;

    // All three views were set by the constructor, so each listener can be removed without a null
    // check.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    titleClickView.setOnClickListener(null);
    titleClickView = null;
  }
}
