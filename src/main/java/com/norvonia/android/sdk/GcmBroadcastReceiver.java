package com.norvonia.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Custom GCM broadcast receiver for the NorvoNia SDK.
 * 
 * <p>
 * Hands incoming GCM messages to {@link NorvoNiaAPI} to create a notification.
 * GCM integration is toggled with {@link GcmManager#enableGcmPushNotifications(Context, boolean)}.
 * </p>
 */
public final class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        String messageType = gcm.getMessageType(intent);

        if (!GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            return;
        }

        NorvoNiaAPI.createNotification(context, extras);

    }

}
