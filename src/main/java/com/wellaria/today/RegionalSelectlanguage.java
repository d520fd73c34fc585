/*
 * Fetches the channel list for the language in WellaRiaConstant.languageType over SOAP on a worker
 * thread and shows it with RegionalChannelAdapter. The worker fills parallel static arrays, then
 * posts mUpdateResults to mHandler so the adapter is built on the UI thread. onCreate reads the
 * user id from preferences, installs a process-wide uncaught exception handler (restored in
 * onDestroy), and starts the fetch only when a network is available. A fetch failure sends message
 * 404 to messageHandler, which shows an alert whose button finishes the screen. Tapping a row
 * stores the channel in WellaRiaConstant and opens either RegionalSelectChannelList or TVviewing,
 * depending on the user id.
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
import android.widget.Toast;

import com.whatson.myactivity.MyActivity;
import com.wellaria.adapterlist.RegionalChannelAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;
import com.wellaria.soap.SoapMethods;

import org.ksoap2.serialization.SoapObject;

/**
 * this class is used to display the channel list according to the language selected 
 *
 */
public class RegionalSelectlanguage extends MyActivity implements View.OnClickListener, DialogInterface.OnCancelListener{
	
	ListView list_NextSchedule;
	
	/**
	 * Channel count from the last fetch. updateResultsInUi shows the no-data view when it is 0. It
	 * is static, so it keeps its previous value if a fetch fails before reassigning it.
	 */
	private static int numberOfItem;

	public static String[] languageId;
	
    /**
     * The channel arrays from ChannelName through channelNextProgTime are parallel:
     * GetNextSchedule allocates each one with the response's item count, and index i in each
     * describes the same channel. They are static, so every instance shares them and they outlive
     * this screen until the next fetch replaces them.
     */
    public static String[] ChannelName;
	
	public static String[] channelImage;

	public static String[] channelId;

	public static String[] lcn;
	
	public static String[] channelGenre;
	
	public static String[] channelGenreList;
	
	public static String[] channelLanguage;

	public static String[] isFav;

	/**
	 * Holds "true" where isFav is "1" and "false" for any other value; this is the form passed to
	 * the adapter.
	 */
	public static String[] isFavTF;
	
	public static String[] channelNowProgname;

	public static String[] channelNowProgTime;

	public static String[] channelNextProgname;

	public static String[] channelNextProgTime;	
	
	/**
	 * Last text entered in the search dialog; it is also copied to WellaRiaConstant.Search_STR for
	 * SearchProgramDetail.
	 */
	public static String searchStr = "";

	String programId = WellaRiaConstant.NextSchedule_progID;
	
	String ScheduleStr = WellaRiaConstant.nextSchedule_STR;

	RegionalChannelAdapter adapter;

	/**
	 * Holds the handler that was installed before onCreate replaced it, so onDestroy can put it
	 * back.
	 */
	public  Thread.UncaughtExceptionHandler androidDefaultUEH;

	Context context;

	Boolean network;

	Button back_btn;

	TextView titlehead;

	/**
	 * Comes from the "USERID" entry of the USER_DETAIL preferences. A missing or empty value
	 * becomes "0", which the row click treats as no signed-in user.
	 */
	public static String userId;

	SharedPreferences userIdPref;

	ImageView homeButton;

	TextView Nodata;

	/**
	 * Shared by the fetch, the row click and the search action; each show replaces the reference,
	 * so dismiss acts on the most recent dialog.
	 */
	private ProgressDialog progressDialog=null;  // for progress popup

	Button searchBoxCancel,searchBoxBtn;

	EditText searchBoxEdit;
	

	/**
	 * Created during construction on the main thread, so runnables posted from the worker run on
	 * the UI thread.
	 */
	final Handler mHandler = new Handler();  

	final Runnable mUpdateResults = new Runnable() {

		public void run() {
			updateResultsInUi();
		}
	};	
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	@Override
	public void onStop()
	{
		super.onStop();
	}

	// this method is used to get all details of  channels from serve
	// and call the update UI method for displaying data. 
	
