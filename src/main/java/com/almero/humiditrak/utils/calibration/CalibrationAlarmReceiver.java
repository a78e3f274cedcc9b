/*
 * Broadcast receiver that turns a calibration alarm into a notification. The intent must carry a
 * nonzero icon resource under "NOTIFICATION_MATERIAL_ID", plus "containerName" and "message"
 * strings for the text. Tapping the notification opens the app's launch activity through a task
 * stack, and the notification then dismisses itself.
 */
package com.almero.humiditrak.utils.calibration;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.almero.humiditrak.R;
import com.almero.humiditrak.utils.NotificationUtils;

import io.ralrovo.logger.Log;

import java.util.Locale;

public class CalibrationAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int mNotificationMaterialIcon = intent.getIntExtra("NOTIFICATION_MATERIAL_ID", 0);
        // A missing extra reads as 0, so an alarm sent without an icon posts nothing.
        if (0 == mNotificationMaterialIcon) {
            Log.i("Failed to run Calibration Alarm Receiver. Notification Material was 0.");
            return;
        }


        // The text is the container name and the message joined by a space, for example "Shelf A
        // needs attention". A missing extra is printed as "null".
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "ralrovo_channel")
                        .setSmallIcon(mNotificationMaterialIcon)
                        .setColor(context.getResources().getColor(R.color.bs_notification_color))
                        .setContentTitle("Calibration Update!")
                        .setContentText(String.format(Locale.getDefault(), "%s %s", intent.getStringExtra("containerName"), intent.getStringExtra("message")));
        // Launch intent for the app's main activity
        Intent resultIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        resultIntent.setPackage(null);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // With request code 0 and FLAG_UPDATE_CURRENT, each alarm reuses the same PendingIntent
        // and refreshes its extras.
        PendingIntent resultPendingIntent = NotificationUtils.createTaskStackBuilder(context, resultIntent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(resultPendingIntent);
        builder.setAutoCancel(true);
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means each new calibration notification replaces the previous one.
        mNotifyMgr.notify(1, builder.build());

    }
}
