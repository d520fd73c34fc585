/*
 * Seeds two checkbox states from WellaRiaConstant and then lets the user toggle them, but only
 * where each filter is available. The states come from the session flags if a change was already
 * stored this session, and from preference lookups otherwise. Each listener records whether a real
 * change happened. The Done handler publishes the box states and the session flag only when one
 * did, and otherwise clears isSearchFilterChanged. getPrefrences must run before initView, and a
 * process-wide uncaught exception handler is installed for this screen's lifetime.
 */
package com.wellaria.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

/**
 * Dialog-style screen with two checkboxes for the headend (operator) and language search filters.
 * Done copies them into WellaRiaConstant's static flags.
 */
public class SearchFilterHelper extends Activity {

	private Button btnDoneSearchHelper;
	private CheckBox chkOperator;
	private CheckBox chkLanguage;
	private boolean isOperatorChanged;
	private boolean isLanguageChanged;
	private TextView errorWatchlistHelper;
	private boolean isLanguage;
	private boolean isHeadend;

	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	/**
	 * While this screen lives, this replaces the default handler: it logs the throwable,
	 * relaunches Homepage with CLEAR_TOP and NO_HISTORY, finishes and kills the process.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable exception) {
			Log.e("TestApplication", "Uncaught exception is: ", exception);
			Intent intent = new Intent(SearchFilterHelper.this,
					Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY);
			SearchFilterHelper.this.startActivity(intent);
			SearchFilterHelper.this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchhelper);
		// Must come before initView, which reads the isHeadend and isLanguage values set here.
		getPrefrences();
		initView();

		// The previous default handler is kept so onDestroy can put it back.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	@Override
	protected void onDestroy() {
		// Restores only if nothing replaced the handler since, so another screen's handler is not
		// overwritten.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}

	private void getPrefrences() {
		// Once Done has stored a change in this session, the session flags take priority over the
		// stored preferences.
		if (WellaRiaConstant.isHelpFilterInSession) {
			isHeadend = WellaRiaConstant.isHeadendFilterEnable;
			isLanguage = WellaRiaConstant.isLanguageFilterEnable;

		} else {
			if (isHeadendFilterCheck()) {
				isHeadend = true;
			} else {
				isHeadend = false;
			}
			// Any non-empty stored language preference counts as on; the empty string counts as
			// off.
			if (!WellaRiaConstant.getPrefrencesLanguages(this)
					.equalsIgnoreCase("")) {
				isLanguage = true;
			} else {
				isLanguage = false;
			}
		}
	}

	private boolean isHeadendFilterCheck() {
		// Available only when ISFILTER equals "true" ignoring case and the stored headend
		// preference is not the string "0".
		if (WellaRiaConstant.ISFILTER.equalsIgnoreCase("true")
				&& !(WellaRiaConstant.initHeadEndPrefrences(this))
						.equalsIgnoreCase("0")) {
			return true;
		} else {
			return false;
		}
	}

	private void initView() {
		// operator
		chkOperator = (CheckBox) findViewById(R.id.chkOperator);
		if (isHeadend) {
			chkOperator.setChecked(true);
			// The global flag is synced to the initial state at once, so it holds the seeded value
			// even if the user leaves with Back.
			WellaRiaConstant.isHeadendFilterEnable = true;
		} else {
			chkOperator.setChecked(false);
			WellaRiaConstant.isHeadendFilterEnable = false;
		}
		chkOperator
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checking is refused while the filter is unavailable. Unchecking a box
						// that started checked still counts as a change.
						if (!isHeadendFilterCheck()) {
							if (isChecked) {
								ToastHelper
										.makeCrouton(
												SearchFilterHelper.this,
												"Please enable headendfilter from prefrences",
												0);
								// Reverting the box fires this listener again with isChecked
								// false, and that call marks a change only when the box started
								// checked.
								chkOperator.setChecked(false);
							} else if (isHeadend) {
								isOperatorChanged = true;
							}
						} else {
							isOperatorChanged = true;
						}
					}
				});

		// language
		chkLanguage = (CheckBox) findViewById(R.id.chkLanguage);
		if (isLanguage) {
			chkLanguage.setChecked(true);
			WellaRiaConstant.isLanguageFilterEnable = true;
		} else {
			chkLanguage.setChecked(false);
			WellaRiaConstant.isLanguageFilterEnable = false;
		}
		chkLanguage
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (WellaRiaConstant.getPrefrencesLanguages(
								SearchFilterHelper.this).equalsIgnoreCase("")) {
							if (isChecked) {
								ToastHelper
										.makeCrouton(
												SearchFilterHelper.this,
												"Please add languages from prefrences",
												0);
								// As with the operator box, this revert re-enters the listener and
								// counts as a change only if the box started checked.
								chkLanguage.setChecked(false);
							} else if (isLanguage) {
								isLanguageChanged = true;
							}
						} else {
							isLanguageChanged = true;
						}
					}
				});

		btnDoneSearchHelper = (Button) findViewById(R.id.btnDoneSearchHelper);
		btnDoneSearchHelper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Example: the operator box is toggled on and then off again. isOperatorChanged
				// stays true, so the unchanged states are still published and the session flag is
				// set.
				if (isOperatorChanged || isLanguageChanged) {
					WellaRiaConstant.isSearchFilterChanged = true;
					WellaRiaConstant.isHeadendFilterEnable = chkOperator
							.isChecked();
					WellaRiaConstant.isLanguageFilterEnable = chkLanguage
							.isChecked();
					// From here on, getPrefrences reads the session flags instead of the
					// preferences.
					WellaRiaConstant.isHelpFilterInSession = true;
				} else {
					WellaRiaConstant.isSearchFilterChanged = false;
				}

				finish();
			}
		});

		errorWatchlistHelper = (TextView) findViewById(R.id.errorWatchlistHelper);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back always reports no change and leaves the enable flags as initView set them.
		WellaRiaConstant.isSearchFilterChanged = false;
		finish();
	}

	private boolean ValidatedInfo() {
		return false;
	}

}
