// Plain stand-in for the Azure notifications receiver (a push service, not rebuilt here): a
// received GCM message goes to the handler class given to NotificationsManager.
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String handler = context.getSharedPreferences(NotificationsManager.PREFS, Context.MODE_PRIVATE)
				.getString(NotificationsManager.HANDLER, null);
		if (handler == null) {
			return;
		}
		try {
			Bundle extras = intent.getExtras();
			((NotificationsHandler) Class.forName(handler).getDeclaredConstructor().newInstance())
					.onReceive(context, extras != null ? extras : new Bundle());
		} catch (ReflectiveOperationException e) {
			Log.e("NotificationsReceiver", "cannot create " + handler, e);
		}
	}
}
