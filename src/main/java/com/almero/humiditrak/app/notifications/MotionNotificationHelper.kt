package com.almero.humiditrak.app.notifications

import android.content.res.Resources

import com.ralrovo.Container
import com.almero.humiditrak.notifications.BaseMotionNotificationHelper

/**
 * Motion alerts of this flavor: the base message unchanged.
 */
class MotionNotificationHelper(resources: Resources, container: Container) :
    BaseMotionNotificationHelper(resources, container)
