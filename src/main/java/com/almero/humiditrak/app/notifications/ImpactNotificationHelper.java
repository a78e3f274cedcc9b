package com.almero.humiditrak.app.notifications;

import com.almero.humiditrak.notifications.BaseImpactNotificationHelper;

/**
 * Impact alerts of this flavor: the base scan of accelerometer samples unchanged.
 */
public class ImpactNotificationHelper extends BaseImpactNotificationHelper {
}
