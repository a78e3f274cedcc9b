/*
 * Receives the store item list once a lookup has produced it.
 */
package com.almero.humiditrak.ui.purchasing;

import com.almero.humiditrak.ui.custom.UIStoreItem;

import java.util.List;

public interface StoreItemsCallback {
    void onStoreItemsReady(List<UIStoreItem> uiStoreItemList);
}
