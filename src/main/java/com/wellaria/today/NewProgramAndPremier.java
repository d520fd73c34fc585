/*
 * Shows the premieres and upcoming programmes for the user's head end. onCreate installs a
 * process-wide crash handler, binds the header views and calls GetList. When a network is
 * available, GetList fetches the programme feed on a background thread, parses it with Gson and
 * posts updateResultsInUi to the main thread, which attaches a programNpreamAdapter. Fetch
 * failures reach messageHandler as message 404, which shows a network alert whose Ok or Back
 * finishes the screen. A row click and the menu's search both pass their data on through static
 * fields of WellaRiaConstant rather than Intent extras.
 */
package com.wellaria.today;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.gson.Gson;
import com.whatson.myactivity.MyActivity;
import com.wellaria.adapterlist.programNpreamAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.PremieresProgramRoot;
import com.wellaria.gson.Programme;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class NewProgramAndPremier extends MyActivity implements View.OnClickListener,DialogInterface.OnCancelListener{
	/**
	 * Written by the fetch thread and read on the main thread after the posted update; list row
	 * positions index it directly.
	 */
	protected List<Programme> premierProgList;
	List<ListFields> MainList = new ArrayList<ListFields>();
	List<ListFields> SubList;
	protected PremieresProgramRoot premierProgOBJ;
	private ProgressDialog progressDialog;
	public static String searchStr="";
	protected static final String TAG = "JSON - PremierProgram";

	/**
	 * Size of the fetched programme list; it is static, so it keeps the last fetch's count across
	 * instances, and zero shows the no-data text.
	 */
	public static int numberOfItem;
	public static int newNumberOfitem;

public static String[] time;
	public static String[]channel;
	public static String[]lcn;
	public static String[] program_Id;
	public static String[] prograName ;
	public static String[] programImage;
	public static String[] channalLogo;
	public static String[] languageProg;
	public static String[] genreProg;
	public static String[] filterArray;
    TextView titlehead;
   	Button back_btn;
   	public static String  GENREConstant;
   	NewProgramAndPremier activity;
   	programNpreamAdapter adapter;
	ListView list;
	Context context;
	
	ImageView homeButton;
	TextView Nodata;
	Button searchBoxBtn,searchBoxCancel;
	EditText searchBoxEdit;
	Boolean network;
	Thread fetchThread;
	String userId;
	private GoogleAnalyticsTracker analytics;
	 /**
	  * Created with the activity on the main thread, so runnables posted to it from the fetch
	  * thread run on the UI thread.
	  */
	 final Handler mHandler = new Handler();
	
	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
	    public void run() {
	        // Skips the update once the activity is destroyed, as after the loading dialog was
	        // cancelled, so no adapter or dialog is touched on a finished window.
	        if (!isDestroyed())
	            updateResultsInUi();
	    }
	};
	
	
	public View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
		}
	};

	/**
	 * Only the back button is registered with this listener, so the cast holds; a click finishes
	 * the screen.
	 */
	@Override
	public void onClick(View v) {
		
		Button b1=(Button)v;
		if(b1 == back_btn)
			finish();
		
	}
	@Override
	protected void onDestroy() {
		// Restores the earlier default handler only if ours is still installed, so a handler that
		// another screen set later is left in place.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		super.onDestroy();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		try{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listmain);
		// The previous default is saved before ours is installed so onDestroy can put it back.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);

		context = this;
		// The user id defaults to "0" when missing, and a blank stored value is also mapped to
		// "0".
		SharedPreferences prefs = getSharedPreferences("USER_DETAIL",Context.MODE_PRIVATE);
        userId = prefs.getString("USERID", "0");
        if ("".equals(userId))
           userId = "0";
	
		homeButton=(ImageView)findViewById(R.id.logoWOI);
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
						finish();
				
			}
		});
		activity=this;
		list=(ListView)findViewById(R.id.list);
	
		titlehead=(TextView)findViewById(R.id.topHeadingText);
		
		back_btn=(Button)findViewById(R.id.headerbackbtn);
		Nodata=(TextView)findViewById(R.id.no_data);
		Nodata.setVisibility(View.GONE);
		titlehead.setText("Premiers & Upcoming");

		back_btn.setOnClickListener(this);
		
	
		GetList();

		}catch(Exception e){
			e.printStackTrace();
		}

		
		}

	/**
	 * Builds one ListFields for each index from 0 to numberOfItem - 1 out of the parallel static
	 * arrays, with the favourite flag fixed to "false" and an empty last field; every array must
	 * hold at least numberOfItem entries.
	 */
	private List<ListFields> buildListForSimpleAdapter()
	{
		List<ListFields> fields = new ArrayList<ListFields>();
		for (int i = 0; i < numberOfItem; i++)
		{
			fields.add(new ListFields(prograName[i], programImage[i], languageProg[i], genreProg[i], time[i], channel[i], channalLogo[i], "false", lcn[i], ""));
		}
		return fields;
	}
	
	private void GetList()
	{
		
		// Without a network no fetch starts, and only the network popup is shown.
		network = WellaRiaConstant.isNetWorkAvailable(context);
		if (network)
		{
			
			progressDialog = ProgressDialog.show(this, "","Loading......");
			// Cancelling the loading dialog calls onCancel, which finishes the activity. The fetch
			// thread is not stopped; what it posts is dropped once the activity is destroyed.
			progressDialog.setCancelable(true);
		    progressDialog.setOnCancelListener(this);
		    fetchThread = new Thread () {
				
				public void run() {
					try {
						Gson gson   = new Gson();
						// Every occurrence of the placeholder in the configured URL is replaced by
						// the head-end id; replaceAll treats '$' and backslash in that id as
						// special characters.
						String url=getResources().getString(R.string.fetchPremieresProgram).replaceAll("replaceHeadEndId", WellaRiaConstant.initHeadEndPrefrences(context));
						InputStream source = WellaRiaConstant.retrieveStream(url, 900);
						
						
						InputStreamReader streamReader = new InputStreamReader(source);
						// The reader is passed straight to Gson; a null stream, or a response
						// without premierprograms or programme, surfaces as a NullPointerException
						// in the catch blocks below.
						premierProgOBJ = gson.fromJson(streamReader, PremieresProgramRoot.class);
						
						// The list and its count are set before posting, so updateResultsInUi
						// reads this fetch's results.
						premierProgList=premierProgOBJ.premierprograms.programme;
						numberOfItem = premierProgOBJ.premierprograms.programme.size();	
						// Posted only when the fetch succeeded; a failure shows just the error dialog.
						mHandler.post(mUpdateResults);
			} 
			catch (ClassCastException nfe)
			{
				// Every failure type, OutOfMemoryError included, is reported the same way: message
				// 404 goes to messageHandler, which dismisses the loading dialog and shows the
				// network alert.
				System.out.println("333333333333333");
				Message mMessage = new Message();
				mMessage.what = 404;
				messageHandler.sendMessage(mMessage);
			
             } 
			catch(OutOfMemoryError m)
			{
				System.out.println("33333332222");
				Message mMessage = new Message();
				mMessage.what = 404;
				messageHandler.sendMessage(mMessage);
				
			}
			catch (NullPointerException e)
			{
				System.out.println("3333333111111");
				Message mMessage = new Message();
				mMessage.what = 404;
				messageHandler.sendMessage(mMessage);
				
			}
           catch(Exception n)
           {
        	   System.out.println("333333311122");
        	   Message mMessage = new Message();
	 	       mMessage.what = 404;
	 	       messageHandler.sendMessage(mMessage);				
           }
			} 
		};
		                      fetchThread.start();

		}
		if(!network)
		{
			showPopup();
		}
	}
	
	
	
	/**
	 * Runs on the main thread: it dismisses the loading dialog and attaches the adapter, and if
	 * that throws, the error popup is shown instead.
	 */
	private void updateResultsInUi() {
		 
		  try{ 
			   if(progressDialog.isShowing())progressDialog.dismiss();
	         			
					 adapter=new programNpreamAdapter(getApplicationContext(),premierProgList,activity);
			                list.setAdapter(adapter);
						
			              	
		  }catch(Exception e){		 
			  try{
				  showErrorPopup();
				  e.printStackTrace();
				}catch(Exception b){
					b.printStackTrace();
					return;
				}
				  
		  }
		  
		  
		  try{
			  // An empty feed hides the list and shows the no-data text; the click listener is
			  // attached in either case.
			  if(numberOfItem==0){
				  list.setVisibility(View.INVISIBLE);
				  Nodata.setVisibility(View.VISIBLE);
			  }
			  list.setOnItemClickListener(new ItemClickedListener());
		  }catch(Exception a){
			  a.printStackTrace();
		  }
		
	  }
	
	
	
	
	 @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	  MenuInflater inflater = getMenuInflater();
	  inflater.inflate(R.menu.bottom_menu, menu);
	  return true;
	 }

	 /**
	  * Each menu entry opens its own screen, and true is returned for every id, including ids not
	  * handled here.
	  */
	 @Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  // Handle item selection
		  switch (item.getItemId()) {
	  
		  case R.id.item_watchlist:
	   	 		Intent i = new Intent(this, MyWatchlist.
	   	 				class);
	   	 		startActivity(i);	
	   	 		break;
	   
	   case R.id.item_channel:
	   	 		Intent j = new Intent(this, AllChannelsDetailMain.
	   	 				class);
	 	  		startActivity(j);
	 	  		break;
		
		case R.id.item_explore:
	   	 		Intent explore = new Intent(this, FavoriteProgramListMain.class);
		   	 	startActivity(explore);
		  
		 	    break;
		 	    
	   // The search dialog saves the typed text to searchStr and to WellaRiaConstant.Search_STR,
	   // then opens SearchProgramDetail from a new thread while a loading dialog shows.
	   case R.id.item_search:
		   final Dialog dialog = new Dialog(this);
           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		   dialog.setContentView(R.layout.searchbox);
		   dialog.setCancelable(true);
		   searchBoxBtn=(Button) dialog.findViewById(R.id.searchBoxbtn);
		   searchBoxCancel=(Button) dialog.findViewById(R.id.searchBoxCancel);
		   searchBoxEdit=(EditText) dialog.findViewById(R.id.EditSearchBox);
		
		   searchBoxBtn.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
				searchStr=searchBoxEdit.getText().toString();
				System.out.println("String------"+searchStr);
				WellaRiaConstant.Search_STR=searchStr;
				searchBoxBtn.setText("");
				dialog.dismiss();
				 progressDialog = ProgressDialog.show(NewProgramAndPremier.this, "", "Loading...");
				 Thread splash=new Thread(){

					 public void run() {
						 
						 Intent  intent = new Intent(NewProgramAndPremier.this,SearchProgramDetail.class);
				           startActivity(intent);  
						 
						if(progressDialog.isShowing()){
						  progressDialog.dismiss();

						}
						 
					 }
				 };splash.start();

				}
			});
		   
		   searchBoxCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				     dialog.dismiss();
					
				}
			});
		   dialog.show();
		   break;
	   
		  }
	  return true;
	 }

		
	@Override
    public void onStart() {
		try{
	        super.onStart();
	        // Refreshes the rows each time the screen starts again; adapter stays null until
	        // updateResultsInUi has run.
	        if (adapter != null) {
	            adapter.notifyDataSetChanged();
	        }
	       System.gc();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
    }
	
	
	/**
	 * Copies the clicked programme's name, schedule id, programme id, channel id and start time
	 * into WellaRiaConstant statics, then opens UnscheduledProgramDetail; the row position arg2 is
	 * used directly as the index into premierProgList.
	 */
	public class ItemClickedListener implements  AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> arg0, View view,
				int arg2, long arg3) {
			WellaRiaConstant.ExploreProgramNameTrim = premierProgList.get(arg2).programmename;
			WellaRiaConstant.EXPLORE_SCHEDULE_ID = premierProgList.get(arg2).scheduleid;
			WellaRiaConstant.Prog_Id = premierProgList.get(arg2).programid;
			WellaRiaConstant.ChannelID = premierProgList.get(arg2).channelid;
			WellaRiaConstant.StartTime = premierProgList.get(arg2).starttime;
			startActivity(new Intent(NewProgramAndPremier.this, UnscheduledProgramDetail.class));
		}
		
	}
	
	
	/**
	 * For an uncaught exception on any thread, it logs the exception, starts Homepage with
	 * CLEAR_TOP and NO_HISTORY, finishes this screen and kills the process; the saved
	 * androidDefaultUEH is not called.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler(){
		  public void uncaughtException(Thread thread, Throwable exception) {
		    Log.e("TestApplication", "Uncaught exception is: ", exception);

		    Intent intent = new Intent(NewProgramAndPremier.this, Homepage.class);
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
		        Intent.FLAG_ACTIVITY_NO_HISTORY);
		    startActivity(intent);
		    finish();
		    android.os.Process.killProcess(android.os.Process.myPid());
		  }
		};	
		
	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	
	/**
	 * Shown when attaching the adapter fails. Ok finishes the screen, and the key listener returns
	 * true for every key, so all keys are consumed and Back also finishes.
	 */
	private void showErrorPopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Sorry");
		builder
				.setMessage("Unable to fetch data. Please try again later!");
		builder.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialogInterface, int i) {
						System.out.println("button click..........");
						NewProgramAndPremier.this
								.finish();
					}
				});
	
		builder.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {

					NewProgramAndPremier.this
							.finish();
				}

				return true;
			}
		});
		builder.show();

	}

	/**
	 * Built the same way as showErrorPopup, and shown when no network is available at start.
	 */
	private void showPopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("Netwok not available");
		builder
				.setMessage("Please check Internet Connection!");
		builder.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialogInterface, int i) {
						System.out.println("button click..........");
						NewProgramAndPremier.this
								.finish();
					}
				});
	
		builder.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {

					NewProgramAndPremier.this
							.finish();
				}

				return true;
			}
		});
		builder.show();

	}
	
	 private Handler messageHandler = new Handler() {
		    @Override
		    public void handleMessage(Message msg) {
		        super.handleMessage(msg);
		        // Ignores the message once the activity is destroyed, so no dialog opens on a
		        // finished window; otherwise it dismisses the loading dialog and shows an alert
		        // whose Ok or Back finishes the screen.
		        if (msg.what == 404 && !isDestroyed())
		        {
		        	if(progressDialog.isShowing())progressDialog.dismiss();
		        	
		        	 new AlertDialog.Builder(NewProgramAndPremier.this)
		             .setTitle("Attention")
		             .setMessage("A Network error has occured. Please try after some time!")
		             .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		                 @Override
		                 public void onClick(DialogInterface dialog, int which) {
		                 	finish();
		                 }
		             })
		             .show()
		             .setOnKeyListener(new DialogInterface.OnKeyListener() {
		             public boolean onKey(DialogInterface dialog,
		                     int keyCode, KeyEvent event) {
		                 if (keyCode == KeyEvent.KEYCODE_BACK) {
		                      finish();
		                 }
		 				return true;
		             }
		         });
		        }
		        }
		    };
	
	    
	
		 /**
		  * Registered on the loading dialog in GetList.
		  */
		 @Override
	    public void onCancel(DialogInterface dialog) {
	        finish();
	    }
}
