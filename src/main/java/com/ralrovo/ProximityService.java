/*
 * Acts as the beacon library's BeaconConsumer while routing binding through a Context supplied by
 * the caller instead of its own. bindService remembers the Intent and unbindService later stops
 * the service with it, so the two must be called in that order. onBeaconServiceConnect is
 * forwarded to the notifier.
 */
package com.ralrovo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.altbeacon.beacon.BeaconConsumer;

public class ProximityService extends Service implements BeaconConsumer {



    private ProximityServiceNotifier proximityServiceNotifier = null;
    private Context context = null;
    private Intent serviceIntent = null;

    ProximityService(Context context, ProximityServiceNotifier proximityServiceNotifier){
        this.context = context;
        this.proximityServiceNotifier = proximityServiceNotifier;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onBeaconServiceConnect() {
        if (proximityServiceNotifier != null) {
            proximityServiceNotifier.onBeaconServiceConnect();
        }
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        serviceIntent = intent;
        // Starting before binding keeps the service running until stopService, not only while it
        // is bound.
        context.startService(intent);
        return context.bindService(intent, serviceConnection, flags);
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
        context.stopService(serviceIntent);
    }

}