	private void GetNextSchedule()
	{
		progressDialog = ProgressDialog.show(RegionalSelectlanguage.this, "","Loading......");
		// Cancelling the loading dialog calls onCancel, which finishes the screen; the worker
		// thread is not stopped and still posts its result.
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(this);
		
		Thread t = new Thread()
		{
			public void run()
			{
				/*method for fetching the data from server with soap implementation */
				
					try {
						
						// The response is expected to contain channel_list_now_nextResult >
						// woichannels, with one child per channel.
						SoapObject resultRequestSOAP = SoapMethods.GetChannelGenerwithNowNext(WellaRiaConstant.languageType, userId);

	                        	SoapObject parentSO = (SoapObject) resultRequestSOAP.getProperty("channel_list_now_nextResult");
	                        	SoapObject parentList = (SoapObject) parentSO.getProperty("woichannels");
                               
                                // Every array gets the same length, for example 12 for a list of
                                // 12 channels, so index i stays valid across all of them.
                                ChannelName=new String[parentList.getPropertyCount()];
                                channelImage=new String[parentList.getPropertyCount()];
                                channelId=new String[parentList.getPropertyCount()];
                                lcn=new String[parentList.getPropertyCount()];                                
                                channelGenre=new String[parentList.getPropertyCount()];                                
                                channelLanguage=new String[parentList.getPropertyCount()];                              
                                isFav=new String[parentList.getPropertyCount()];
                                isFavTF=new String[parentList.getPropertyCount()];                                
                                channelNowProgname=new String[parentList.getPropertyCount()];
                                channelNowProgTime=new String[parentList.getPropertyCount()];
                                channelNextProgname=new String[parentList.getPropertyCount()];
                                channelNextProgTime=new String[parentList.getPropertyCount()];

                    			numberOfItem=parentList.getPropertyCount();
                                
                                for (int i = 0 ; i < numberOfItem; i++) 
                                {
                                        SoapObject programDetail = (SoapObject) parentList.getProperty(i);

                                        // The per-channel try keeps one bad entry from stopping
                                        // the loop. Fields assigned before a missing property stay
                                        // set, and the ones after it stay null. For example, if
                                        // "lcn" is absent, the name, logo and id are filled, but
                                        // the genre and programme fields stay null.
                                        try{
                                        	ChannelName[i] = programDetail.getProperty("channelname").toString();
                                        	channelImage[i] = programDetail.getProperty("logofileurl").toString();
                                        	channelId[i] = programDetail.getProperty("channelid").toString();
                                        	lcn[i] = programDetail.getProperty("lcn").toString();
                                        	channelGenre[i] = programDetail.getProperty("channelgenre").toString();
                                        	channelLanguage[i] = programDetail.getProperty("languagename").toString();
                                        	channelNowProgname[i] = programDetail.getProperty("nowprogrammename").toString();
                                        	channelNowProgTime[i] = programDetail.getProperty("nowprogrammestarttime").toString();
                                        	channelNextProgname[i] = programDetail.getProperty("nextprogrammename").toString();
                                        	channelNextProgTime[i] = programDetail.getProperty("nextprogrammestarttime").toString();                                            
                                        	isFav[i] = programDetail.getProperty("isfav").toString();

                                        	
                                        	if(isFav[i].equalsIgnoreCase("1"))
                                            {
                                            	isFavTF[i]="true";
                                            }
                                            else
                                            {
                                            	isFavTF[i]="false";
                                            }	
                                        	
                                        	
                                        }

                                        catch(Exception e)
                                        {
                                    	e.printStackTrace();
                                        }
                                                                                
                                }
						
						
					}
					catch (ClassCastException e)
					{
		    			// Each catch does the same thing: it sends what = 404 to messageHandler.
		    			// OutOfMemoryError needs its own clause because it is an Error, not an
		    			// Exception.
		    			Message message = new Message();	
		    			message.what = 404;
		    			messageHandler.sendMessage(message);
		    			e.printStackTrace();
					}catch (OutOfMemoryError e)
					{
		    			Message message = new Message();	
		    			message.what = 404;
		    			messageHandler.sendMessage(message);
		    			e.printStackTrace();
					}catch(NullPointerException e)
					{
		    			Message message = new Message();	
		    			message.what = 404;
		    			messageHandler.sendMessage(message);
		    			e.printStackTrace();  				
					}catch(Exception e)
					{
		    			Message message = new Message();	
		    			message.what = 404;
		    			messageHandler.sendMessage(message);
		    			e.printStackTrace();  							
					}

					// This is posted on both the success and failure paths. After a failure, the
					// 404 alert (unless the screen is destroyed by then) and updateResultsInUi both
					// run.
					mHandler.post(mUpdateResults);	
			}
		};
		t.start();
	}


