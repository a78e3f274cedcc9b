/*
 * Synchronizes sensor data for a list of containers. Subclasses supply the fetch observables,
 * receivers, broadcast actions and storage. For each container, runSyncing decides whether to
 * fetch, merges the fetches on the io scheduler and reports the result on the main thread. State
 * shared across calls is lastDataPointDates, keyed by container identifier. It holds the newest
 * saved point's date, which is used to filter incoming points, and its ingestion date plus one
 * second, which is used as the start of the next fetch. Incoming points go through
 * saveDataPointsIfNeeded, which inserts them in date order and skips dates already saved.
 */
package com.almero.humiditrak.synchronization.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.BroadcastManager;
import com.ralrovo.Callback;
import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.DataUpdateSummary;
import com.ralrovo.SystemManager;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.synchronization.SyncDataPointDate;
import com.almero.humiditrak.utils.Common;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public abstract class BaseSensorSyncController implements ISyncController
{
	protected static final int DATA_POINTS_LIMIT = 1000000;

	/**
	 * Set to true by the first completion or error of any runSyncing call and never reset, so only
	 * the first run reports to a callback.
	 */
	private boolean isSynced;

	/**
	 * Held weakly so the controller does not keep a Context alive; it stays null until a receiver
	 * calls updateContext.
	 */
	protected WeakReference<Context> contextWeakReference;

	protected LocalBroadcastManager localBroadcastManager;

	/**
	 * Replaced wholesale by initialize with the subclass's restored dates.
	 */
	protected Map<String, SyncDataPointDate> lastDataPointDates = new HashMap<>();

	protected List<Container> containers;

	/**
	 * When null, every container is fetched on each sync because no server-side update date is
	 * known.
	 */
	@Nullable
	private Map<String, DataUpdateSummary> dataUpdateSummaryMap;

	@Nullable
	private Callback callback;

	/**
	 * Prevents the data receiver from being registered with the broadcast manager more than once.
	 */
	private boolean isDataReceiverRegistered;

	protected BaseSensorSyncController(LocalBroadcastManager localBroadcastManager,
									   @NonNull List<Container> containers)
	{
		this.localBroadcastManager = localBroadcastManager;
		this.containers = containers;
	}

	private List<Observable<Void>> createContainerDataObservables()
	{
		ArrayList<Observable<Void>> observables = new ArrayList<>();

		for (Container container : containers) {
			Date lastUpdateDate = null;
			String containerId = container.getIdentifier();
			SyncDataPointDate lastSyncDate = lastDataPointDates.get(containerId);
			if (lastSyncDate != null) {
				lastUpdateDate = lastSyncDate.getIngestionDate();
			}
			Date containerUpdateDate = null;
			if (dataUpdateSummaryMap != null) {
				containerUpdateDate = getLastIngestionDate(dataUpdateSummaryMap.get(containerId));
			}
			// A container is skipped only when both dates exist and the server's date is not
			// later. For example, a stored resume point of 10:00:01 and a summary date of 10:00:00
			// skips the container, while a summary date of 10:05 fetches it from 10:00:01.
			if ((lastUpdateDate == null) || (containerUpdateDate == null) || (containerUpdateDate.after(lastUpdateDate))) {
				observables.add(createContainerDataObservable(container, lastUpdateDate, null));
			}
		}
		return observables;
	}

	protected abstract Observable<Void> createContainerDataObservable(Container container, Date fromDate, Date toDate);

	@Nullable
	protected abstract BroadcastReceiver getDataReceiver();

	protected abstract Map<String, SyncDataPointDate> getInitLastDataPointDates();

	@Nullable
	protected abstract Date getLastIngestionDate(@Nullable DataUpdateSummary dataUpdateSummary);

	protected abstract String getReadBroadcastAction();

	protected abstract List<? extends DataPoint> getSavedDataPoints(Container container);

	protected abstract String getSendBroadcastAction();

	/**
	 * Used only when the controller starts with no containers, so a later container edit can
	 * trigger a sync.
	 */
	private void registerContainerInfoReceiver()
	{
		IntentFilter readIntentFilter = new IntentFilter();

		readIntentFilter.addAction("com.ralrovo.container.edited");

		localBroadcastManager.registerReceiver(containerInfoReceiver, readIntentFilter);
	}

	/**
	 * One-shot receiver that unregisters itself on the first edit event and then resyncs with the
	 * callback stored by initialize.
	 */
	private BroadcastReceiver containerInfoReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Captures a Context so saveContainerToDbIfNoInternet can check connectivity later.
			updateContext(context);
			String action = intent.getAction();
			if ((action != null) && (action.equals("com.ralrovo.container.edited"))) {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(this);

				runSyncing(callback);
			}
		}
	};

	private void registerDataReceiver()
	{
		BroadcastReceiver broadcastReceiver = getDataReceiver();
		if (broadcastReceiver != null) {
			IntentFilter readIntentFilter = new IntentFilter();

			readIntentFilter.addAction(getReadBroadcastAction());

			localBroadcastManager.registerReceiver(broadcastReceiver, readIntentFilter);
		}
	}

	/**
	 * Without a captured live Context, the container is never saved here.
	 */
	private void saveContainerToDbIfNoInternet(Container container)
	{
		if ((contextWeakReference != null) && (contextWeakReference.get() != null) && !Common.isInternetConnected(contextWeakReference.get())) {
			SystemManager.shared().getContainerManager().saveContainer(container);
		}
	}

	protected abstract void saveInTag(Container container, int dataPointIndex, DataPoint dataPoint);

	private void saveLastDataPointDate(String containerId, DataPoint dataPoint)
	{
		Date ingestionDate = dataPoint.getIngestionTimestamp();
		if (ingestionDate == null) {
			// Without an ingestion timestamp, fall back to the data point date
			ingestionDate = dataPoint.getDate();
		}
		// Move one second past the last ingestion date so the next sync starts after it
		ingestionDate = new DateTime().withMillis(ingestionDate.getTime()).plusSeconds(1).toDate();
		SyncDataPointDate syncDataPointDate =
			new SyncDataPointDate(dataPoint.getDate(), ingestionDate);
		lastDataPointDates.put(containerId, syncDataPointDate);
	}

	/**
	 * The resume point advances only when the new point is at or after the stored date.
	 * Back-filling an older point therefore leaves the next fetch's start unchanged.
	 */
	private void saveNewDataPoint(Container container, int indexToAdd, DataPoint dataPoint)
	{
		saveInTag(container, indexToAdd, dataPoint);

		saveContainerToDbIfNoInternet(container);

		SyncDataPointDate lastDataPointDate = lastDataPointDates.get(container.getIdentifier());
		if (lastDataPointDate != null) {
			Date lastSaveDate = lastDataPointDate.getDate();
			if ((lastSaveDate.before(dataPoint.getDate())) || (lastSaveDate.equals(dataPoint.getDate()))) {
				saveLastDataPointDate(container.getIdentifier(), dataPoint);
			}
		}
		else {
			saveLastDataPointDate(container.getIdentifier(), dataPoint);
		}
	}

	@Nullable
	protected Container getContainer(String containerId)
	{
		return SystemManager.shared().getContainerManager().getContainerById(containerId);
	}

	/**
	 * Expects dataPoints sorted by date and keeps the tail starting at the index
	 * Common.dateBinarySearch returns for the last saved date. With no stored date, the list is
	 * returned as is.
	 */
	protected List<? extends DataPoint> getNewDataPoints(Container container, List<? extends DataPoint> dataPoints)
	{
		SyncDataPointDate lastDataPointDate = lastDataPointDates.get(container.getIdentifier());
		if (lastDataPointDate != null) {
			int startIndex = Common.dateBinarySearch(dataPoints, lastDataPointDate.getDate());
			dataPoints = dataPoints.subList(startIndex, dataPoints.size());
		}
		return dataPoints;
	}

	/**
	 * Creates and attaches the Tag lazily, so later calls return the same instance.
	 */
	protected Tag getTag(Container container)
	{
		Tag tag = container.getTag();
		if (tag == null) {
			tag = new Tag(container);
			container.setTag(tag);
		}
		return tag;
	}

	/**
	 * The dates must be restored before runSyncing, because createContainerDataObservables reads
	 * them to choose each fetch's start date.
	 */
	@CallSuper
	@Override
	public void initialize(Callback callback)
	{
		this.callback = callback;
		if (containers.isEmpty()) {
			registerContainerInfoReceiver();
		}
		lastDataPointDates = getInitLastDataPointDates();
		runSyncing(callback);
	}

	@Override
	public boolean isSynced()
	{
		return isSynced;
	}

	public void registerDataReceiverIfNeeded()
	{
		// The flag is set even when getDataReceiver returns null, so a receiver provided later is
		// never registered.
		if (!isDataReceiverRegistered) {
			registerDataReceiver();
			isDataReceiverRegistered = true;
		}
	}

	@Override
	public void runSyncing(@Nullable final Callback callback)
	{
		// Merge completes only when all sources complete; the completion or first error is what
		// reports the result.
		Observable.merge(createContainerDataObservables())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer()
			{
				@Override
				public void onComplete()
				{
					// The synced broadcast goes out on every successful run, but the callback
					// fires only for the first one. On error, no broadcast is sent.
					sendSyncedBroadcast();
					if (!isSynced) {
						isSynced = true;
						if (callback != null) {
							callback.onSuccess();
						}
					}
				}

				@Override
				public void onError(Throwable e)
				{
					// An error also marks the controller synced, so a later successful run will
					// not call any callback.
					if (!isSynced) {
						isSynced = true;
						if (callback != null) {
							callback.onFailure(e);
						}
					}
				}

				@Override
				public void onNext(Object o) {}

				@Override
				public void onSubscribe(Disposable d) {}
			});
	}

	/**
	 * Synchronized so that concurrent saves for a container do not interleave. The saved list is
	 * read again for each point because every insert shifts the indexes.
	 */
	public synchronized void saveDataPointsIfNeeded(Container container, List<? extends DataPoint> dataPoints)
	{
		for (DataPoint dataPoint : dataPoints) {
			List<? extends DataPoint> savedDataPoints = getSavedDataPoints(container);
			if (!savedDataPoints.isEmpty()) {
				int indexToAdd = Common.dateBinarySearch(savedDataPoints, dataPoint.getDate());

				// If the search lands on an existing point with the same date, the new one counts
				// as a duplicate and is dropped. An index past the end means the point is
				// appended.
				if (indexToAdd < savedDataPoints.size()) {
					DataPoint dp = savedDataPoints.get(indexToAdd);
					if (!dataPoint.getDate().equals(dp.getDate())) {
						saveNewDataPoint(container, indexToAdd, dataPoint);
					}
				}
				else {
					saveNewDataPoint(container, indexToAdd, dataPoint);
				}
			}
			else {
				saveNewDataPoint(container, 0, dataPoint);
			}
		}
	}

	/**
	 * One broadcast per container, all with the subclass's send action.
	 */
	protected void sendSyncedBroadcast()
	{
		for (Container container : containers) {
			BroadcastManager.sendBroadcast(getSendBroadcastAction(), container, null);
		}
	}

	@Override
	public void setDataUpdateSummaryMap(@Nullable Map<String, DataUpdateSummary> dataUpdateSummaryMap)
	{
		// Takes effect on the next runSyncing call.
		this.dataUpdateSummaryMap = dataUpdateSummaryMap;
	}

	@Override
	public void syncNow()
	{
		// Runs with no callback, so only the synced broadcast signals completion.
		runSyncing(null);
	}

	protected void updateContext(Context context)
	{
		// Keeps the first Context it receives and replaces it only after that one has been
		// garbage-collected.
		if ((contextWeakReference == null) || (contextWeakReference.get() == null)) {
			contextWeakReference = new WeakReference<>(context);
		}
	}
}
