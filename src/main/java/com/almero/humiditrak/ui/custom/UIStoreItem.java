/*
 * Store item that can take its fields from another StoreItem and sorts by ascending id.
 */
package com.almero.humiditrak.ui.custom;

import com.ralrovo.purchasing.models.StoreItem;

public class UIStoreItem extends com.ralrovo.purchasing.models.StoreItem implements Comparable<UIStoreItem>{


	/**
	 * Copies each listed field through its setter; fields not named here keep their current
	 * values.
	 */
	public void copy(StoreItem item) {
		setId(item.getId());
		setItemGroups(item.getItemGroups());
		setName(item.getName());
		setPrice(item.getPrice());
		setQty(item.getQty());
		setReorderable(item.isReorderable());
		setShort_description(item.getShort_description());
		setSku(item.getSku());
		setUrl(item.getUrl());
		setVendorId(item.getVendorId());
		setItemUrl(item.getItemUrl());
		setExtId(item.getExtId());
		setDescriptionUrl(item.getDescriptionUrl());
		setSpecsUrl(item.getSpecsUrl());
	}

	@Override
	public int compareTo(UIStoreItem compare) {

		// Stays 0 for equal ids; e.g. id 3 compared with 7 gives -1.
		int compareQuantity = 0;
		try {

			//ascending order
			if (getId() > compare.getId()) {
				compareQuantity = 1;
			} else if (getId() < compare.getId()){
				compareQuantity = -1;
			}
		} catch (Exception e) {
			// Any exception during the comparison is printed and the items count as equal,
			// returning 0.
			e.printStackTrace();
		}

		return compareQuantity;
	}
}