	/**
	 * Redraws the list from the current adapter. The adapter is null until updateResultsInUi has
	 * run once.
	 */
	public View.OnClickListener listener=new View.OnClickListener() {
		
				public void onClick(View v) {
					adapter.notifyDataSetChanged();		
				}		
	};
	
	
	public void onClick(View v)
	{
		// The cast assumes the view is a Button. Only back_btn registers this listener here, and
		// pressing it finishes the screen.
		Button btn = (Button) v;
		
		if(btn== back_btn)
		{
			finish();	
		}		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listmain);	
		
		// set the view
		
		context = this;
				
		userIdPref = getSharedPreferences("USER_DETAIL", MODE_PRIVATE);
		
		
		/*code added for exception*/
		
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		// Replaces the default handler for every thread in the process, not just this screen's
		// threads.
		Thread.setDefaultUncaughtExceptionHandler(handler);
		
		userId = userIdPref.getString("USERID", "0");

		if("".equals(userId))
			userId ="0";
		
		homeButton = (ImageView) findViewById(R.id.logoWOI);
		
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// on click of home button return to home page 
				
				 Intent intent = new Intent(RegionalSelectlanguage.this,Homepage.class);
					// If Homepage is already in the task, CLEAR_TOP removes the activities above
					// it instead of stacking a new copy on top.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();				
			}
		});
			
		titlehead = (TextView)findViewById(R.id.topHeadingText);
		back_btn = (Button)findViewById(R.id.headerbackbtn);
		back_btn.setOnClickListener(this);
		
		// For example, a languageType of "Hindi" gives the heading "Hindi  Channels", with two
		// spaces.
		titlehead.setText(WellaRiaConstant.languageType + "  Channels");
		
		Nodata=(TextView)findViewById(R.id.no_data);
		Nodata.setVisibility(View.GONE);
		
		list_NextSchedule = (ListView) findViewById(R.id.list);
		list_NextSchedule.setOnItemClickListener(new ItemClickedListener());

		network = WellaRiaConstant.isNetWorkAvailable(context);

		if(network)
		{		
			// if network is available get the data from server
			
			GetNextSchedule();
		}

		if( !network )
		{	// otherwise notify the user and close
			
			// Without a network no fetch starts; showPopup shows a toast and closes the screen.
			showPopup();
		}
	}
	

	private class ItemClickedListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

			// The id is read again on each tap, so a change since onCreate is picked up. This read
			// does not map "" to "0", which is why the check below tests both values.
			userId = userIdPref.getString("USERID","0");
		
			// position indexes the parallel arrays directly, which relies on the adapter rows
			// being in array order.
			WellaRiaConstant.RegionalchannelId = channelId[position];
			
			WellaRiaConstant.ChannelName =ChannelName[position];
			
			WellaRiaConstant.SELECTEDCLASS="RegionalSelectlanguage";
			
			if(!"".equals(userId) && !"0".equals(userId))
			{
				progressDialog = ProgressDialog.show(RegionalSelectlanguage.this, "","Loading...");					
				Thread t = new Thread()
				{
					public void run()
					{
						// startActivity runs on this worker thread, and the dialog is dismissed
						// right after the request, not when the next screen appears.
						Intent intent = new Intent (RegionalSelectlanguage.this, RegionalSelectChannelList.class);
						startActivity(intent);
						progressDialog.dismiss();
					}
				};
				t.start();
			}
			else
			{
				// With no user id ("0" or empty), the tap opens TVviewing instead of the channel's
				// programme list.
				Intent viewByvideo = new Intent(RegionalSelectlanguage.this,TVviewing.class);
				startActivity(viewByvideo);
			}

		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.bottom_menu, menu);
		return true;
	}
	
	public void onDestroy()
	{
		// The handler is restored only if ours is still installed, so a handler set later by
		// another screen is not overwritten.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		super.onDestroy();		
	}	

			public boolean onOptionsItemSelected(MenuItem item) {
		        
				int itemId = item.getItemId();
				
		        if (itemId == R.id.item_watchlist) {
		        	startActivity(new Intent(this, MyWatchlist.class));		            
		        } else if (itemId == R.id.item_channel) {
		        	startActivity(new Intent(this, AllChannelsDetailMain.class));
		        } else if (itemId == R.id.item_explore) {
		        	startActivity(new Intent(this, FavoriteProgramListMain.class));
		        } else if (itemId == R.id.item_search) {
		        	
		        	 // A new dialog is built on each selection, and the searchBox fields are
		        	 // rebound to its views each time.
		        	 final Dialog dialog = new Dialog(this);
                	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                	    dialog.setContentView(R.layout.searchbox);
                	    dialog.setCancelable(true);
                	    searchBoxBtn = (Button)dialog.findViewById(R.id.searchBoxbtn);
                	    searchBoxCancel = (Button)dialog.findViewById(R.id.searchBoxCancel);
                	    searchBoxEdit = (EditText)dialog.findViewById(R.id.EditSearchBox);
                	    
                	    searchBoxBtn.setOnClickListener(new View.OnClickListener() {
                			
                			@Override
                			public void onClick(View v) 
                			{
                				
                				 searchStr = searchBoxEdit.getText().toString();
                				 
                				 WellaRiaConstant.Search_STR=searchStr;
                				
                				 searchBoxBtn.setText("");
                				
                				dialog.dismiss();
                				// The search text is handed over through
                				// WellaRiaConstant.Search_STR, not through the Intent.
                				progressDialog = ProgressDialog.show(RegionalSelectlanguage.this, "", "Loading...");

                        		new Thread()
                        		{
                        			public void run()
                        			{

                        				Intent intent = new Intent(RegionalSelectlanguage.this,SearchProgramDetail.class);
                        				startActivity(intent);
                        				
                        				progressDialog.dismiss();
                        			}
                        		}.start();
                				
                				
                			}
                		});
                	    
                	    
                	    
                	    searchBoxCancel.setOnClickListener(new View.OnClickListener() {
                			
                			@Override
                			public void onClick(View v) {
                				
                				dialog.dismiss();
                				
                			}
                		});
            	    dialog.show();
		        }

				
				// Returns true for every item, including ids not matched above.
				return true;
			}
			
	    
	
	private void showErrorPopup()
	{
		int duration = Toast.LENGTH_SHORT;	
		ToastHelper.makeToast(this,"Unable to fetch data. Please try again later!", duration);
		// Finishing right after the toast works because a toast stays visible after its activity
		// closes.
		finish();
	}

	// method for show popup for internet connection
	
	private void showPopup()
	{
		int duration = Toast.LENGTH_SHORT;	
		ToastHelper.makeToast(this,"Please check Internet Connection!", duration);
		finish();
	}

