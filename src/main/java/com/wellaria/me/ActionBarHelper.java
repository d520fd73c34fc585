/*
 * Builds a custom action bar view. with stores the activity, and getActionBarWithTitle inflates
 * the actionbar layout, sets its title and makes a tap start Homepage and then finish that
 * activity.
 */
package com.wellaria.me;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class ActionBarHelper {

	private Activity mContext;

	/**
	 * The constructor is private, so instances come only from with.
	 */
	private ActionBarHelper() {
	}

	public static ActionBarHelper with(Activity c) {

		ActionBarHelper abh = new ActionBarHelper();
		abh.mContext = c;

		return abh;
	}

	public View getActionBarWithTitle(String name) {

		View v = LayoutInflater.from(mContext).inflate(R.layout.actionbar, null);
		TextView t = (TextView) v.findViewById(R.id.aBtitle);
		t.setText(name);
		
		// Tapping the bar returns to the home screen
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent goToHome = new Intent(mContext,
						Homepage.class);
				goToHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(goToHome);
				mContext.finish();
				
			}
		});

		return v;
	}
}
