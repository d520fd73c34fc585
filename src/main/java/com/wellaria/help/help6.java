/*
 * Serves as a pager page that shows only helpscreen6; newInstance puts someTitle into the
 * arguments, where nothing in this class reads it.
 */
package com.wellaria.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellaria.me.R;

public class help6 extends Fragment {

	public static help6 newInstance(String someTitle) {
		help6 myFragment = new help6();

		Bundle args = new Bundle();
		args.putString("someTitle", someTitle);
		myFragment.setArguments(args);

		return myFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With attachToRoot false, the fragment manager adds this view to the container.
		View rootView = inflater.inflate(R.layout.helpscreen6, container, false);

		return rootView;
	}

}
