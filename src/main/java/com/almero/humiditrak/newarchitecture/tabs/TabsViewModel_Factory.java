/*
 * Supplies TabsViewModel objects, which take no dependencies, so one shared factory instance
 * serves every caller. get(), provideInstance and newTabsViewModel each construct a new view
 * model.
 */
package com.almero.humiditrak.newarchitecture.tabs;

import dagger.internal.Factory;

public final class TabsViewModel_Factory implements Factory<TabsViewModel> {
  private static final TabsViewModel_Factory INSTANCE = new TabsViewModel_Factory();

  @Override
  public TabsViewModel get() {
    return provideInstance();
  }

  public static TabsViewModel_Factory create() {
    return INSTANCE;
  }

  public static TabsViewModel provideInstance() {
    return new TabsViewModel();
  }

  public static TabsViewModel newTabsViewModel() {
    return new TabsViewModel();
  }
}
