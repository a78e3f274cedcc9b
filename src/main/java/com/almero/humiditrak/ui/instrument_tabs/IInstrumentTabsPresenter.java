/*
 * Declares the presenter the tab activity drives: it receives the container, start and resume
 * calls and tab selections, reports whether back should finish, and paints the bottom navigation's
 * background and pip colors.
 */
package com.almero.humiditrak.ui.instrument_tabs;

import android.view.MenuItem;

import com.ralrovo.Container;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public interface IInstrumentTabsPresenter {

	void setContainer(Container selectedContainer);
	boolean isRoot();
	boolean onNavigationItemSelected(MenuItem menuItem);
	void setBottomNavigationBackgroundColor(int color);
	void setBottomNavigationPipColor(int color);
	void onStart();
	void onResume();
	void setBottomNavigationBackround(BottomNavigationView bottomNavigationView, int itemId);
}
