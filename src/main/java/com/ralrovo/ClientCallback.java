/*
 * No-op base callback for upgrade progress, failure and completion events.
 */
package com.ralrovo;

public class ClientCallback {
    public void onFailure(Throwable throwable, String msg) { }

    public void updateUserInterface(SensorUpgradeOptions.SensorUpgradeStateEnum currentStatus, double percent) { }

    public void onComplete() { }
}