// method is used to show the entries on UI on the basis of the data received from server
	private void updateResultsInUi()
	{
		try{
			// This runs on both the success and failure paths. After a failure the arrays may hold
			// the previous fetch or be partly null; an exception from building the adapter ends in
			// showErrorPopup.
			progressDialog.dismiss();  // close the progress popup 
			adapter = new RegionalChannelAdapter(this, channelImage,ChannelName,isFavTF,channelNowProgname,channelNowProgTime,channelNextProgname,channelNextProgTime,lcn);
			list_NextSchedule.setAdapter(adapter);
						
			if(numberOfItem == 0)
			{	
				
				// With zero channels the list is hidden, and only the no-data text is shown.
				list_NextSchedule.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
			}
			
		}catch(Exception e)
		{
			showErrorPopup(); 		// show error popup 
			e.printStackTrace();
		}

	}	

	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler()
	{
		public void uncaughtException(Thread thread, Throwable ex)
		{
			// The handler logs the throwable, starts Homepage with the back stack cleared above it
			// and no history entry, finishes this screen, then kills the current process.
			Log.e("TestApplication", "Uncaught exception is: ", ex);

			Intent intent = new Intent(RegionalSelectlanguage.this,Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			RegionalSelectlanguage.this.finish();
			
			android.os.Process.killProcess(android.os.Process.myPid()); 
			return;
		}
	}; 

	/**
	 * Created during construction on the main thread, so handleMessage runs there even when the
	 * worker sends the message. Only what == 404 is handled, and nothing once onDestroy has run.
	 */
	private Handler messageHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// An alert shown on a destroyed activity would fail for lack of a window, so late
			// messages are dropped.
			if (isDestroyed()) {
				return;
			}

			if(msg.what == 404)
			{
				// The loading dialog is closed first so the alert is not left behind it.
				progressDialog.dismiss();

    			AlertDialog alert = new AlertDialog.Builder(RegionalSelectlanguage.this).setTitle("Attention").setMessage("A Network error has occured. Please try after some time!")
    			.setNeutralButton("Ok", new android.content.DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
                        
                    	finish();   					    				                        
                    						}
                }).show();
    			
    			// Returning true consumes every key, so BACK finishes the screen instead of only
    			// closing the alert, and other keys do nothing.
    			alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						 
						if (keyCode == KeyEvent.KEYCODE_BACK)
		                  finish();

	                  return true;
					} 
                	});		
    			
    		}
		}
	};
	
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
		finish();
		
	}
}
