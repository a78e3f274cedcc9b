/*
 * Contract for a sync controller: initialize it with a callback, then check whether the first sync
 * has finished or run further syncs.
 */
package com.almero.humiditrak.synchronization.base;

import androidx.annotation.Nullable;

import com.ralrovo.Callback;
import com.ralrovo.DataUpdateSummary;

import java.util.Map;

public interface ISyncController
{
	void initialize(Callback callback);

	boolean isSynced();

	void runSyncing(@Nullable final Callback callback);

	void setDataUpdateSummaryMap(@Nullable Map<String, DataUpdateSummary> dataUpdateSummaryMap);

	void syncNow();
}
