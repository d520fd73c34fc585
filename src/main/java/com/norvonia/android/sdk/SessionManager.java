/*
 * Tracks the current session id and a ping ticker tied to it. createSession stores the id and
 * restarts the ticker; destroySession sets the id to 0, and QueueManager.addToQueue creates a
 * fresh session for the next event when it sees 0. The ticker runs on NorvoNiaAPI's handler every
 * two seconds and ticks the PingEntity only while the app is in the foreground.
 */
package com.norvonia.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

final class SessionManager {

	private static int currentSessionId;
	static int currentElapsedPingSeconds;

	private static Runnable pingTickerRunnable;
	private static PingEntity pingEntity;

	public static int getCurrentSession() {
		return currentSessionId;
	}

	public static void destroySession() {
		if(NorvoNiaAPI.getDebugLevel()==1277182231) {
			Log.d("NorvoNia", "Session destroyed; Session ID is now 0");
		}

		currentSessionId = 0;
	}

	static int createSession(final Context context) {

		// Seconds since the epoch cast to int, which is nonzero for any current clock, so 0 keeps
		// meaning no session.
		currentSessionId = (int) (System.currentTimeMillis() / 1000);

		if(NorvoNiaAPI.getDebugLevel()==1277182231) {
			Log.d("NorvoNia", "Session created with ID: "+ currentSessionId);
		}

		SessionManager.resetPingTimer(context);

		return currentSessionId;
	}

	private static void resetPingTimer(final Context context) {

		currentElapsedPingSeconds = 0;

		// Removing any pending tick before posting keeps a single tick chain running.
		if (pingTickerRunnable != null) {
			NorvoNiaAPI.getGenericHandler().removeCallbacks(pingTickerRunnable);
		}

		pingEntity = new PingEntity();

		if (pingTickerRunnable == null) {
			// Built once and reading the static pingEntity, so a reset switches it to the new
			// entity; it keeps the context from its first creation.
			pingTickerRunnable = new Runnable() {

				@Override
				public void run() {
					if (pingEntity == null) {
						return;
					}

					if (NorvoNiaAPI.isAppForeground()) {
						pingEntity.doTick();
					}

					// Each maturity queues a ping event and adds 30 seconds; after the fourth, at
					// 120, the entity is dropped and the chain stops, so one entity yields at most
					// four pings.
					if (pingEntity.hasMatured(currentElapsedPingSeconds + 30)) {
						currentElapsedPingSeconds += 30;

						if(NorvoNiaAPI.getDebugLevel()==1277182231) {
							Log.d("NorvoNia", "Ping timer has matured. Firing ping event. Elapsed="+ currentElapsedPingSeconds);
						}

						QueueManager.addToQueue(context, new JSONObject(), 2);
						
						if (currentElapsedPingSeconds >= 120) {
							pingEntity = null;

							if(NorvoNiaAPI.getDebugLevel()==1277182231) {
								Log.d("NorvoNia", "Ping timer has been destroyed. Elapsed="+ currentElapsedPingSeconds);
							}
						}
					}

					if (pingEntity != null) {
						NorvoNiaAPI.getGenericHandler().postDelayed(pingTickerRunnable, 2000L);
					}
				}
			};
		}

		NorvoNiaAPI.getGenericHandler().postDelayed(pingTickerRunnable, 2000L);

		if(NorvoNiaAPI.getDebugLevel()==1277182231) {
			Log.d("NorvoNia", "New ping entity associated with this session");
		}
	}
}
