/*
 * Serves as a pager page that shows only the helphomescreen layout; newInstance stores someTitle
 * in the arguments, but onCreateView never reads it.
 */
package com.wellaria.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellaria.me.R;

public class help1 extends Fragment {

	public static help1 newInstance(String someTitle) {
		help1 myFragment = new help1();

		Bundle args = new Bundle();
		args.putString("someTitle", someTitle);
		myFragment.setArguments(args);

		return myFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.helphomescreen, container,
				false);

		return rootView;
	}
}
