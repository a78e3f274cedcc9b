/*
 * Looks up the fragment's layout views by id, casts them and stores them in the fragment's fields,
 * and wires the toolbar title, left and right views to its click handlers. The constructor does
 * all binding in one pass and keeps the three clickable views so unbind can later strip their
 * listeners. unbind nulls every bound field and listener and may run only once: it clears target
 * first, so a second call throws IllegalStateException. Each required lookup throws if its id is
 * missing from the layout or the view has the wrong type.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class BaseInstrumentRecyclerViewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private BaseInstrumentRecyclerViewFragment target;

  /**
   * Held only so unbind can remove the title listener; the left and right fields below serve the
   * same purpose.
   */
  private View titleClickView;

  private View leftClickView;

  private View rightClickView;

  @UiThread
  public BaseInstrumentRecyclerViewFragment_ViewBinding(final BaseInstrumentRecyclerViewFragment target,
      View source) {
    this.target = target;

    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    View view;
    // Two different R classes supply ids here; the toolbar ids come from the
    // com.ralrovo.humiditrak resources, so both must stay in the layout.
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title' and method 'onToolbarTitleClick'");
    target.tv_toolbar_title = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", TextView.class);
    titleClickView = view;
    // Each listener captures the final target parameter, so it keeps the fragment reachable until
    // unbind removes it; the debouncing base ignores a click that arrives while a previous
    // debounced click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarTitleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_left', method 'onToolbarLeft', and method 'onToolbarBack'");
    target.iv_toolbar_left = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_left'", ImageView.class);
    leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One tap on the left image calls onToolbarLeft and then onToolbarBack, always in that
        // order.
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
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // Bound as a plain View with no type check.
    target.tb_menu = Utils.findRequiredView(source, R.id.tb_menu, "field 'tb_menu'");
    // Optional lookups: if the layout lacks this id or the next, the field is set to null instead
    // of failing, so readers of tv_list_empty and tv_list_empty_tip have to allow null.
    target.tv_list_empty = Utils.findOptionalViewAsType(source, R.id.tv_list_empty, "field 'tv_list_empty'", BSKerningTextView.class);
    target.tv_list_empty_tip = Utils.findOptionalViewAsType(source, R.id.tv_list_empty_tip, "field 'tv_list_empty_tip'", BSKerningTextView.class);
    target.iv_sensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'iv_sensor'", ImageView.class);
    target.valuables_list_empty = Utils.findRequiredViewAsType(source, R.id.valuables_list_empty, "field 'valuables_list_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInstrumentRecyclerViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.rl_content = null;
    target.tv_toolbar_title = null;
    target.iv_toolbar_left = null;
    target.iv_toolbar_right = null;
    target.rl_instrument_brief_list = null;
    target.rv_list = null;
    target.tb_menu = null;
    target.tv_list_empty = null;
    target.tv_list_empty_tip = null;
    target.iv_sensor = null;
    target.valuables_list_empty = null;

    // Removing the listeners ends the anonymous classes' hold on the old target through views that
    // may outlive it.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }
}
