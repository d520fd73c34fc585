// Plain stand-in for the Azure notifications manager (a push service, not rebuilt here): it
// remembers the app's handler class for NotificationsBroadcastReceiver.
package com.microsoft.windowsazure.notifications;

import android.content.Context;

public class NotificationsManager {
	static final String PREFS = "NotificationsManager";
	static final String HANDLER = "handler";

	public static void handleNotifications(Context context, String senderId,
			Class<? extends NotificationsHandler> notificationsHandler) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(HANDLER, notificationsHandler.getName()).apply();
	}
}
