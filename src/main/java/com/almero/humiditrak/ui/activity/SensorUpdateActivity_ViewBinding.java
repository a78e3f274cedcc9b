/*
 * Connects SensorUpdateActivity's annotated views and its two click handlers to a layout, and
 * releases them again on unbind. The two-argument constructor looks up every required view by id,
 * checking its type, and assigns it to the matching activity field. Two views, the toolbar's left
 * image and the contact-support button, serve both as fields and as click targets: each is found
 * once, stored in a field, cast to its field type and given a debouncing listener that calls
 * onBack or onContactSupportClick. unbind may run only once; it nulls every field and removes both
 * listeners, so the views keep no reference to the activity.
 */
package com.almero.humiditrak.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.CircleProgressView;

public class SensorUpdateActivity_ViewBinding implements Unbinder {
  private SensorUpdateActivity target;

  /**
   * The toolbar's back image, kept so unbind can remove its click listener.
   */
  private View view2131362538;

  /**
   * The contact-support button, kept for the same reason.
   */
  private View view2131361906;

  @UiThread
  public SensorUpdateActivity_ViewBinding(SensorUpdateActivity target) {
    // With no root given, lookups start from the window's decor view, so the content view must be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorUpdateActivity_ViewBinding(final SensorUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", LinearLayout.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", TextView.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // really is an ImageView before it is assigned.
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_back' and method 'onBack'");
    target.iv_toolbar_back = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_back'", ImageView.class);
    view2131362538 = view;
    // A repeat click that arrives before the previous one is handled is dropped, so onBack runs
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.tv_update_sensor_header = Utils.findRequiredViewAsType(source, R.id.tv_update_sensor_header, "field 'tv_update_sensor_header'", TextView.class);
    target.tv_update_sensor_action = Utils.findRequiredViewAsType(source, R.id.tv_update_sensor_action, "field 'tv_update_sensor_action'", TextView.class);
    target.tv_update_sensor_info = Utils.findRequiredViewAsType(source, R.id.tv_update_sensor_info, "field 'tv_update_sensor_info'", TextView.class);
    target.fl_update_sensor_progress = Utils.findRequiredViewAsType(source, R.id.fl_update_sensor_progress, "field 'fl_update_sensor_progress'", FrameLayout.class);
    target.iv_update_sensor_frown = Utils.findRequiredViewAsType(source, R.id.iv_update_sensor_frown, "field 'iv_update_sensor_frown'", ImageView.class);
    target.iv_update_sensor_update = Utils.findRequiredViewAsType(source, R.id.iv_update_sensor_update, "field 'iv_update_sensor_update'", ImageView.class);
    target.iv_update_sensor_check = Utils.findRequiredViewAsType(source, R.id.iv_update_sensor_check, "field 'iv_update_sensor_check'", ImageView.class);
    target.iv_update_sensor_low_battery = Utils.findRequiredViewAsType(source, R.id.iv_update_sensor_low_battery, "field 'iv_update_sensor_low_battery'", ImageView.class);
    // The progress view is a CircleProgressView from the app's custom widgets, so the layout must
    // use that exact class at this id.
    target.iv_update_sensor_progress = Utils.findRequiredViewAsType(source, R.id.iv_update_sensor_progress, "field 'iv_update_sensor_progress'", CircleProgressView.class);
    // As with the back image, one view backs both the button field and the onContactSupportClick
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_contact_support, "field 'btn_contact_support' and method 'onContactSupportClick'");
    target.btn_contact_support = Utils.castView(view, R.id.btn_contact_support, "field 'btn_contact_support'", Button.class);
    view2131361906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactSupportClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorUpdateActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.tv_toolbar_title = null;
    target.iv_toolbar_back = null;
    target.tv_update_sensor_header = null;
    target.tv_update_sensor_action = null;
    target.tv_update_sensor_info = null;
    target.fl_update_sensor_progress = null;
    target.iv_update_sensor_frown = null;
    target.iv_update_sensor_update = null;
    target.iv_update_sensor_check = null;
    target.iv_update_sensor_low_battery = null;
    target.iv_update_sensor_progress = null;
    target.btn_contact_support = null;

    // Both listeners are removed as well as the fields, because each listener holds the activity
    // and would keep it reachable through the views.
    view2131362538.setOnClickListener(null);
    view2131362538 = null;
    view2131361906.setOnClickListener(null);
    view2131361906 = null;
  }
}
