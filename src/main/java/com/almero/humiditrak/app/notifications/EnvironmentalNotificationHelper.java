package com.almero.humiditrak.app.notifications;

import android.content.Context;

import com.ralrovo.Container;
import com.almero.humiditrak.notifications.BaseEnvironmentalNotificationHelper;

/**
 * Out-of-range humidity and temperature alerts of this flavor: the base rules unchanged.
 */
public class EnvironmentalNotificationHelper extends BaseEnvironmentalNotificationHelper {

    /**
     * Both arguments go unchanged to the base, whose humidity and temperature rules apply as they
     * stand.
     */
    public EnvironmentalNotificationHelper(Context context, Container container) {
        super(context, container);
    }
}
