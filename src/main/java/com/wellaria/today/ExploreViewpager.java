/*
 * Shows a movies screen with one swipeable page per language and a floating button that opens a
 * picker of eight day choices: today, the next six days, or all seven days. onCreate builds the
 * day picker through setUpFAB, then exploretabsNew builds the language list, the pager adapter and
 * the matching action-bar tabs. A pair of listeners keeps the pager and the tabs in step. Tapping
 * a day passes a time string, a flag and a label to onRefreshEvent, highlights that choice and
 * rebuilds the pages. While the activity lives, it installs its own default uncaught-exception
 * handler, which sends the user back to Homepage and ends the process.
 */
package com.wellaria.today;

import amulyakhare.textdrawable.TextDrawable;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.whatson.myactivity.MySherlockFragmentActivity;
import com.wellaria.adapterlist.ViewPagerAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.ActionBarHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class ExploreViewpager extends MySherlockFragmentActivity {
    
    /**
     * The default handler that was installed before this activity replaced it; onDestroy puts it
     * back.
     */
    public Thread.UncaughtExceptionHandler androidDefaultUEH;
    String displayToday, displayTomorrow, parameterToday, parameterTomorrow;
    String displayOne, displayTwo, displayThree, displayFour, displayFive, parameterOne, parameterTwo, parameterThree, parameterFour, parameterFive;
    /**
     * Index of the page last selected in the pager; pageRefresh reads it to return to the same
     * page after the adapter is reattached.
     */
    private int currentPosition;
    private SimpleDateFormat dateFormat;
    List<String> listlanguages;
    ViewPagerAdapter adp;
    ViewPager viewpager;
    /**
     * Receives each day choice. It is public and never assigned in this class, so it must be set
     * before any day option is tapped.
     */
    public MainInterface onRefreshEvent;
    ActionBar actionBar;
    Menu mainMenu;
    MenuItem subMenu1Item;
    SubMenu subMenu;
    String userlanguages, userId;
    private Button lblChoseDate;
    public FloatingActionButton fabActionBtn;
    boolean isFirstTime = true;

    /**
     * Logs the crash, starts Homepage with NO_HISTORY and CLEAR_TOP so it sits on top of a cleared
     * task, finishes this activity and kills the process, so the app restarts from Homepage and
     * does not stay in a broken state.
     */
    public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

        public void uncaughtException(Thread thread, Throwable e) {
            Log.e("TestApplication", "Uncaught exception is: ", e);

            Intent intent = new Intent(ExploreViewpager.this,
                    Homepage.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };
    private RelativeLayout fabMenu;
    private LinearLayout First, Second,Third, Fourth, Fifth, Sixth, Seventh, Eighth;
    /**
     * Labels for the seven single days, by day index 0 to 6: "Today", "Tomorrow", then full
     * weekday-and-date labels. Each day listener passes its entry as the display label.
     */
    private CharSequence[] dispDate;
    private TextView firstTxt, secondTxt, thirdTxt, fourthTxt, fifthTxt, sixthTxt, seventhTxt, eighthTxt;
    /**
     * Holds the eight option labels in picker order, so that changeSelection can reset all of them
     * before it highlights one.
     */
    ArrayList<TextView> txtLabels = new ArrayList<TextView>();
    private FloatingActionButton firstBtn, secondBtn, thirdBtn, forthBtn, fifthBtn, sixthBtn, seventhBtn, eighthBtn;
    /**
     * Holds the eight round buttons in the same order as txtLabels. Each button's tag holds the
     * text it draws, which changeSelection uses to redraw it.
     */
    ArrayList<FloatingActionButton> btnLabels = new ArrayList<FloatingActionButton>();
	private FloatingActionButton first;
	private FloatingActionsMenu fMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Picks the toggle icon from the stored movies preference: "4" gives toggle_2, "2" gives
        // toggle_1, and any other value gives toggle_4.
        String btnTag = WellaRiaConstant.getMoviesPref(ExploreViewpager.this);
        if (btnTag.equalsIgnoreCase("4")) {
            menu.add(0, WellaRiaConstant.ACTION_MOVIE, 100, "Toggle").setIcon(R.drawable.toggle_2).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        } else if (btnTag.equalsIgnoreCase("2")) {
            menu.add(0, WellaRiaConstant.ACTION_MOVIE, 100, "Toggle").setIcon(R.drawable.toggle_1).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        } else {
            menu.add(0, WellaRiaConstant.ACTION_MOVIE, 100, "Toggle").setIcon(R.drawable.toggle_4).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        MenuInflater mMenuInflater = getMenuInflater();

        subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");

        // Build.VERSION.SDK is a string, so it is parsed first. API 22 and above gets the material
        // menu resources, and lower versions get the older ones.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) > 21) {

            // A userId of "" or "0" means no one is signed in, so the menu variant with a login
            // entry is inflated.
            if (userId.equals("") || userId.equalsIgnoreCase("0")) {
                mMenuInflater.inflate(R.menu.actionmenuwithlogin_material,
                        subMenu);
            } else {
                mMenuInflater.inflate(R.menu.actionmenu_material,
                        subMenu);
            }

        } else {

            if (userId.equals("") || userId.equalsIgnoreCase("0")) {
                mMenuInflater.inflate(R.menu.actionmenuswithlogin,
                        subMenu);


            } else {
                mMenuInflater.inflate(R.menu.actionmenus,
                        subMenu);
            }

        }
        subMenu1Item = subMenu.getItem();
        subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
        subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        // Kept so that the hardware menu key in onKeyUp can open the More submenu.
        mainMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return WellaRiaConstant.actionbarItemEventsFragment(item,
                ExploreViewpager.this, userId);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the More submenu by its id, as if its action-bar item had been
        // tapped.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
            return true;
        }

        else if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back first closes the day picker if it is open. Only when the picker is closed does
            // Back clear the shared start flag and the date range and leave the screen. Returning
            // true in both cases stops the key from being handled again.
            if (fabMenu.getVisibility() == View.VISIBLE) {
                closeAnimation();
            } else {
                WellaRiaConstant.isFromStart=false;
            	WellaRiaConstant.fromDate = "";
                WellaRiaConstant.toDate = "";
                finish();
                super.onBackPressed();
            }
            return true;
        }
        return false;
    }

    private ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        // Pager-to-tab half of the sync. It stores the position for pageRefresh and selects the
        // matching tab, which works because the tabs are added in the same order as the adapter's
        // pages.
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            currentPosition = position;
            actionBar.setSelectedNavigationItem(position);

        }

    };

    private ActionBar.TabListener tabListener = new ActionBar.TabListener() {

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            viewpager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }

    };

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a user id that may have been changed on another screen, and
        // invalidateOptionsMenu rebuilds the menu so it shows the login or the signed-in variant
        // to match.
        userId = WellaRiaConstant.USERId;
        invalidateOptionsMenu();
        // The tabs are rebuilt on every resume unless the shared isFromStart flag is set. On the
        // first start, onCreate has already called exploretabsNew once.
        if(!WellaRiaConstant.isFromStart)
        exploretabsNew();
            // The flag is set back to true before the message is shown, so the "not available on
            // your operator" message appears once for each time other code clears the flag.
            if (!WellaRiaConstant.isChannelInHeadend) {
                WellaRiaConstant.isChannelInHeadend = true;
                ToastHelper.makeCrouton(
                        ExploreViewpager.this,
                        WellaRiaConstant.ChannelDisplayName
                                + " is not available on your operator"
                                + WellaRiaConstant
                                .getOperatorName(ExploreViewpager.this), Toast.LENGTH_LONG);
            }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_pager_main);

        // The current default handler is saved before it is replaced, so that onDestroy can
        // restore it.
        androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(handler);
        getWindow().setBackgroundDrawable(null);

        WellaRiaConstant.googleAnalyticTracker(this, "Movies");
        lblChoseDate = (Button) findViewById(R.id.lblChoseDate);
        
        // setUpFAB must run before checkVisiblityChoseDate and exploretabsNew: it finds the picker
        // views and fills dispDate and the option tags that the click handlers and changeSelection
        // depend on.
        setUpFAB();
        checkVisiblityChoseDate();
        SharedPreferences sharedPreferences = getSharedPreferences("USER_DETAIL", 0);
        // A missing stored id defaults to "0", which the menu code treats as signed out. The value
        // is also published to WellaRiaConstant.USERId, which onResume reads back.
        userId = sharedPreferences.getString("USERID", "0");
        WellaRiaConstant.USERId = userId;

        exploretabsNew();

    }

    @Override
    protected void onDestroy() {
        // The saved handler is restored only if this activity's handler is still the default. That
        // way a handler installed later by other code is not overwritten.
        if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
            Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
        }
        super.onDestroy();
    }

	private void checkVisiblityChoseDate() {
		SharedPreferences sharedPreferences = getSharedPreferences(WellaRiaConstant.PrefrenceHelpID, MODE_PRIVATE);
        // The "choose date" hint shows until the preference is set to "FALSE". A missing key
        // counts as "TRUE", so first-time users see the hint. Tapping the floating button sets it
        // to "FALSE".
        if(sharedPreferences.getString("ISCHANNELDETAILSFIRSTTIME", "TRUE").equalsIgnoreCase("TRUE"))
        {
        	lblChoseDate.setVisibility(View.VISIBLE);
        }else
        {
        	lblChoseDate.setVisibility(View.INVISIBLE);
        }
		
	}
    
    @SuppressWarnings("unchecked")
    public void changeSelection(TextView view, FloatingActionButton fbutton)
    {
        // First resets every label and every round button to the unselected look: a purple-edged
        // label with tab-colored text, and a white circle with tab-colored text. It then inverts
        // the colors on the chosen pair. Each button is redrawn from its tag, so setViewLabels
        // must have tagged all eight buttons before this runs.
        for (int i = 0; i < txtLabels.size(); i++)
		{
			setBackgroundCompat(getResources().getDrawable(R.drawable.roundedpurpleedge), txtLabels.get(i));
			txtLabels.get(i).setTextColor(getResources().getColor(R.color.actionmenutab));
        }
        for (int i = 0; i < btnLabels.size(); i++)
        {
            setBackgroundCompat(TextDrawable.builder().beginConfig().withBorder(2).textColor(getResources().getColor(R.color.actionmenutab)).endConfig().buildRound(btnLabels.get(i).getTag().toString(), getResources().getColor(R.color.white)), btnLabels.get(i));
        }

		setBackgroundCompat(getResources().getDrawable(R.drawable.roundedwhiteedge), view);
		view.setTextColor(Color.WHITE);
		setBackgroundCompat(TextDrawable.builder().beginConfig().withBorder(2).textColor(getResources().getColor(R.color.white)).endConfig().buildRound(fbutton.getTag().toString(), getResources().getColor(R.color.actionmenutab)), fbutton);
    }
    
    @SuppressWarnings("deprecation")
    private void setUpFAB()
    {
        // The main button is also stored in WellaRiaConstant.fabActionBtn, so code outside this
        // activity can reach it.
        fabActionBtn = (FloatingActionButton) findViewById(R.id.mainActionButton);
        fabActionBtn.setImageDrawable(getResources().getDrawable(R.drawable.fabnew));
		WellaRiaConstant.fabActionBtn = fabActionBtn;
        setBackgroundCompat(TextDrawable.builder().buildRound("", getResources().getColor(R.color.actionmenutab)), fabActionBtn);
        this.fabMenu = (RelativeLayout) findViewById(R.id.menuActionButtons);

        First = (LinearLayout) findViewById(R.id.First);
        First.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();

            	// The first option sends the current time to the minute rather than the midnight
            	// value stored in its tag. For example, at 14:07 the string ends in "1407".
            	Calendar c = Calendar.getInstance(); 
        	    dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
            
				System.out.println("Today: " + dateFormat.format(c.getTime()));
        	    String date = dateFormat.format(c.getTime()).toString();
            
                onRefreshEvent.doRefresh(date, "false", dispDate[0].toString());
                changeSelection(firstTxt, firstBtn);
                pageRefresh();
            }
        });

        Second = (LinearLayout) findViewById(R.id.Second);
        Second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();
                // Days two to seven send their label's tag, which is the yyyyMMdd0000 midnight
                // string set in setViewLabels, together with "false" and the matching dispDate
                // entry.
                onRefreshEvent.doRefresh(secondTxt.getTag().toString(), "false", dispDate[1].toString());
                changeSelection(secondTxt, secondBtn);
                pageRefresh();
            }
        });

        Third = (LinearLayout) findViewById(R.id.Third);
        Third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();
                onRefreshEvent.doRefresh(thirdTxt.getTag().toString(), "false", dispDate[2].toString());
                changeSelection(thirdTxt, thirdBtn);
                pageRefresh();
            }
        });

        Fourth = (LinearLayout) findViewById(R.id.Fourth);
        Fourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();
                onRefreshEvent.doRefresh(fourthTxt.getTag().toString(), "false", dispDate[3].toString());
                changeSelection(fourthTxt, forthBtn);
                pageRefresh();
            }
        });

        Fifth = (LinearLayout) findViewById(R.id.Fifth);
        Fifth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();
                onRefreshEvent.doRefresh(fifthTxt.getTag().toString(), "false", dispDate[4].toString());
                changeSelection(fifthTxt, fifthBtn);
                pageRefresh();
            }
        });

        Sixth = (LinearLayout) findViewById(R.id.Sixth);
        Sixth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();
                onRefreshEvent.doRefresh(sixthTxt.getTag().toString(), "false", dispDate[5].toString());
                changeSelection(sixthTxt, sixthBtn);
                pageRefresh();
            }
        });

        Seventh = (LinearLayout) findViewById(R.id.Seventh);
        Seventh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();
                onRefreshEvent.doRefresh(seventhTxt.getTag().toString(), "false", dispDate[6].toString());
                changeSelection(seventhTxt, seventhBtn);
                pageRefresh();
            }
        });

        Eighth = (LinearLayout) findViewById(R.id.Eighth);
        Eighth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();
            	GregorianCalendar gc = new GregorianCalendar(); 
            	SimpleDateFormat sdf = null;
            	// round the current time down to the half hour
            		if (gc.getTime().getMinutes() >= 30) {
            			sdf = new SimpleDateFormat("yyyyMMddHH30");
            			}
            		else
            		{
            			sdf = new SimpleDateFormat("yyyyMMddHH00");
            		}
            	Date date = gc.getTime();
            	DateFormat formatter = DateFormat.getDateInstance(DateFormat.FULL, Locale.US);
            	String dateNew = sdf.format(date);
            	// The all-days option reuses dispDate[6], the seventh day's label, as its display
            	// label.
            	onRefreshEvent.doRefresh(dateNew, "true", dispDate[6].toString());
                changeSelection(eighthTxt, eighthBtn);
                pageRefresh();
            }
        });

        firstTxt = (TextView) findViewById(R.id.firstTxt);
        secondTxt = (TextView) findViewById(R.id.secondTxt);
        thirdTxt = (TextView) findViewById(R.id.thirdTxt);
        fourthTxt = (TextView) findViewById(R.id.fourthTxt);
        fifthTxt = (TextView) findViewById(R.id.fifthTxt);
        sixthTxt = (TextView) findViewById(R.id.sixthTxt);
        seventhTxt = (TextView) findViewById(R.id.seventhTxt);
        eighthTxt = (TextView) findViewById(R.id.eighthTxt);

        txtLabels.add(firstTxt);
        txtLabels.add(secondTxt);
        txtLabels.add(thirdTxt);
        txtLabels.add(fourthTxt);
        txtLabels.add(fifthTxt);
        txtLabels.add(sixthTxt);
        txtLabels.add(seventhTxt);
        txtLabels.add(eighthTxt);

        firstBtn = (FloatingActionButton) findViewById(R.id.firstBtn);
        secondBtn = (FloatingActionButton) findViewById(R.id.secondBtn);
        thirdBtn = (FloatingActionButton) findViewById(R.id.thirdBtn);
        forthBtn = (FloatingActionButton) findViewById(R.id.forthBtn);
        fifthBtn = (FloatingActionButton) findViewById(R.id.fifthBtn);
        sixthBtn = (FloatingActionButton) findViewById(R.id.sixthBtn);
        seventhBtn = (FloatingActionButton) findViewById(R.id.seventhBtn);
        eighthBtn = (FloatingActionButton) findViewById(R.id.eighthBtn);

        btnLabels.add(firstBtn);
        btnLabels.add(secondBtn);
        btnLabels.add(thirdBtn);
        btnLabels.add(forthBtn);
        btnLabels.add(fifthBtn);
        btnLabels.add(sixthBtn);
        btnLabels.add(seventhBtn);
        btnLabels.add(eighthBtn);
        
        // Runs after txtLabels and btnLabels are filled and the eight views are found, because
        // setViewLabels draws and tags those views.
        ShowDayPopUp();

        // Tapping the backdrop of the open picker closes it.
        fabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAnimation();
            }
        });

        fabActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// The first tap on the main button saves "FALSE" so the hint stays hidden on later
            	// visits, hides the hint now and opens the picker.
            	SharedPreferences sharedPreferences = getSharedPreferences(WellaRiaConstant.PrefrenceHelpID, MODE_PRIVATE);
            	SharedPreferences.Editor editor=sharedPreferences.edit();
            	editor.putString("ISCHANNELDETAILSFIRSTTIME", "FALSE");
            	editor.commit(); 
                lblChoseDate.setVisibility(View.INVISIBLE);
                openAnimation();
            }
        });
        
    }

    protected void ShowDayPopUp() {
    	
        // Steps one calendar, a day at a time, through today and the next six days. add carries
        // over month and year ends, so the last day of a month is followed by the first of the
        // next.
        GregorianCalendar gc = new GregorianCalendar();
        // Digits are literal text here, so each parameter is that day's date followed by "0000",
        // which is midnight. The display formatter always puts a literal comma after the weekday
        // name, and setViewLabels relies on that comma.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd0000");
        Date date = gc.getTime();
SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd MMM");
        
		
		//Today
		displayToday= formatter.format(date);
		 parameterToday = sdf.format(date);
		
		//Tomorrow
		gc.add(Calendar.DAY_OF_MONTH, 1);
		date=gc.getTime();
		displayTomorrow= formatter.format(date);
		parameterTomorrow = sdf.format(date);
        
		gc.add(Calendar.DAY_OF_MONTH, 1);
		date=gc.getTime();
		displayOne= formatter.format(date);
		parameterOne = sdf.format(date);
		System.out.println("date new parameter One----"+parameterOne);
        
		gc.add(Calendar.DAY_OF_MONTH, 1);
		date = gc.getTime();
		displayTwo= formatter.format(date);
		System.out.println("displayTwo---"+displayTwo);
		parameterTwo = sdf.format(date);
		System.out.println("date new parameter 2---"+parameterTwo);
        
		gc.add(Calendar.DAY_OF_MONTH, 1);
		date = gc.getTime();
		displayThree= formatter.format(date);
		System.out.println("day after 3---"+displayThree);
		parameterThree = sdf.format(date);
		System.out.println("date new parameter 3---"+parameterThree);
        
		gc.add(Calendar.DAY_OF_MONTH, 1);
		date = gc.getTime();
		displayFour= formatter.format(date);
		System.out.println("displayFour 4---"+displayFour);
		parameterFour = sdf.format(date);
		System.out.println("date new parameter 4---"+parameterFour);
		
		gc.add(Calendar.DAY_OF_MONTH, 1);
		date = gc.getTime();
		displayFive = formatter.format(date);
		System.out.println("displayFive 5---"+displayFive);
		parameterFive = sdf.format(date);
		System.out.println("date new parameter 5---"+parameterFive);
        
        // Both arrays are indexed by day, 0 for today to 6 for six days ahead. dispDate replaces
        // the first two labels with "Today" and "Tomorrow".
        final CharSequence[] dateParameter = {parameterToday, parameterTomorrow, parameterOne, parameterTwo, parameterThree, parameterFour, parameterFive};
		dispDate =  new CharSequence[] {"Today", "Tomorrow", displayOne, displayTwo, displayThree, displayFour, displayFive};
		setViewLabels(dispDate, dateParameter);
        
    }

    @SuppressWarnings("unchecked")
	private void setViewLabels(CharSequence[] label, CharSequence[] date)
    {
        // The all-days option starts out highlighted, and its button is drawn and tagged with "A".
        setBackgroundCompat(getResources().getDrawable(R.drawable.roundedwhiteedge), eighthTxt);
        eighthTxt.setTextColor(Color.WHITE);
        setBackgroundCompat(TextDrawable.builder().beginConfig().withBorder(2).textColor(getResources().getColor(R.color.white)).endConfig().buildRound("A", getResources().getColor(R.color.actionmenutab)), eighthBtn);
        eighthBtn.setTag("A");
        // substring(6, 8) takes the day-of-month digits of a yyyyMMdd0000 parameter: characters 0
        // to 3 are the year, 4 and 5 the month, and 6 and 7 the day. A day of 5 therefore shows
        // "05". The same text is stored as the tag, so changeSelection can redraw the button.
        setBackgroundCompat(TextDrawable.builder().beginConfig().withBorder(2).textColor(getResources().getColor(R.color.actionmenutab)).endConfig().buildRound(date[0].toString().substring(6, 8), getResources().getColor(R.color.white)), firstBtn);
        firstBtn.setTag(date[0].toString().substring(6, 8));
        setBackgroundCompat(TextDrawable.builder().beginConfig().withBorder(2).textColor(getResources().getColor(R.color.actionmenutab)).endConfig().buildRound(date[1].toString().substring(6, 8), getResources().getColor(R.color.white)), secondBtn);
        secondBtn.setTag(date[1].toString().substring(6, 8));
        setBackgroundCompat(TextDrawable.builder().beginConfig().withBorder(2).textColor(getResources().getColor(R.color.actionmenutab)).endConfig().buildRound(date[2].toString().substring(6, 8), getResources().getColor(R.color.white)), thirdBtn);
        thirdBtn.setTag(date[2].toString().substring(6, 8));
        setBackgroundCompat(TextDrawable.builder().beginConfig().withBorder(2).textColor(getResources().getColor(R.color.actionmenutab)).endConfig().buildRound(date[3].toString().substring(6, 8), getResources().getColor(R.color.white)), forthBtn);
        forthBtn.setTag(date[3].toString().substring(6, 8));
        setBackgroundCompat(TextDrawable.builder().beginConfig().withBorder(2).textColor(getResources().getColor(R.color.actionmenutab)).endConfig().buildRound(date[4].toString().substring(6, 8), getResources().getColor(R.color.white)), fifthBtn);
        fifthBtn.setTag(date[4].toString().substring(6, 8));
        setBackgroundCompat(TextDrawable.builder().beginConfig().withBorder(2).textColor(getResources().getColor(R.color.actionmenutab)).endConfig().buildRound(date[5].toString().substring(6, 8), getResources().getColor(R.color.white)), sixthBtn);
        sixthBtn.setTag(date[5].toString().substring(6, 8));
        setBackgroundCompat(TextDrawable.builder().beginConfig().withBorder(2).textColor(getResources().getColor(R.color.actionmenutab)).endConfig().buildRound(date[6].toString().substring(6, 8), getResources().getColor(R.color.white)), seventhBtn);
        seventhBtn.setTag(date[6].toString().substring(6, 8));

        // Each label's tag holds the full parameter string, which the click handlers for days two
        // to seven send as their time value.
        firstTxt.setText(label[0]);
        firstTxt.setTag(date[0]);
        secondTxt.setText(label[1]);
        secondTxt.setTag(date[1]);
        // from the third day on, only the weekday name is shown
        thirdTxt.setText(label[2].toString().substring(0, label[2].toString().indexOf(",")));
        thirdTxt.setTag(date[2]);
        fourthTxt.setText(label[3].toString().substring(0, label[3].toString().indexOf(",")));
        fourthTxt.setTag(date[3]);
        fifthTxt.setText(label[4].toString().substring(0, label[4].toString().indexOf(",")));
        fifthTxt.setTag(date[4]);
        sixthTxt.setText(label[5].toString().substring(0, label[5].toString().indexOf(",")));
        sixthTxt.setTag(date[5]);
        seventhTxt.setText(label[6].toString().substring(0, label[6].toString().indexOf(",")));
        seventhTxt.setTag(date[6]);
        eighthTxt.setText("All 7 days");
        eighthTxt.setTag("A");
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void setBackgroundCompat(Drawable drawable, View v)
    {
        // setBackground exists only from API 16 on. Older versions use the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= 16)
            v.setBackground(drawable);
        else
            v.setBackgroundDrawable(drawable);
    }

    private void closeAnimation()
    {
        // Scales height from full to zero with the pivot at the bottom edge, so the picker
        // collapses downward over 300 ms. fillAfter is false, so the scale is not kept afterward.
        // Visibility is switched at once: the picker hides and the main button comes back.
        ScaleAnimation shrink =  new ScaleAnimation(1f, 1f, 1f, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        shrink.setDuration(300);
        shrink.setFillAfter(false);
        fabMenu.startAnimation(shrink);
        fabMenu.setVisibility(View.INVISIBLE);
        fabActionBtn.setVisibility(View.VISIBLE);
    }

    private void openAnimation()
    {
        // The reverse of closeAnimation. Height grows from zero to full out of the bottom edge and
        // slows as it ends. The main button is hidden while the picker shows.
        ScaleAnimation shrink =  new ScaleAnimation(1f, 1f, 0.0f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        shrink.setInterpolator(new DecelerateInterpolator());
        shrink.setDuration(300);
        shrink.setFillAfter(false);
        fabMenu.startAnimation(shrink);
        fabActionBtn.setVisibility(View.INVISIBLE);
        fabMenu.setVisibility(View.VISIBLE);
    }

    private void exploretabsNew() {


        // Inserting each name at index 0 gives the default list [Arabic, English]. These are used
        // for anyone signed out or without a saved language choice.
        listlanguages = new ArrayList<String>();

        listlanguages.add(0, "English");
        listlanguages.add(0, "Arabic");


        if (userId != null && !userId.equalsIgnoreCase("0") && !userId.equalsIgnoreCase("")) {
            SharedPreferences pref = getSharedPreferences("PREF_DETAIL", 0); // 0 - for private mode
            userlanguages = pref.getString("LANGUAGE", "");
            // The saved languages are a comma list. ", " is first turned into "," so the split
            // leaves no leading spaces. For example, "Hindi, English" becomes "Hindi,English" and,
            // after sorting, [English, Hindi].
            userlanguages = userlanguages.replaceAll(", ", ",");
            if (!userlanguages.equalsIgnoreCase("") && !userlanguages.equalsIgnoreCase("none")) {


                listlanguages.remove("Arabic");
                listlanguages.remove("English");

                listlanguages = new ArrayList<String>(Arrays.asList(userlanguages
                        .split(",")));
                Collections.sort(listlanguages);
            }
        }

        // The language count is published on WellaRiaConstant.ExploreTabs. Pages and tabs are
        // built only when there is at least one language.
        WellaRiaConstant.ExploreTabs = listlanguages.size();

        if (WellaRiaConstant.ExploreTabs > 0) {


            viewpager = (ViewPager) findViewById(R.id.pager);

            viewpager.setOnPageChangeListener(onPageChangeListener);

            // The adapter gets the same language list that addActionBarTabs walks, so page i and
            // tab i stand for the same language.
            adp = new ViewPagerAdapter(getSupportFragmentManager(),
                    listlanguages, getSupportActionBar(), viewpager);

            if (viewpager != null) {
                // Clears the pages the adapter is holding before it is attached to the pager.
                adp.removePages();
            }
            viewpager.setAdapter(adp);


            addActionBarTabs();



        }
    }

    private void addActionBarTabs() {

        actionBar = getSupportActionBar();
        
        // Hides the standard icon and title and shows a custom "Movies" title view, painted in the
        // tab color on both the bar and its stacked tab row.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setIcon(null);
        actionBar.setTitle("");
        
        actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(ActionBarHelper.with(this).getActionBarWithTitle("Movies"));
		
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionmenutab)));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionmenutab)));

        // One tab per language, in list order, each wired to tabListener, so tab indices match
        // page indices.
        for (String listlanguage : listlanguages) {

            ActionBar.Tab tabDemo = actionBar.newTab().setText(listlanguage)
                    .setTabListener(tabListener);
            actionBar.addTab(tabDemo);
        }
        // Set the Navigation Mode as Tabs
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    }

    public void pageRefresh()
    {
        // The pager's child views are removed and the same adapter is attached again, which makes
        // the pages rebuild for the new day choice. The saved position is copied to a local first,
        // so the page shown before the reset is the one restored afterward.
        if (viewpager != null)
            viewpager.removeAllViews();
        int currentPosition = this.currentPosition;
        viewpager.setAdapter(adp);
        viewpager.setCurrentItem(currentPosition);
    }
}
