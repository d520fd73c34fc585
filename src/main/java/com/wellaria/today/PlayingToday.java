/*
 * Shows today's programmes for one genre in a list, and opens a detail screen when a programme is
 * tapped. onCreate wires twelve genre buttons and a back button to onClick, and each genre button
 * sets the genre and calls GetList; the Film genre loads first. GetList fetches and parses the
 * day's programmes on a worker thread, copies their fields into static parallel arrays, and builds
 * the rows and the adapter. It then swaps in the parsed reply, adapter and click listener together
 * on the UI thread. A tap copies the chosen programme's ids and start time into static fields of
 * WellaRiaConstant, then starts the detail activity.
 */
package com.wellaria.today;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources.NotFoundException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.whatson.myactivity.MyActivity;
import com.wellaria.adapterlist.PlayingTodayAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.TopProgramByDateMain;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlayingToday extends MyActivity implements OnClickListener{
	
	/**
	 * Genre key of the latest request; static, so it is shared across every instance of this
	 * activity.
	 */
	public static String GENREConstant; 
	
	public Context context;
	
	PlayingToday activity;
	/**
	 * The default handler that was in place before onCreate replaced it, kept so onDestroy can put
	 * it back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	/**
	 * Row count read by buildListForSimpleAdapter; GetList sets it equal to numberOfProg once the
	 * arrays are allocated.
	 */
	public static int numberOfItem;
	public static int numberOfProg;
	private static String Prog_Detail=WellaRiaConstant.PROGRAM_DETAIL;
	public TopProgramByDateMain topprog;
	/**
	 * Parallel arrays indexed by programme position and reallocated by each GetList to the reply's
	 * size; static, so all instances share them.
	 */
	public static String[] prograName = null;
	public static String[] programImage = null;
	public static String[] languageProg = null;
	public static String[] genreProg = null;
	public static String[] time = null;
	public static String[] channel = null;
	public static String[] filterArray = null;
	public static String[] channalLogo = null;
	public static String[] lcn = null;
	/**
	 * Read from the USER_DETAIL preferences in onCreate, defaulting to "0" when no USERID is
	 * stored, and substituted into the request.
	 */
	public String userId;
	
	public String TAG="Json - Playing Today";
	 
	Button TV_Show,Business,Childrens,Documentary,Entertainment,Film,Food,Music,News,Radio_Shows,Religious,Sport,TV_Guidance,back_btn;

    ListView list;
    private ProgressDialog progressDialog;
    PlayingTodayAdapter adapter;
    
    /**
     * Replaced by the rows built in GetList; the adapter itself is given the parsed programme list
     * rather than these rows.
     */
    List<ListFields> MainList = new ArrayList<ListFields>();
    
    ImageView homeButton;
    
	/**
	 * Installed process-wide in onCreate, so it receives uncaught throwables from any thread
	 * without its own handler, not only the UI thread.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		  @Override
		  public void uncaughtException(Thread thread, Throwable exception) 
		  {
			// Log the crash, return to the home page and kill the process
			Log.e("TestApplication", "Uncaught exception is: ", exception);
			Intent intent = new Intent(PlayingToday.this, Homepage.class);
			// CLEAR_TOP removes activities above an existing Homepage in the task, and NO_HISTORY
			// keeps the started Homepage out of the back stack once the user leaves it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);   
		    startActivity(intent);
		    finish();
		    android.os.Process.killProcess(android.os.Process.myPid());
		  }
	};
    
	@Override
	public void onStart() {
		
		super.onStart();
		
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Build the List-rows which need to show in ListView.
	 */
	private List<ListFields> buildListForSimpleAdapter() {
         List<ListFields> datalist = new ArrayList<ListFields>();
		try {
			// Builds one ListFields per index below numberOfItem, taking that index from every
			// parallel array plus the fixed values "false" and "". Any exception ends the loop,
			// and the rows built so far are returned.
			for (int i = 0; i < numberOfItem; i++) {

				datalist.add(new ListFields(prograName[i], programImage[i],
						languageProg[i], genreProg[i], time[i], channel[i],
						channalLogo[i],"false",lcn[i],""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return datalist;
	}
		
	//--------------------------------------------------------
	//---------------------- On Click ------------------------
	//--------------------------------------------------------
	@Override
	public void onClick(View v) {		
				
		// Each tap starts its own request thread, so the list ends up showing whichever reply
		// reaches the UI thread last.
		if(v==Business){
			GENREConstant="Business_and_Finance";
			GetList(GENREConstant,"Nothing");			
		}
		
		if(v==Childrens){			
			GENREConstant="Childrens";				
			GetList(GENREConstant,"Nothing");				
			
			}		
		if(v==Documentary){			
			GENREConstant="Documentary";								
			GetList(GENREConstant,"Nothing");
			}		
		if(v==Entertainment){
			GENREConstant="Entertainment";								
			GetList(GENREConstant,"Nothing");
			}		
		if(v==Film){
			GENREConstant="Film";							
			GetList(GENREConstant,"Nothing");
			}
		
		if(v==Food){			
			GENREConstant="Food";	
			GetList(GENREConstant,"Nothing");
			}
		
		if(v==News){			
			GENREConstant="News";								
			GetList(GENREConstant,"Nothing");
			}
		
		if(v==Music){			
			GENREConstant="Music";
			GetList(GENREConstant,"Nothing");
			}
	
		if(v==Radio_Shows){
			GENREConstant="Radio_Shows";								
			GetList(GENREConstant,"Nothing");
			}
		
		if(v==Religious){			
			GENREConstant="Religious";	
			GetList(GENREConstant,"Nothing");
			}
		
		if(v==Sport){
			GENREConstant="Sport";								
			GetList(GENREConstant,"Nothing");
			}
			
		if(v==TV_Show){
			GENREConstant="TV_Show";	
			GetList(GENREConstant,"Nothing");
			}
		// The header back button closes this screen; the genre buttons keep it open and reload the
		// list.
		if(v==back_btn){
			finish();
			}
		}
	
	//--------------------------------------------------------
	//---------------------- On Create ------------------------
	//--------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
						
		super .onCreate(savedInstanceState);						
		// Must come before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);					
		setContentView(R.layout.listmain);			
		
		// Saves the current default handler before replacing it, so onDestroy can restore it.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler() ;  
		Thread.setDefaultUncaughtExceptionHandler(handler); 
		
		context=this;
		homeButton = (ImageView)findViewById(R.id.logoWOI);		
		SharedPreferences userprefs = getSharedPreferences("USER_DETAIL", 0);
		userId = userprefs.getString("USERID", "0");
		 
		
		// Opens Homepage on top of this screen without finishing it or setting any flags, unlike
		// the crash handler.
		homeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				Intent intent=new Intent(PlayingToday.this,Homepage.class);
				startActivity(intent);
				
			}
		});		
		activity=this;		
		list = (ListView)findViewById(R.id.list);			
		
		Business=(Button)findViewById(R.id.buttonPTBusiness);
		Childrens=(Button)findViewById(R.id.buttonPTChildrens);
		Documentary=(Button)findViewById(R.id.buttonPTDocumentary);
		Entertainment=(Button)findViewById(R.id.buttonPTEntertainment);
		Film=(Button)findViewById(R.id.buttonPTFilm);
		Food=(Button)findViewById(R.id.buttonPTFood);
		Music=(Button)findViewById(R.id.buttonPTMusic);
		News=(Button)findViewById(R.id.buttonPTNews);
		Radio_Shows=(Button)findViewById(R.id.buttonPTRadio_Shows);
		Religious=(Button)findViewById(R.id.buttonPTReligious);
		Sport=(Button)findViewById(R.id.buttonPTSport);
		TV_Show=(Button)findViewById(R.id.buttonPTTV_Show);
		back_btn=(Button)findViewById(R.id.headerbackbtn);	
		
		
		Business.setOnClickListener(this);
		Childrens.setOnClickListener(this);
		Documentary.setOnClickListener(this);
		Entertainment.setOnClickListener(this);
		Film.setOnClickListener(this);
		Food.setOnClickListener(this);
		Music.setOnClickListener(this);
		News.setOnClickListener(this);
		Radio_Shows.setOnClickListener(this);
		Religious.setOnClickListener(this);
		Sport.setOnClickListener(this);
		TV_Show.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		
		// Film is the genre shown on first open, before any button is tapped.
		GENREConstant="Film";
		GetList(GENREConstant,"Nothing");

	}
	
	@Override
    public void onDestroy() {
        // GetList's worker thread assigns adapter only after a reply is parsed, so it may still be
        // null here; when it is set, its image loader thread is stopped.
        if (adapter != null) {
            adapter.imageManager.stopThread();
        }
        // Restores the saved handler only if ours is still the default, so a handler that other
        // code installed later stays in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == handler)
            Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
        super.onDestroy();
	}
	
	private void GetList(final String Genrelist,String Filterlist){
		// The request runs on a worker thread, and the rows are set on the UI thread.
		new Thread() {
			public void run() {
		try {		
			
			Gson gsone 					= new Gson();
			
			// yyyyMMdd gives the current day as eight digits, year then month then day, in the
			// device's default time zone.
			SimpleDateFormat sdf 		=new SimpleDateFormat("yyyyMMdd",Locale.ENGLISH);
			Date d 						= new Date();
			
			// Fill in the placeholders of the programmes-by-date request template
			String urlweb	= getResources().getString(R.string.ProgrammesbyDate).replaceAll("<DATE>", sdf.format(d)).replaceAll("<GENRE>", Genrelist).replaceAll("<USERID>", userId).replaceAll("<STROPERATORID>", "").replaceAll("<HEADENDID>", "0").replaceAll("<MSISDN>","0" ).replaceAll("<CUSTID>","0" ).replaceAll("<PROGIMAGEDIM>", "replaceprogimgdim").replaceAll("<CHANIMAGEDIM>","replacechanimgdim");
			
			// Parsed into a local: the field changes only with the rows on the UI thread, so a bad
			// reply leaves the shown rows and the programmes that a tap reads in step.
			final TopProgramByDateMain topprog = gsone.fromJson(WellaRiaConstant.getStream(urlweb,getApplicationContext(),WellaRiaConstant.NoCache), TopProgramByDateMain.class);
			
					// If the reply lacks topprogrammesbydate or its programme list, this throws a
					// NullPointerException that the final catch absorbs. Nothing has changed yet
					// at this point, so the shown rows and the static arrays keep their earlier
					// contents.
					numberOfProg = topprog.topprogrammesbydate.programme.size();
					
					prograName = new String[numberOfProg];
					
					programImage = new String[numberOfProg];
					
					languageProg = new String[numberOfProg];
					
					genreProg = new String[numberOfProg];
					
					time = new String[numberOfProg];
					
					lcn = new String[numberOfProg];
					
					channel = new String[numberOfProg];
					
					channalLogo = new String[numberOfProg];	
					
					// numberOfItem is set only after every array has its new size, so the row loop
					// stays within these arrays' bounds.
					numberOfItem=numberOfProg;
					
					for (int i = 0; i < numberOfProg; i++) {
						
						// Each entry is copied inside its own try, so a failing entry leaves nulls
						// at its index while the later entries still fill.
						try {
							
							prograName[i] = topprog.topprogrammesbydate.programme.get(i).programmename;
							
							programImage[i] = topprog.topprogrammesbydate.programme.get(i).imagefilepath;
							
							languageProg[i] = topprog.topprogrammesbydate.programme.get(i).languagename;
												
							genreProg[i] = topprog.topprogrammesbydate.programme.get(i).genre;										
								
								time[i] = topprog.topprogrammesbydate.programme.get(i).timestring;
								
								lcn[i] = topprog.topprogrammesbydate.programme.get(i).lcn;
								
								channel[i] = topprog.topprogrammesbydate.programme.get(i).channelname;
					
								channalLogo[i] = topprog.topprogrammesbydate.programme.get(i).logofileurl;
							
						} catch (Exception e) {
							e.printStackTrace();
						}								
					}
				
				for(int j = 0; j < numberOfProg; j++){				
					
					try{
						
						if (channalLogo[j] == null) {
							
							channalLogo[j] = null;
										 	
						}
						
					}catch (Exception e) {
						e.printStackTrace();
					}	
					
				}
				
			// Rows and adapter are built here on the worker thread; only attaching them to the
			// ListView is posted to the UI thread.
			MainList = buildListForSimpleAdapter();
			adapter = new PlayingTodayAdapter(getApplicationContext(), topprog.topprogrammesbydate.programme, activity);
			runOnUiThread(new Runnable() {
				public void run() {
			PlayingToday.this.topprog = topprog;
			list.setAdapter(adapter);
				
			// The listener is attached together with the adapter, so taps become possible only
			// after the first successful load.
			list.setOnItemClickListener(new ItemClickedListener());
				}
			});
			
			} catch (ClassCastException e) {
				e.printStackTrace();
			} catch (NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		}.start();
		}
	// On Click List
    	private class ItemClickedListener implements OnItemClickListener{
	 				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Values reach the detail screen through static fields of WellaRiaConstant
					// rather than intent extras, so all five must be set before startActivity.
					WellaRiaConstant.ExploreProgramNameTrim = topprog.topprogrammesbydate.programme.get(position).programmename;
					WellaRiaConstant.EXPLORE_SCHEDULE_ID = topprog.topprogrammesbydate.programme.get(position).scheduleid;
					WellaRiaConstant.Prog_Id = topprog.topprogrammesbydate.programme.get(position).programid;
					WellaRiaConstant.ChannelID = topprog.topprogrammesbydate.programme.get(position).channelid;
					WellaRiaConstant.StartTime = topprog.topprogrammesbydate.programme.get(position).starttime;
					startActivity(new Intent(PlayingToday.this, UnscheduledProgramDetail.class));
				}
			
				
		}		 		
}
