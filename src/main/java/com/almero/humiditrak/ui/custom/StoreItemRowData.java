/*
 * Holds the store items of one group, keyed by an int id; rows are equal when their group ids
 * match, regardless of items or itemGroup.
 */
package com.almero.humiditrak.ui.custom;

import com.ralrovo.purchasing.models.StoreItem;
import com.ralrovo.purchasing.models.StoreItemGroup;

import java.util.ArrayList;

public class StoreItemRowData {

	public static final String TAG = "StoreItemRowData";

	public int groupId;
	public StoreItemGroup itemGroup;
	public ArrayList<StoreItem> storeItems;

	public StoreItemRowData (int id) {
		groupId = id;
		storeItems = new ArrayList<StoreItem>();
	}

	/**
	 * Empties and drops the item list while leaving groupId and itemGroup untouched.
	 */
	public void clearNestedData() {
		storeItems.clear();
		storeItems.trimToSize();
		storeItems = null;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof StoreItemRowData ) {
			StoreItemRowData rowData = (StoreItemRowData) o;

			if (groupId == rowData.groupId) {
				return true;
			}
		}

		return false;
	}

}
