/*
 * Calls the presenter makes on the list and left-menu fragments: full or refreshed container
 * lists, single-container updates, back-button visibility and drawer-close notice.
 */
package com.almero.humiditrak.ui.my_instruments;

import com.ralrovo.Container;
import com.almero.humiditrak.ui.view.IBaseView;

import java.util.List;

/**
 * ui:列表fragment与左侧菜单fragment实现的接口。
 */
public interface IMyInstrumentBriefListFragment extends IBaseView {
  void hideBackButton(boolean hide);
  void onDrawerClosed();

  void showBriefList(List<Container> containerList);
  void showRefreshBriefList(List<Container> containerList);
  void updateSingleContainer(Container container);
}
