// Plain stand-in for the Azure notifications handler (a push service, not rebuilt here): the
// app's subclass gets each received push.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public abstract class NotificationsHandler {
	public abstract void onReceive(Context context, Bundle bundle);
}
