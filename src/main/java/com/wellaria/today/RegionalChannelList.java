/*
 * Shows a list of languages fetched as JSON and opens a follow-up screen for the language the user
 * taps. onCreate checks connectivity and either starts GetList or shows an offline alert. GetList
 * downloads and parses the feed on a worker thread into regionalLanOBJ, regionalList and
 * numberOfItem. Success posts mUpdateResults to mHandler to bind the adapter on the UI thread, and
 * failure sends a 404 message to messageHandler. A tapped row's language name goes into
 * WellaRiaConstant statics before the next screen starts. A process-wide uncaught exception
 * handler is installed in onCreate and restored in onDestroy.
 */
package com.wellaria.today;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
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
import com.wellaria.adapterlist.ExploreWallAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Language;
import com.wellaria.gson.RegionalChannelRoot;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.ArrayList;
import java.util.List;

public class RegionalChannelList extends MyActivity implements DialogInterface.OnCancelListener{
	
	List<ExploreListFields> MainList = new ArrayList<ExploreListFields>();
	// Variable declaration
	protected List<Language> premierProgList;
	/**
	 * Stays null until a fetch parses successfully, and the worker thread checks for non-null to
	 * decide whether to post the UI update.
	 */
	protected List<Language> regionalList;
	/**
	 * Item clicks read language names from this root by row position, so its list must stay in the
	 * same order as the one given to the adapter.
	 */
	protected RegionalChannelRoot regionalLanOBJ;
	TextView titlehead;	
	Button back_btn,searchBoxBtn,searchBoxCancel;
	EditText searchBoxEdit;
	Boolean network;
	ListView list;
	
	/**
	 * Static, so the last query typed in the search dialog is visible to other classes and
	 * survives this activity.
	 */
	public static String searchStr ="";
	
	
	/**
	 * Shared by the fetch, the search action and the item clicks; each new show replaces the
	 * reference, and dismissals check isShowing first.
	 */
	private ProgressDialog progressDialog;
	
	protected static final String TAG = "JSON - RegionalChannel";
			
	Context context;
	RegionalChannelList activity;
	/**
	 * Parallel static arrays read by buildListForSimpleAdapter, where index i of each describes
	 * the same channel.
	 */
	public static String[] channelName;
	public static String[] channelImage;
	public static String[] channelId;
	ImageView homeButton ;
	TextView Nodata ;
	
	ExploreWallAdapter adapter;
	/**
	 * Static count set from the parsed language list; zero makes updateResultsInUi show the
	 * no-data text, and it also bounds buildListForSimpleAdapter.
	 */
	public static int numberOfItem =0;
	private GoogleAnalyticsTracker analytics;

