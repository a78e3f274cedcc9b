/*
 * Asks ActivityManager for running processes and services, and starts services either by explicit
 * class or by action and package. Both checks log their result and return false when nothing
 * matches. Both starters print and swallow any exception, so a failed start never reaches the
 * caller.
 */
package com.almero.humiditrak.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import io.ralrovo.logger.Log;

import java.util.List;

public class ServiceUtil {

    public static boolean isProessRunning(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        boolean isRunning = false;

        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            // The match is exact on the process name, which for an app's main process is its
            // package name.
            if (processInfo.processName.equals(packageName)) {
                isRunning = true;
                break;
            }
        }
        Log.i(packageName + " isRunning =  " + isRunning);

        return isRunning;
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for as many entries as the system will return.
        List<ActivityManager.RunningServiceInfo> servicesList = manager.getRunningServices(Integer.MAX_VALUE);

        if (servicesList == null || servicesList.size() < 1) {
            return false;
        }

        for (int i = 0; i < servicesList.size(); i++) {
            // The class name is matched by substring: serviceName "SyncService" matches both
            // "a.b.SyncService" and "a.b.SyncServiceHelper".
            if (servicesList.get(i).service.getClassName().contains(serviceName)) {
                isRunning = true;
                break;
            }
        }
        Log.i(serviceName + " isRunning =  " + isRunning);

        return isRunning;
    }


    /**
     * Builds an implicit intent that is resolved by its action and limited to one package by
     * setPackage.
     */
    public static void startService(Context context, String action, String packageName) {
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.setPackage(packageName);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> void startService(Context context, Class<T> serviceClass, boolean runAsForeground) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, serviceClass);
            // The foreground choice travels as the boolean extra EXTRA_RUN_AS_FOREGROUND for the
            // started service to read.
            intent.putExtra("EXTRA_RUN_AS_FOREGROUND", runAsForeground);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
