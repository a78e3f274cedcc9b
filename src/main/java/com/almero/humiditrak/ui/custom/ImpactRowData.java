/*
 * Groups impact readings under one date string; two rows are equal when their dates match,
 * whatever values they hold.
 */
package com.almero.humiditrak.ui.custom;

import java.util.ArrayList;

public class ImpactRowData {

	public static final String TAG = "ImpactRowData";

	public String date;
	public ArrayList<ImpactRowValues> rowValues;

	public ImpactRowData (String date) {
		this.date = date;
		rowValues = new ArrayList<ImpactRowValues>();
	}

	/**
	 * Empties and releases the list and clears the date, leaving the row with null fields.
	 */
	public void clearNestedData() {
		rowValues.clear();
		rowValues.trimToSize();
		rowValues = null;
		date = null;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ImpactRowData ) {
			ImpactRowData rowData = (ImpactRowData) o;

			if (date.equals(rowData.date)) {
				return true;
			}
		}

		return false;
	}

}
