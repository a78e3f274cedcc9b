/*
 * Connects BaseInstrumentTabsActivity's annotated fields to views found under a root view, casting
 * each one to its declared type. It also wires clicks on the left and right toolbar images to
 * onBack and onToolbarRight through DebouncingOnClickListener. The one-argument constructor uses
 * the activity window's decor view as that root. unbind clears every bound field and both click
 * listeners, and it may run only once.
 */
package com.almero.humiditrak.ui.instrument_tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BaseInstrumentTabsActivity_ViewBinding implements Unbinder {
	private BaseInstrumentTabsActivity target;

	/**
	 * Keep the two clickable image views so unbind can detach their listeners after the activity's
	 * fields are cleared.
	 */
	private View view7f0a02ea;
	private View view7f0a02ec;

	@UiThread
	public BaseInstrumentTabsActivity_ViewBinding(BaseInstrumentTabsActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BaseInstrumentTabsActivity_ViewBinding(final BaseInstrumentTabsActivity target, View source) {
		this.target = target;

		View view;
		// A required lookup: it fails when the id is missing under source or the view has the
		// wrong type, instead of leaving the field null.
		target.rl_container = Utils.findRequiredViewAsType(source, R.id.container, "field 'rl_container'", LinearLayout.class);
		target.toolbarLeftTextView = Utils.findRequiredViewAsType(source, R.id.toolbarLeftTextView, "field 'toolbarLeftTextView'", TextView.class);
		view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_left' and method 'onBack'");
		target.iv_toolbar_left = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_left'", ImageView.class);
		view7f0a02ea = view;
		// A debouncing listener, so a rapid repeated tap is not dispatched twice to onBack.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onBack(clicked);
			}
		});
		target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", BSKerningTextView.class);
		view = Utils.findRequiredView(source, R.id.toolbarRightImageView, "field 'iv_toolbar_right' and method 'onToolbarRight'");
		target.iv_toolbar_right = Utils.castView(view, R.id.toolbarRightImageView, "field 'iv_toolbar_right'", ImageView.class);
		view7f0a02ec = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onToolbarRight(clicked);
			}
		});
		// Bound as a plain View, since the activity only searches inside it and passes it to
		// branding mappers.
		target.menu_include = Utils.findRequiredView(source, R.id.menu_include, "field 'menu_include'");
		target.tv_bottom_navigation = Utils.findRequiredViewAsType(source, R.id.tv_bottom_navigation, "field 'tv_bottom_navigation'", BottomNavigationView.class);
		target.tv_menu_button_next = Utils.findRequiredViewAsType(source, R.id.toolbarRightTextView, "field 'tv_menu_button_next'", BSKerningTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BaseInstrumentTabsActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The target is cleared before the fields, so a second unbind call hits the check above
		// and throws.
		this.target = null;

		target.rl_container = null;
		target.toolbarLeftTextView = null;
		target.iv_toolbar_left = null;
		target.tv_toolbar_title = null;
		target.iv_toolbar_right = null;
		target.menu_include = null;
		target.tv_bottom_navigation = null;
		target.tv_menu_button_next = null;

		view7f0a02ea.setOnClickListener(null);
		view7f0a02ea = null;
		view7f0a02ec.setOnClickListener(null);
		view7f0a02ec = null;
	}
}
