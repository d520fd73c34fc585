/*
 * Receives a map of language names to enabled states through the "languageArr" extra, snapshots
 * it, and adds one Switch per entry in alphabetical order. Each switch listener writes its new
 * state back into finalLanguagelist under the switch label, so the map returned by Done holds
 * every toggle. The theme must be chosen before super.onCreate, and the extra must be read before
 * createCheckList runs. A process-wide uncaught exception handler is swapped in and restored in
 * onDestroy.
 */
package com.wellaria.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;

import de.ankri.R;
import de.ankri.views.Switch;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shows one Switch per language from the "languageArr" extra, sorted by name. Done returns the
 * edited map. Back publishes the unedited copy to WellaRiaConstant.finalLanguagelist.
 */
public class SearchSelectiveFilterHelper extends Activity {
	/**
	 * Preference file and key that onCreate reads to choose the dark or light theme.
	 */
	private static final String PREF_NAME = "SwitchButtonDemo";

	private static final String PREF_THEME = "isDark";
	private Button btnDoneSearchSelectiveHelper;

	private LinearLayout languageListLinearLayout;
	private String[] langArr;
	private String[] langVal;
	private ViewGroup.LayoutParams params;
	/**
	 * Working map that the switch listeners edit; Done returns it.
	 */
	public HashMap<String, Boolean> finalLanguagelist = new HashMap<String, Boolean>();
	/**
	 * Snapshot of the incoming map taken before any edits; Back publishes it.
	 */
	public HashMap<String, Boolean> finalLanguagelistMain = new HashMap<String, Boolean>();
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable exception) {
			Log.e("TestApplication", "Uncaught exception is: ", exception);
			Intent intent = new Intent(SearchSelectiveFilterHelper.this,
					Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY);
			SearchSelectiveFilterHelper.this.startActivity(intent);
			SearchSelectiveFilterHelper.this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		SharedPreferences pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		if (pref.getBoolean(PREF_THEME, false)) {
			// setTheme is called before super.onCreate so that the views are inflated with the
			// chosen theme.
			setTheme(R.style.AppThemeDark);
		} else {
			setTheme(R.style.AppThemeLight);
		}
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.wellaria.me.R.layout.searchselectivehelper);

		// sets the transparency of the background
		getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00000000")));

		languageListLinearLayout = (LinearLayout) findViewById(com.wellaria.me.R.id.languageListLinearLayout);
		btnDoneSearchSelectiveHelper = (Button) findViewById(com.wellaria.me.R.id.btnDoneSearchSelectiveHelper);

		btnDoneSearchSelectiveHelper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("languageArr", finalLanguagelist);

				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});

		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		// Requires the launching intent to carry "languageArr"; without it, this line or putAll
		// throws a NullPointerException.
		finalLanguagelist = (HashMap<String, Boolean>) getIntent()
				.getExtras().getSerializable("languageArr");
		// putAll copies the entries, and Boolean values are immutable, so later toggles on the
		// working map do not change this snapshot.
		finalLanguagelistMain.putAll(finalLanguagelist);
		createCheckList(finalLanguagelist);

	}

	/**
	 * Returns a LinkedHashMap that iterates in the keys' natural order; for example {b=1, a=2}
	 * iterates a then b, with values unchanged.
	 */
	public static <K extends Comparable, V extends Comparable> Map<K, V> sortByKeys(
			Map<K, V> map) {
		List<K> keys = new LinkedList<K>(map.keySet());
		Collections.sort(keys);

		Map<K, V> sortedMap = new LinkedHashMap<K, V>();
		for (K key : keys) {
			sortedMap.put(key, map.get(key));
		}

		return sortedMap;
	}

	private void createCheckList(HashMap<String, Boolean> languageArr) {

		// The TreeMap sorts names in natural String order, so the key and value arrays line up by
		// index; for example English comes before Hindi at index 0.
		TreeMap<String, Boolean> map = new TreeMap<String, Boolean>(
				languageArr);

		langArr = getKeysArray(map);
		langVal = getValsArray(map);

		// languageArr.size() equals the TreeMap's size because both hold the same keys.
		for (int i = 0; i < languageArr.size(); i++) {

			final Switch ch = new Switch(this);
			ch.setText(langArr[i]);
			ch.setTextColor(getResources().getColor(com.android.widget.R.color.black));
			// View ids are the sorted indexes, running from 0 to n-1.
			ch.setId(i);
			// Values travel through their string form; only "true" checks the switch.
			ch.setChecked((Boolean.valueOf(langVal[i])));
			ch.setPadding(10, 10, 10, 10);
			ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						// Keyed by the switch label, which is an existing map key, so this
						// overwrites that entry rather than adding one.
						finalLanguagelist.put(ch.getText().toString(), true);
					} else {
						finalLanguagelist.put(ch.getText().toString(), false);
					}
				}
			});
			languageListLinearLayout.addView(ch);

		}
	}

	@SuppressLint("NewApi")
	private void setBackgroundCompat(Drawable newBackground, View view) {
		// setBackground exists only from API 16; older versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16)
			view.setBackground(newBackground);
		else
			view.setBackgroundDrawable(newBackground);
	}

	/**
	 * Values are taken in the map's iteration order, so index i matches getKeysArray's index i for
	 * the same map.
	 */
	private String[] getValsArray(Map<String, Boolean> map) {
		String[] langVals = new String[map.size()];
		int i = 0;
		for (Map.Entry<String, Boolean> entry : map.entrySet()) {

			final Boolean thevalue = entry.getValue();
			langVals[i] = thevalue.toString();
			i++;

		}
		return langVals;
	}

	public String[] getKeysArray(Map<String, Boolean> map) {
		String[] keys = new String[map.size()];
		int i = 0;
		for (Map.Entry<String, Boolean> entry : map.entrySet()) {
			final String thekey = entry.getKey();
			keys[i] = thekey.toString();
			i++;
		}
		return keys;
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Toggles are discarded: the pre-edit snapshot goes to the shared static, and no OK result
		// is set.
		WellaRiaConstant.finalLanguagelist = finalLanguagelistMain;

	}

	@Override
	protected void onDestroy() {
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}
}
