package com.almero.humiditrak.app.notifications;

import android.content.res.Resources;

import com.ralrovo.Container;
import com.almero.humiditrak.notifications.BaseBatteryNotificationHelper;

/**
 * Low-battery alert of this flavor: the base rules and message unchanged.
 */
public class BatteryNotificationHelper extends BaseBatteryNotificationHelper {

    /**
     * Both arguments go unchanged to the base, which keeps its rules and message.
     */
    public BatteryNotificationHelper(Resources resources, Container container) {
        super(resources, container);
    }
}
