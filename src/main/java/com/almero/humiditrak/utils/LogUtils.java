/*
 * Turns the shared logger's remote and file logging on or off, based on build flags and the
 * signed-in cloud user's log-until date. updateLoggingConfig is the entry point. It first checks
 * whether the email held in the current remote config still matches the current user, then takes
 * either the beta path, which enables logging with no end time, or the production path, which logs
 * until the user's date or stops once that date has passed. Both paths build one TimeRestriction,
 * pass it to the remote and file config builders, and apply the result through Log.configure. All
 * state lives in the static Log.config.
 */
package com.almero.humiditrak.utils;

import android.content.ContentResolver;
import android.content.Context;

import com.ralrovo.SystemManager;
import com.ralrovo.User;
import com.almero.humiditrak.app.AppConfig;

import io.ralrovo.logger.Log;
import io.ralrovo.logger.models.FileConfig;
import io.ralrovo.logger.models.LoggerConfig;
import io.ralrovo.logger.models.RemoteConfig;
import io.ralrovo.logger.models.TimeRestriction;

import java.util.Date;

import org.joda.time.DateTime;

public class LogUtils {

    private LogUtils()
    {
        // don't instantiate
    }

    /**
     * Makes remote and file logging expire duration seconds from now by editing Log.config in
     * place and then reconfiguring. Callers pass 0 to set the expiry to the current moment.
     */
    public static void enableLoggingForPeriod(Context context, int duration)
    {
        final LoggerConfig config = Log.config;
        if(config != null) {
            TimeRestriction timeRestriction = getLoggingTimeRestriction(duration);
            config.updateRemoteLogging(getRemoteConfig(context, timeRestriction));
            config.updateFileLogging(getFileConfig(timeRestriction));
        }
        Log.configure(config);
    }

    private static FileConfig getFileConfig(TimeRestriction timeRestriction) {

        SystemManager systemManager = SystemManager.shared();
        User user = systemManager != null ? systemManager.getCloud().getUser() : null;

        final String userEmail = user != null ? user.getUsername() : "user is not logged in";
        final String appName = "Humiditrak".toLowerCase();

        return new FileConfig(userEmail, appName, timeRestriction);
    }

    private static TimeRestriction getLoggingTimeRestriction(int secondsToExpiration)
    {
        final DateTime from = DateTime.now();
        DateTime to = from.plusSeconds(secondsToExpiration);

        // Only the end instant is kept, as epoch milliseconds. For example, 3600 seconds gives now
        // plus 3,600,000 ms. The beta path instead passes a null end with true as the second
        // argument.
        return new TimeRestriction(to.getMillis(), false);
    }

    private static RemoteConfig getRemoteConfig(Context context, TimeRestriction timeRestriction) {
        final User user = SystemManager.shared().getCloud().getUser();
        // This placeholder must match the one in isUserUpdated exactly, or a signed-out user would
        // count as a changed user on every update.
        final String userEmail = user != null ? user.getUsername() : "user is not logged in";
        final String appPackage = context.getPackageName();
        final String appVersion = "2.7.4";
        final String bsSDKVersion = "1.5.3";
        final int versionCode = 1982;
        final ContentResolver resolver = context.getContentResolver();

        return new RemoteConfig(userEmail, appPackage, appVersion, bsSDKVersion, versionCode,
                resolver, timeRestriction);
    }

    private static boolean isUserUpdated() {
        boolean isUserUpdated;
        final RemoteConfig remoteConfig = Log.config.getRemoteConfig();
        final String oldUserEmail = remoteConfig != null ? remoteConfig.getUserEmail() : "";

        // With no user signed in, the same placeholder as the remote config is used.
        final User user = SystemManager.shared().getCloud().getUser();
        final String currentUserEmail = user != null ? user.getUsername() : "user is not logged in";

        // When there is no remote config yet, the empty old value differs from any non-empty
        // current value, so the first call counts as a user change.
        isUserUpdated = !oldUserEmail.equals(currentUserEmail);
        return isUserUpdated;
    }

    /**
     * Sets the expiry to now first, then replaces Log.config with copies that have remote and then
     * file logging disabled.
     */
    private static void stopExpiredLogging(Context context) {
        Log.i("************ (UISyncManager) Turning off remote logging. Time Expired. ******************");
        enableLoggingForPeriod(context, 0);
        Log.config = Log.config.disableRemoteLogging();
        Log.config = Log.config.disableFileLogging();
    }

    private static void updateBetaModeLoggingConfig(Context context, boolean isUserUpdated) {
        boolean isLoggingEnabled = Log.config.isRemoteLoggingEnabled();

        // Reconfigures only when remote logging is off or the user changed, so repeated calls
        // leave an already running unlimited config alone.
        if (!isLoggingEnabled || isUserUpdated) {
            LoggerConfig config = Log.config;

            TimeRestriction timeRestriction = new TimeRestriction(null, true);
            config.updateRemoteLogging(getRemoteConfig(context, timeRestriction));
            config.updateFileLogging(getFileConfig(timeRestriction));
            Log.configure(config);
        }
    }

    public static void updateLoggingConfig(Context context) {
        boolean isUserUpdated = isUserUpdated();

        // Either flag selects the beta path, which never looks at the user's log-until date.
        if (AppConfig.APP_IS_BETA || AppConfig.LOGGING_ALWAYS_ON) {
            updateBetaModeLoggingConfig(context, isUserUpdated);
        } else {
            updateProductionLoggingConfig(context, isUserUpdated);
        }
    }

    private static void updateLoggingDuration(Context context, Date logUntil) {
        // Integer division drops leftover milliseconds. For example, a logUntil 90,500 ms ahead
        // gives 90 seconds. The Long is then narrowed to int.
        Long duration = (logUntil.getTime() - CalendarUtil.getCurrentDate().getTime()) / 1000;
        enableLoggingForPeriod(context, duration.intValue());
        Log.i("************** (UISyncManager) Activated remote logging for " + duration + " seconds ****************");
    }

    private static void updateProductionLoggingConfig(Context context, boolean isUserUpdated)
    {
        boolean isLoggingEnabled = Log.config.isRemoteLoggingEnabled();

        Date logUntil = SystemManager.shared().getCloud().getUser().getLogUntil();

        if (logUntil != null)
        {
            Date currentDate = CalendarUtil.getCurrentDate();

            // Logging is on but the date has passed, so it is turned off.
            if (isLoggingEnabled && logUntil.before(currentDate)) {
                stopExpiredLogging(context);
            } else if ((!isLoggingEnabled || isUserUpdated) && logUntil.after(currentDate)) {
                updateLoggingDuration(context, logUntil);
            }
        } else {
            // With no log-until date, the expiry is set to now.
            enableLoggingForPeriod(context, 0);
        }
    }
}
