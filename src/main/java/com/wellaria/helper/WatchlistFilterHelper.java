/*
 * Shows three switches, for favorites, reminders and recommendations, that choose what the
 * watchlist includes, and saves the choice to the WATCHLISTPREF preferences. onCreate applies the
 * stored light or dark theme, builds the switch rows in initView, then loads the saved states
 * through getPrefrenceWatchlist. That order matters because setChecked fires the switch listeners,
 * which need the error label and all three switches to exist. The Done button saves and closes
 * only while at least one switch is on; otherwise it shows the error label. A process-wide crash
 * handler is installed on create and the earlier one is put back on destroy.
 */
package com.wellaria.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;

import de.ankri.R;
import de.ankri.views.Switch;

public class WatchlistFilterHelper extends Activity {

	private TextView errorWatchlistHelper;
	private Button btnDoneWatchlist;
	/**
	 * Raw strings read in getPrefrenceWatchlist; each key defaults to "TRUE" when it is absent.
	 */
	private String isRec, isFav, isRem;
	public Switch chkRecommendationWatchlist, chkFavWatchlist, chkReminderWatchlist;
	 /**
	  * The theme choice is read from this preferences file and key; this class only reads them,
	  * never writes them.
	  */
	 private static final String PREF_NAME = "SwitchButtonDemo";
	private static final String PREF_THEME = "isDark";
	private LinearLayout watchlistlayout;
	/**
	 * The default handler that was in place before onCreate replaced it; onDestroy puts it back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	// On a crash, reopen the home screen and kill the process
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		// This handler is installed process-wide, so it stays in force for every thread until
		// this screen is destroyed.
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent goToMainScreen = new Intent(
					WatchlistFilterHelper.this, Homepage.class);
			goToMainScreen.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(goToMainScreen);
			finish();
			// The process is killed right after the home screen is requested, so the failing state
			// does not carry on.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		// A missing isDark value counts as false, which gives the light theme.
		SharedPreferences sharedPref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);

		boolean useDarkTheme = sharedPref.getBoolean(PREF_THEME, false);

		// setTheme has to run before setContentView inflates the layout, or the views keep the
		// theme they already had.
		if (useDarkTheme) {
			setTheme(R.style.AppThemeDark);
		} else {
			setTheme(R.style.AppThemeLight);
		}
		
		// requestWindowFeature must come before setContentView, so it sits between the theme and
		// the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.wellaria.me.R.layout.watchlisthelper);
		// The window background becomes a colour with zero alpha, so whatever lies behind the
		// layout shows through.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		initView();
		// Must follow initView, because setChecked triggers the listeners attached there.
		getPrefrenceWatchlist();
		// The current default is saved before it is replaced, so onDestroy can restore it.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);

	}
	
	private void initView() {
		// The rows are built in code and appended to this container from the layout; each row is a
		// 30 by 30 pixel icon followed by a full-width Switch.
		watchlistlayout = (LinearLayout) findViewById(com.wellaria.me.R.id.watchlistlayout);
		
		
		LinearLayout favLayout = new LinearLayout(this);
		favLayout.setOrientation(LinearLayout.HORIZONTAL);
		favLayout.setGravity(Gravity.CENTER_VERTICAL);
		favLayout.setPadding(5, 5, 5, 5);
		
		
		ImageView iconFav = new ImageView(this);
		iconFav.setBackgroundDrawable(getResources().getDrawable(com.wellaria.me.R.drawable.likeimgdone));
		iconFav.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
		chkFavWatchlist = new Switch(this);
		chkFavWatchlist.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		chkFavWatchlist.setPadding(10, 10, 0, 10);
		chkFavWatchlist.setTextSize(15);
		
		favLayout.addView(iconFav);
		favLayout.addView(chkFavWatchlist);
		
		LinearLayout remLayout = new LinearLayout(this);
		remLayout.setOrientation(LinearLayout.HORIZONTAL);
		remLayout.setGravity(Gravity.CENTER_VERTICAL);
		remLayout.setPadding(5, 5, 5, 5);
		
		ImageView iconRem = new ImageView(this);
		iconRem.setBackgroundDrawable(getResources().getDrawable(com.wellaria.me.R.drawable.reminder_checked));
		iconRem.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
		chkReminderWatchlist = new Switch(this);
		chkReminderWatchlist.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		chkReminderWatchlist.setPadding(10, 10, 0, 10);
		chkReminderWatchlist.setTextSize(15);
		
		remLayout.addView(iconRem);
		remLayout.addView(chkReminderWatchlist);
		
		LinearLayout recLayout = new LinearLayout(this);
		recLayout.setOrientation(LinearLayout.HORIZONTAL);
		recLayout.setGravity(Gravity.CENTER_VERTICAL);
		recLayout.setPadding(5, 5, 5, 5);
		
		ImageView iconRec = new ImageView(this);
		iconRec.setBackgroundDrawable(getResources().getDrawable(com.wellaria.me.R.drawable.recommendation));
		iconRec.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
		chkRecommendationWatchlist = new Switch(this);
		chkRecommendationWatchlist.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		chkRecommendationWatchlist.setPadding(10, 10, 0, 10);
		chkRecommendationWatchlist.setTextSize(15);
		
		recLayout.addView(iconRec);
		recLayout.addView(chkRecommendationWatchlist);
		
		// All three labels get the same text and colour treatment.
		chkFavWatchlist.setText("Favorites");

		chkFavWatchlist.setTextColor(Color.parseColor("#4a0051"));
		chkReminderWatchlist.setText("Reminders");
		chkReminderWatchlist.setTextColor(Color.parseColor("#4a0051"));
		chkRecommendationWatchlist.setText("Recommendations");
		chkRecommendationWatchlist.setTextColor(Color.parseColor("#4a0051"));
		
		// Show the error only when every switch is off
		chkFavWatchlist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Turning this switch on always hides the error. Turning it off shows the
						// error only if the other two are off as well; for example, with reminders
						// still on, the label stays as it was.
						if (isChecked) {
							errorWatchlistHelper.setVisibility(View.GONE);
						}else{
							if(!chkReminderWatchlist.isChecked() && !chkRecommendationWatchlist.isChecked()){
								errorWatchlistHelper.setVisibility(View.VISIBLE);
							}
						}
	
					}
				});
			// Same rule as the favorites listener, checking favorites and recommendations instead.
			chkReminderWatchlist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
	
							if (isChecked) {
								errorWatchlistHelper.setVisibility(View.GONE);
							}else{
								if(!chkFavWatchlist.isChecked() && !chkRecommendationWatchlist.isChecked()){
									errorWatchlistHelper.setVisibility(View.VISIBLE);
								}
							}
	
						}
					});
	
			// Same rule again, checking favorites and reminders.
			chkRecommendationWatchlist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
	
							if (isChecked) {
								errorWatchlistHelper.setVisibility(View.GONE);
							}else{
								if(!chkFavWatchlist.isChecked() && !chkReminderWatchlist.isChecked()){
									errorWatchlistHelper.setVisibility(View.VISIBLE);
								}
							}
	
						}
					});
			
			// The rows appear in the order favorites, reminders, recommendations.
			watchlistlayout.addView(favLayout);
			
			
			watchlistlayout.addView(remLayout);
			watchlistlayout.addView(recLayout);
				
			btnDoneWatchlist = (Button) findViewById(com.wellaria.me.R.id.btnDoneWatchlist);
			btnDoneWatchlist.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// A failed check leaves the screen open with the error shown; a passed check
					// saves and finishes.
					if (ValidatedInfo()) {
						savePrefrenceWatchlist();
					}else {
						errorWatchlistHelper.setVisibility(View.VISIBLE);
					}
				}
			});
			
			// The label is looked up after the listeners are attached. This works because they
			// first use it when getPrefrenceWatchlist changes a switch, and that runs after this
			// line.
			errorWatchlistHelper = (TextView) findViewById(com.wellaria.me.R.id.errorWatchlistHelper);
		
		
		
	}
	
	/**
	 * Returns true when at least one switch is on. For example, only reminders on gives true, and
	 * all three off gives false.
	 */
	private boolean ValidatedInfo() {
		
		if(chkRecommendationWatchlist.isChecked() || chkFavWatchlist.isChecked() || chkReminderWatchlist.isChecked()){  
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Each switch is stored as the string "TRUE" or "FALSE" under its own key, matching the
	 * getString reads in getPrefrenceWatchlist.
	 */
	private void savePrefrenceWatchlist() {
		errorWatchlistHelper.setVisibility(View.GONE);

		SharedPreferences watchlistPrf = getSharedPreferences("WATCHLISTPREF",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = watchlistPrf.edit();
		if (chkRecommendationWatchlist.isChecked()) {
			editor.putString("isRecommendations", "TRUE");
		} else {
			editor.putString("isRecommendations", "FALSE");
		}
		if (chkFavWatchlist.isChecked()) {
			editor.putString("isFavorites", "TRUE");
		} else {
			editor.putString("isFavorites", "FALSE");
		}
		if (chkReminderWatchlist.isChecked()) {
			editor.putString("isReminders", "TRUE");
		} else {
			editor.putString("isReminders", "FALSE");
		}

		// commit writes synchronously, so the values are stored before the flag is raised and the
		// screen closes.
		editor.commit();
		// A static flag in WellaRiaConstant that marks the saved filter as changed.
		WellaRiaConstant.isWatchlistFilterChanged = true;
		finish();
	}

	private void getPrefrenceWatchlist() {

		// Mode 0 is MODE_PRIVATE, the same file that savePrefrenceWatchlist writes.
		SharedPreferences watchlistPref = getSharedPreferences("WATCHLISTPREF",
				0);
		isRec = watchlistPref.getString("isRecommendations", "TRUE");
		isFav = watchlistPref.getString("isFavorites", "TRUE");
		isRem = watchlistPref.getString("isReminders", "TRUE");
		// The comparison ignores case, so "true" also checks the switch and any other value
		// unchecks it. Because a missing key reads as "TRUE", a first visit shows all three
		// switches on.
		if (isRec.equalsIgnoreCase("TRUE")) {
			chkRecommendationWatchlist.setChecked(true);
		} else {
			chkRecommendationWatchlist.setChecked(false);
		}
		if (isFav.equalsIgnoreCase("TRUE")) {
			chkFavWatchlist.setChecked(true);
		} else {
			chkFavWatchlist.setChecked(false);
		}
		if (isRem.equalsIgnoreCase("TRUE")) {
			chkReminderWatchlist.setChecked(true);
		} else {
			chkReminderWatchlist.setChecked(false);
		}

	}

	@Override
	protected void onDestroy() {
		// The earlier default is restored only when this screen's handler is still installed, so a
		// handler set later elsewhere is left alone.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
