// Plain stand-in for an Azure notification hub (a push service, not rebuilt here): it keeps the
// last registration in memory.
package com.microsoft.windowsazure.messaging;

import android.content.Context;

public class NotificationHub {
	private Registration registration;

	public NotificationHub(String notificationHubPath, String connectionString, Context context) {
	}

	public Registration register(String pnsHandle, String... tags) {
		registration = new Registration(pnsHandle, tags);
		return registration;
	}
}
