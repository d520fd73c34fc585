/*
 * Persists outgoing events as one JSON array string under "events" in the NorvoNia preferences,
 * and schedules sending them. addToQueue stamps each event with device id, session, page count,
 * token, type and epoch seconds, appends it, and re-arms a delayed send through
 * CommsManager.sendQueue. getAndRemoveAll and restoreQueue let the sender take the whole queue and
 * put back what it could not send. All three hold the same lock, so read-modify-write of the
 * stored array never interleaves.
 */
package com.norvonia.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norvonia.android.sdk.exceptions.NorvoNiaMetaDataNotFoundException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class QueueManager {

	private static final Boolean lock = true ;
	private static Runnable commsRunnable;

	static JSONArray getAndRemoveAll(final Context context) {
		synchronized (lock) {
			final SharedPreferences prefs = context.getSharedPreferences("NorvoNia", 0);

			try {
				final JSONArray evtArray;

				// If parsing fails, the stored string is left in place and an empty array is
				// returned.
				evtArray = new JSONArray(prefs.getString("events", "[]"));
				prefs.edit().remove("events").commit();

				return evtArray;
			} catch (JSONException e) {
			}

			return new JSONArray();
		}
	}

	static void restoreQueue(final Context context, final JSONArray array) {
		synchronized (lock) {
			final SharedPreferences prefs = context.getSharedPreferences("NorvoNia", 0);

			try {
				// Events queued since the take are appended after the given array, so restored
				// events stay at the front; the given array itself is modified.
				final JSONArray queue = new JSONArray(prefs.getString("events", "[]"));

				int total = queue.length();

				for (int i = 0; i < total; i++) {
					array.put(queue.get(i));
				}

				prefs.edit().putString("events", array.toString()).commit();
			} catch (JSONException e) {
			}
		}
	}

	static void addToQueue(final Context context, final JSONObject o, final int type) {
		synchronized (lock) {
			final SharedPreferences prefs = context.getSharedPreferences("NorvoNia", 0);

			try {
				final String g = prefs.getString("deviceId", null);

				String id;
				String token;
				try {
					id = ManifestMetaData.getMetaData(context, "NORVONIA_ACCOUNT_ID");
					token = ManifestMetaData.getMetaData(context, "NORVONIA_TOKEN");
				} catch (NorvoNiaMetaDataNotFoundException e) {
					if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
						Log.e("NorvoNia", "Account ID/token not found, will not add to queue");
					}

					return;
				}

				final int pageCount = NorvoNiaAPI.activityCount;

				// Type codes: 1 page, 2 ping, 3 profile, 5 data; any other value is sent as event.
				String evtType = "event";
				if (type == 1) {
					evtType = "page";
				} else if (type == 2) {
					evtType = "ping";
				} else if (type == 3) {
					evtType = "profile";
				} else if (type == 5) {
					evtType = "data";
				}

				o.put("g", g);

				int sessionId = SessionManager.getCurrentSession();
				// Session 0 means none exists, so one is created, which also restarts the ping
				// timer.
				if (sessionId == 0) {
					sessionId = SessionManager.createSession(context);
				}

				o.put("s", sessionId);

				// The account id is only attached once a device id has been stored.
				if (g != null) {
					o.put("id", id);
				}

				o.put("pg", pageCount);
				o.put("tk", token);
				o.put("type", evtType);
				o.put("ep", System.currentTimeMillis() / 1000);

				// The pending error is attached once and then cleared; it replaces any wzrk_error
				// the caller already put on the event.
				if (NorvoNiaAPI.pendingValidationResult != null) {
					o.put("wzrk_error", getErrorObject(NorvoNiaAPI.pendingValidationResult));
					NorvoNiaAPI.pendingValidationResult = null;
				}

				final JSONArray evtArray = new JSONArray(prefs.getString("events", "[]"));
				final int total = evtArray.length();

				final SharedPreferences.Editor editor = prefs.edit();
				// Above 50 stored events, the oldest ten are dropped: with 51 stored, indices 10
				// to 50 (41 events) are kept and the new one appended, giving 42.
				if (total > 50) {
					final JSONArray newArray = new JSONArray();

					for (int i = 10; i < total; i++) {
						newArray.put(evtArray.get(i));
					}

					newArray.put(o);
					editor.putString("events", newArray.toString());
				} else {
					evtArray.put(o);
					editor.putString("events", evtArray.toString());
				}

				editor.commit();

				if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
					Log.d("NorvoNia", "New event queued: " + o.toString());
				}

				setupSend(context);
			} catch (JSONException e) {
				Log.e("NorvoNia", "FATAL: Queuing events failed with a JSONException!");
			}
		}
	}

	/**
	 * Debounces sending: the pending run is removed and reposted, so a burst of adds triggers one
	 * send two seconds after the last. The runnable is built once and keeps the context from its
	 * first call.
	 */
	private static void setupSend(final Context context) {
		if (commsRunnable == null) {
			commsRunnable = new Runnable() {

				@Override
				public void run() {
					final CommsManager comms = new CommsManager();
					comms.sendQueue(context);
				}
			};
		}

		NorvoNiaAPI.getGenericHandler().removeCallbacks(commsRunnable);
		NorvoNiaAPI.getGenericHandler().postDelayed(commsRunnable, 2000L);

		if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
			Log.d("NorvoNia", "Posted delayed runnable to send queue");
		}
	}

	private static JSONObject getErrorObject(final ValidationResult vr) {
		final JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("c", vr.getErrorCode());
			jsonObject.put("d", vr.getErrorDesc());
		} catch (JSONException e) {
		}

		return jsonObject;
	}
}