	/** Refreshes the list when clicked */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// adapter is assigned only in updateResultsInUi, so this listener relies on the list
			// having been bound first.
			adapter.notifyDataSetChanged();
		}
	};

	
	/**
	 * Builds one ExploreListFields per index from 0 to numberOfItem-1 out of channelName and
	 * channelImage; if an array is null or shorter, the exception is caught and the entries built
	 * so far are returned, e.g. numberOfItem 3 with two names yields two entries.
	 */
	private List<ExploreListFields> buildListForSimpleAdapter() {
		List<ExploreListFields> exploreObjList = new ArrayList<ExploreListFields>();
		try {
			for(int trackCnt=0;trackCnt<numberOfItem;trackCnt++) {
				/********set data to ExploreListFields model class*******************/
				exploreObjList.add(new ExploreListFields(channelName[trackCnt],channelImage[trackCnt]));
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return exploreObjList;

	}
	
		private void GetList() {
		// fetching all Whats On Arabia Channel
		progressDialog = ProgressDialog.show(this,"", "Loading......");
		progressDialog.setCancelable(true);
		// Cancelling the loading dialog calls this activity's onCancel, which finishes the screen.
		progressDialog.setOnCancelListener(this);
		// The download runs off the UI thread, and results reach the UI only through the two
		// handlers.
		new Thread() {
			public void run() {
			try {  
				Gson gson;
				gson = new Gson();
				// The URL template comes from a string resource whose "replaceHeadEndId"
				// placeholder is replaced with the stored head-end value.
				String jsonObject = WellaRiaConstant.getStream(getResources().getString(R.string.fetchRegionalChannel).replaceAll("replaceHeadEndId",WellaRiaConstant.initHeadEndPrefrences(context)), context,WellaRiaConstant.NoCache);
				// Gson returns null for a null or empty body, which makes the next line throw a
				// NullPointerException that is reported as a 404 message.
				regionalLanOBJ = gson.fromJson(jsonObject,RegionalChannelRoot.class);
	        	regionalList = regionalLanOBJ.woilanguages.language;
	        	numberOfItem = regionalLanOBJ.woilanguages.language.size();
			} 
	        catch (ClassCastException ex) {
		    	 // Every failure path sends the same 404 message; messageHandler was created on
		    	 // the UI thread, so the alert is built there.
		    	 Message msg = new Message();
		 		 msg.what = 404;
		 		 messageHandler.sendMessage(msg);
		         ex.printStackTrace();
		    } 
		    catch(OutOfMemoryError ex){
		     	// OutOfMemoryError is an Error rather than an Exception, so it needs its own
		     	// clause to reach the same 404 path.
		     	Message msg = new Message();
	            msg.what = 404;
	            messageHandler.sendMessage(msg);
	            ex.printStackTrace();
		    }  
	        catch (NullPointerException e) {
		     	Message msg = new Message();
		     	msg.what = 404;
		    	messageHandler.sendMessage(msg);
			    e.printStackTrace();
		    } 
		    catch(Exception e) {
			 	Message msg = new Message();
			 	msg.what = 404;
			 	messageHandler.sendMessage(msg);
			    e.printStackTrace();
		    }
			// Posted only when a list was parsed. After a failure the 404 alert is shown instead.
			if (regionalList != null)
			mHandler.post(mUpdateResults);     
			}
		}.start();
	}

		@Override
		public void onBackPressed() {
			finish();
		 	super.onBackPressed();
			
		}
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.listmain);
			context = this;
			
	        // The previous handler is kept so onDestroy can put it back.
	        androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
	        Thread.setDefaultUncaughtExceptionHandler(handler);
			
	        homeButton = (ImageView)findViewById(R.id.logoWOI);
	        
	        homeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.gc();
					finish();
				}
			});
	        
	        
	        activity = RegionalChannelList.this;
			list = (ListView) findViewById(R.id.list);
			titlehead = (TextView) findViewById(R.id.topHeadingText);
			back_btn  = (Button) findViewById(R.id.headerbackbtn);
			Nodata = (TextView) findViewById(R.id.no_data);
			/**** Error message initially gone****/
			Nodata.setVisibility(View.GONE);
			
			titlehead.setText("Select a Language");
			
			back_btn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					finish();
				}
			});	
			// With no network, nothing is fetched and the popup's Ok button or the back key closes
			// the screen.
			network = WellaRiaConstant.isNetWorkAvailable(context);
			if (network) {
			GetList();
			}
			
			if (!network)
			
			showPopup();
				
			
		}

		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.bottom_menu, menu);
			return true;
		}
		
		@Override
		public void onDestroy() {
			// Restores the previous handler only if ours is still installed, so a handler set
			// later elsewhere is left in place.
			if (Thread.getDefaultUncaughtExceptionHandler() == handler)
				Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
			super.onDestroy();
		}

		@Override
		public void onStart() {
			super.onStart();
		}
		
		
		@Override
		public void onStop() {
			super.onStop();		
		}
		
		/**
		 * Returns true for every item, including ids that match none of the branches.
		 */
		public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection
	        int itemId = item.getItemId();
	        if (itemId == R.id.item_watchlist) {
		        	Intent myIntent = new Intent(this, MyWatchlist.class);
		        	startActivity(myIntent);
	        } else if (itemId == R.id.item_channel) {
		        	startActivity( new Intent(this,AllChannelsDetailMain.class) );
	        } else if (itemId == R.id.item_explore) {
		        	startActivity( new Intent(this,FavoriteProgramListMain.class) );
	        } else if (itemId == R.id.item_search) {
					final Dialog dialog = new Dialog(this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.searchbox);
					dialog.setCancelable(true);
					searchBoxBtn = (Button)dialog.findViewById(R.id.searchBoxbtn);
					searchBoxCancel = (Button)dialog.findViewById(R.id.searchBoxCancel);
					searchBoxEdit =(EditText)dialog.findViewById(R.id.EditSearchBox);
					
					searchBoxBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The query is stored in both searchStr and
							// WellaRiaConstant.Search_STR.
							searchStr =searchBoxEdit.getText().toString();
							System.out.println("String------"+searchStr);
							WellaRiaConstant.Search_STR = searchStr;
							searchBoxBtn.setText("");
							
							dialog.dismiss();
							// Created with ProgressDialog.show's defaults, so this dialog is not
							// cancellable and is dismissed by the thread after startActivity.
							progressDialog = ProgressDialog.show(RegionalChannelList.this,"", "Loading...");
							Thread thr = new Thread() {

								public void run() {
									Intent intent = new Intent(RegionalChannelList.this,SearchProgramDetail.class);
									startActivity(intent);
									if(progressDialog.isShowing()){
									progressDialog.dismiss();
									}
								}
							};
							thr.start();
							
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
	        return true;
		}				
		/**
		 * Also acts as the cancel listener for the best-regional loading dialog, where cancelling
		 * finishes the activity.
		 */
		private class ItemClickedListener implements AdapterView.OnItemClickListener ,DialogInterface.OnCancelListener{
				
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
				// The mode string chooses the target screen; any value other than the two checked
				// leaves the tap without effect.
				if(WellaRiaConstant.BestRegional_or_Regional.equals("regional_Channel")){
					progressDialog = ProgressDialog.show(RegionalChannelList.this,"", "Loading...");
					Thread thr = new Thread() {

					public void run() {
					// position indexes the same list that was handed to the adapter, so the row
					// and the language match.
					WellaRiaConstant.languageType =regionalLanOBJ.woilanguages.language.get(position).name;
					WellaRiaConstant.CheckRegional_Or_ByCategory = "regional_Channel";
					
					Log.i(TAG, WellaRiaConstant.languageType);
					Intent myIntent = new Intent( RegionalChannelList.this,RegionalSelectlanguage.class);
					startActivity(myIntent);
					if(progressDialog.isShowing()){
					progressDialog.dismiss();
					}
					}
					};
					thr.start();
				
				}else if(WellaRiaConstant.BestRegional_or_Regional.equals("BestRegional_Channel")){
					// Unlike the regional branch, this loading dialog can be cancelled, and
					// cancelling closes the list screen.
					progressDialog = ProgressDialog.show(RegionalChannelList.this,"", "Loading...");
					progressDialog.setCancelable(true);
					progressDialog.setOnCancelListener(this);	
					Thread thr = new Thread() {

					public void run() {
							
					try {  
						WellaRiaConstant.Bestregional_Or_category = "Best_Reg";
						WellaRiaConstant.languageType =regionalLanOBJ.woilanguages.language.get(position).name;
						Intent intent = new Intent( RegionalChannelList.this,RegionaChannelBestSelectList.class);
						startActivity(intent);
						if(progressDialog.isShowing()){
							progressDialog.dismiss();
							}
					} catch (Exception e) {
						e.printStackTrace();
						}
					}
					};
					thr.start();
				
				}

				
	      }

			@Override
		    public void onCancel(DialogInterface dialog) {
				finish();
		    }
		}
		
		
		
		/**
		 ** Data fetch error alert dialog
		 **/
		private void showErrorPopup()
		{
			// The Ok button and the back key both finish the screen, and the key listener returns
			// true, so the dialog consumes every key event.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Sorry");
			alert.setMessage("Unable to fetch data. Please try again later!");
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) 
		    {
		    	
		    	System.out.println("button click..........");
		    	finish();
		    }
		    });
			alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						finish();
					}
		        	return true;
				}
			});
		    alert.show(); 
		}
		
		/**
		 ** Function to display network error
		 **/
		private void showPopup()
		{
			// Behaves like showErrorPopup: Ok or back finishes the activity, and all key events
			// are consumed.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Netwok not available");
			alert.setMessage("Please check Internet Connection!");
			 alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog, int whichButton) 
		     {
		     finish();
		     }
		    });
			 
			 alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							finish();
						}
			        	return true;
					}
				});
			 
		    alert.show(); 
		}
	
		/**Thread to refresh the UI when the API calls are finished*/
		final Handler mHandler = new Handler();
		/**
		 * mHandler is created at field init on the UI thread, so this runnable, posted from the
		 * worker thread, runs updateResultsInUi there.
		 */
		final Runnable mUpdateResults = new Runnable() {
	        public void run() {
	            updateResultsInUi();
	        }
	    };
	
	    /***
	     * Setting list adaptor and updating the user interface
	     * Bind data to the adapter
	     * **/
		private void updateResultsInUi() {
			try {
					// The loading dialog is closed before binding so it never stays over the
					// finished list.
					if(progressDialog.isShowing()){
					progressDialog.dismiss();
					}
				// The adapter gets regionalList itself, the list whose order item clicks rely on.
				adapter = new ExploreWallAdapter(getApplicationContext(), regionalList,activity);
		        list.setAdapter(adapter);
		        // An empty feed hides the list and shows the no-data text; the click listener is
		        // still attached.
		        if(numberOfItem == 0)
				{
		        	list.setVisibility(View.INVISIBLE);
		        	Nodata.setVisibility(View.VISIBLE);
				} 
				list.setOnItemClickListener(new ItemClickedListener());
		    } catch (Exception e) {
				// Any failure while binding replaces the list with an error dialog whose Ok button
				// closes the screen.
				showErrorPopup();
				e.printStackTrace();
			}

	    }
	
		/****
	     ** Shows a network error alert when the fetch fails
	     **/
		    private Handler messageHandler = new Handler() {
		    	public void handleMessage(Message msg) {
		    		super.handleMessage(msg);
		 			// Only what == 404 is handled, and any other message code is ignored.
		 			if (msg.what == 404) {
		        		if(progressDialog.isShowing()){
		        			progressDialog.dismiss();
		        		}
		        		// Ok finishes the activity; the key listener below also finishes on back
		        		// and consumes every key.
		        		AlertDialog alertDialog = new AlertDialog.Builder(RegionalChannelList.this).setTitle("Attention").setMessage("A Network error has occured. Please try after some time!").
		        		setNeutralButton("Ok",new DialogInterface.OnClickListener() 
                        {
                            public void onClick(DialogInterface dialog,int id) {
                                    finish();
                            }
                        }).show();
		        		
		        		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode,
									KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									finish();
								}
					        	return true;
							}
						});

		            }
	            }
	    };
				
		/**********for cancel the thread while time out*********/
		
		public void onCancel(DialogInterface dialog) {
			// Listener for the fetch's loading dialog: cancelling it ends the screen.
			finish();
		}
		
		public Thread.UncaughtExceptionHandler androidDefaultUEH;
		
		/**
		 * Installed as the process default, so it handles uncaught exceptions from any thread. It
		 * logs the error, starts Homepage with NO_HISTORY and CLEAR_TOP, finishes this screen,
		 * then kills the whole process.
		 */
		public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		    public void uncaughtException(Thread thread, Throwable ex) {
		    	
		        Log.e("TestApplication" , "Uncaught exception is: ", ex);
		        
		        Intent intent = new Intent(RegionalChannelList.this,Homepage.class);		        
		        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		          startActivity(intent);
		        finish();
		        android.os.Process.killProcess(android.os.Process.myPid());

		    }
		
		};

		
}
