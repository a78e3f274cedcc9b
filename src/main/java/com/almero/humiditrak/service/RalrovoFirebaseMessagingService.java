package com.almero.humiditrak.service;

import com.ralrovo.BroadcastManager;
import com.ralrovo.SystemManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.ralrovo.logger.Log;

/**
 * Receives Firebase Cloud Messaging messages and passes them on as broadcasts
 * once the SystemManager is ready.
 */
public class RalrovoFirebaseMessagingService extends FirebaseMessagingService
{
	private static final String TAG = "MyFirebaseMsgService";

	/**
	 * Called when a message is received.
	 *
	 * @param remoteMessage remote message received
	 */
	@Override
	public void onMessageReceived (RemoteMessage remoteMessage)
	{
		// Data-only messages carry no notification payload
		RemoteMessage.Notification notification = remoteMessage.getNotification();

		Log.d("From: " + remoteMessage.getFrom());
		Log.d("Notification Message Body: " + (notification != null ? notification.getBody() : null));

		// Messages are forwarded only when the SystemManager exists and is ready; otherwise they
		// are logged and dropped, not queued.
		if(SystemManager.shared() != null && SystemManager.shared().isReady()) {
			BroadcastManager.sendBroadcast(remoteMessage);
		} else {
			Log.i("Received remote message, but SystemManager isn't ready... ");
			// Data-only messages have no notification, so the body is logged only when one is
			// present.
			if (notification != null) {
				Log.i(notification.getBody());
			}
		}
	}

	@Override
	public void onNewToken(String s) {
		super.onNewToken(s);
		// The new token is only logged; nothing here stores it or sends it anywhere.
		Log.e("NEW_TOKEN",s);
	}
}
