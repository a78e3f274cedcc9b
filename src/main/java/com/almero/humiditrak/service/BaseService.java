/*
 * Abstract Android service base that keeps a started flag for subclasses and logs the system's
 * memory pressure callbacks. The class never changes the flag itself; subclasses write it through
 * setStarted and read it through isStarted. Both memory callbacks only log a message and then hand
 * the call on to the framework's Service implementation.
 */
package com.almero.humiditrak.service;

import android.app.Service;

import io.ralrovo.logger.Log;

import java.util.Locale;

public abstract class BaseService extends Service
{
	protected boolean isStarted()
	{
		return started;
	}

	/**
	 * Starts false and changes only through setStarted.
	 */
	private boolean started = false;

	public static final String EXTRA_RUN_AS_FOREGROUND = "EXTRA_RUN_AS_FOREGROUND";

	@Override
	public void onLowMemory()
	{
		Log.i("MEMORY_WARNING! Service onLowMemory called.. OS is telling us that NO background processes can run. All background apps/processes have been killed");
		super.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level)
	{
		String levelDescription;

		// Each listed trim level gets its own readable text for the log line.
		switch (level)
		{
			case TRIM_MEMORY_BACKGROUND:
				levelDescription = "TRIM_MEMORY_BACKGROUND: App has gone onto the LRU list...";
				break;

			case TRIM_MEMORY_COMPLETE:
				levelDescription = "TRIM_MEMORY_COMPLETE: We are background, and App will be killed shortly if resources are not freed for the system";
				break;

			case TRIM_MEMORY_MODERATE:
				levelDescription = "TRIM_MEMORY_MODERATE: We are background, and OS is requesting we free some resources if possible.";
				break;

			case TRIM_MEMORY_RUNNING_LOW:
				levelDescription = "TRIM_MEMORY_RUNNING_LOW: We are foreground, but system is asking us to free up some resources if we can...";
				break;

			case TRIM_MEMORY_RUNNING_MODERATE:
				levelDescription = "TRIM_MEMORY_RUNNING_MODERATE: We are foreground, and OS is requesting we free some resources if possible.";
				break;

			case TRIM_MEMORY_RUNNING_CRITICAL:
				levelDescription = "TRIM_MEMORY_RUNNING_CRITICAL: We are foreground, but system is about to be unable to run background processes.. Free some resources if possible...";
				break;

			case TRIM_MEMORY_UI_HIDDEN:
				levelDescription = "TRIM_MEMORY_UI_HIDDEN: App is no longer showing a UI";
				break;

			// Any level not listed above, including values added by later platform releases, falls
			// through to this generic warning.
			default:
				levelDescription = "Unknown level... WARNING! We could be killed at any time...";
				break;
		}

		String serviceDesc = "Service";
		// Only MonitorService is named in the log; every other subclass is logged as a plain
		// Service.
		if (this instanceof MonitorService)
		{
			serviceDesc = "MonitorService";
		}

		Log.i(String.format(Locale.getDefault(), "%s onTrimMemory(%d) called.. %s", serviceDesc, level, levelDescription));

		// The framework call comes after logging, so the message is written even if the superclass
		// does nothing.
		super.onTrimMemory(level);
	}

	protected void setStarted(boolean started)
	{
		this.started = started;
	}
}
