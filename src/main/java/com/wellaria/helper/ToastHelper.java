/*
 * Shows short messages. makeCrouton uses a Crouton banner inside MySherlockActivity screens and a
 * centered Toast elsewhere. makeToast always uses a centered Toast and only prints any exception
 * it catches.
 */
package com.wellaria.helper;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.whatson.myactivity.MySherlockActivity;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class ToastHelper {

	public static void makeCrouton(Context context, CharSequence text,
			int duration) {
		if (context instanceof MySherlockActivity) {
			MySherlockActivity activity = (MySherlockActivity) context;
			// Clearing first stops new banners from queueing behind earlier ones.
			Crouton.clearCroutonsForActivity(activity);
			Crouton crouton = Crouton.makeText(activity, text, Style.INFO);
			int time = duration;
			// The Toast codes 1 (long) and 0 (short) map to 5000 ms and 3000 ms; any other value
			// is used as milliseconds.
			if (duration == 1) {
				time = 5000;
			} else if (duration == 0) {
				time = 3000;
			}
			crouton.setConfiguration(new Configuration.Builder().setDuration(
					time).build());
			crouton.show();
		} else {
			Toast toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// Example: a 31-character message is shown long even when duration was 0.
			if (text.length() > 30) {
				toast.setDuration(Toast.LENGTH_LONG);
			}
			toast.show();

		}
	}
	public static void makeToast(Context context, CharSequence text,
			int duration) {
		try {
				Toast toast = Toast.makeText(context, text, duration);
				toast.setGravity(Gravity.CENTER, 0, 0);
				if (text.length() > 30) {
					toast.setDuration(Toast.LENGTH_LONG);
				}
				toast.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
