/*
 * Fetches the list of channel genres on a worker thread, parses it with Gson and shows each genre
 * as a row; tapping a row opens ChannelCategoryDetails for that genre. The worker fills the static
 * channelGenreList and numberOfItem and the instance MainList, then posts updateResultsInUi to the
 * main thread, which builds the adapter from MainList. Any exception or OutOfMemoryError in the
 * fetch sends message 404 to messageHandler, which shows an alert that finishes the activity.
 * mUpdateResults is posted after both outcomes. While the activity lives, its own default uncaught
 * exception handler replaces the previous one, and onDestroy restores it.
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

import com.google.gson.Gson;
import com.whatson.myactivity.MyActivity;
import com.wellaria.adapterlist.ListWallAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Category;
import com.wellaria.gson.ChannelGenreListforHeadendRoot;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelCategories extends MyActivity implements DialogInterface.OnCancelListener
{
	ListWallAdapter adapter;
	/**
	 * Set to this in onCreate before GetList runs, because the worker thread passes it to
	 * getStream.
	 */
	Context context;
	
	private ProgressDialog dialog;
	ListView list;
	ChannelCategories activity;
	/**
	 * This is static, so the last search text outlives the activity. It is also copied to
	 * WellaRiaConstant.Search_STR on submit.
	 */
	public static String searchStr = "";
	/**
	 * Filled by the worker thread. The row click listener indexes it directly by the clicked
	 * position.
	 */
	List<Category> MainList = new ArrayList<Category>();
	Boolean network;
	/**
	 * Static, like numberOfItem, so values from an earlier fetch stay visible until the next fetch
	 * overwrites them.
	 */
	public static String channelGenreList[];
	ChannelGenreListforHeadendRoot changenresroot;
	public static int numberOfItem;
	String TAG = "Json - ChannelCategories";
	
	// Comming from XML
	Button searchBoxBtn, searchBoxCancel;
	EditText searchBoxEdit;
	
	Button back_btn;
	TextView titlehead,Nodata;
	
	ImageView homeButton;
	
	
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
	  
	  

	// Build one list entry per channel genre
	private List<SampleListFields> buildListForSimpleAdapter()
	{
		// Reads the first numberOfItem names from the static array, in fetch order. Before any
		// fetch, numberOfItem is 0 and the loop never touches the null array, so an empty list is
		// returned.
		List<SampleListFields> empList = new ArrayList<SampleListFields>();
		for(int i=0;i<numberOfItem;i++)
		{
			empList.add(new SampleListFields(channelGenreList[i]));
		}
		return empList;
	}

	
	// Fetch and parse the channel genre list in the background
	private void GetList() 
	{
		// Cancelling this dialog calls onCancel, which finishes the activity.
		dialog = ProgressDialog.show(ChannelCategories.this, "", "Loading......");
		dialog.setCancelable(true);
		dialog.setOnCancelListener(this);
		new Thread() 
		{
			public void run() 
			{
				Gson gs = new Gson();
				try
				{
					// replaceAll treats its first argument as a regex; these placeholders contain
					// no special characters, so each is replaced literally. The operator id
					// becomes empty, the headend id a fixed value, and MSISDN and CUSTID become
					// "0".
					String urlstr=getResources().getString(R.string.GetChannelGenreListforHeadend);
					urlstr=urlstr.replaceAll("<STROPERATORID>", "");
					urlstr=urlstr.replaceAll("replaceHeadEndId", "2646");
					urlstr=urlstr.replaceAll("<MSISDN>", "0");
					urlstr=urlstr.replaceAll("<CUSTID>", "0");
					String str = WellaRiaConstant.getStream(urlstr, context,WellaRiaConstant.ChannelGenreCache);
					// Gson returns null for a null string, so a missing response fails at the next
					// line with a NullPointerException and takes the 404 path.
					changenresroot = gs.fromJson(str, ChannelGenreListforHeadendRoot.class);
				    
                    numberOfItem = changenresroot.channelgenrelistforheadend.channelgenres.size();
                    System.out.println("number of item----"+numberOfItem);
                    
                    
                    
                    // Sized from the count reported by the response, so the array and numberOfItem
                    // always agree.
                    channelGenreList = new String[numberOfItem];
                    
                    for(int i=0;i<numberOfItem;i++)
                    {                               
                    	// A failing entry is skipped only from MainList; its array slot stays null
                    	// and numberOfItem still counts it. With 5 genres and entry 2 failing,
                    	// MainList holds 4 while numberOfItem is 5.
                    	try
                    	{
	                        channelGenreList[i] = changenresroot.channelgenrelistforheadend.channelgenres.get(i).channelgenre;
	                        System.out.println("channel genre-----"+channelGenreList[i]);
	                        Category category = new Category();
	                        category.categoryname = channelGenreList[i];
	                        MainList.add(category);
                    	}
                    	catch(Exception e)
                    	{
                    		e.printStackTrace();
                    	}
                    }
                    
                    
					dialog.dismiss();
				}
				catch(ClassCastException e)
				{
					 Message msg = new Message();
	               	  msg.what = 404;
	               	  messageHandler.sendMessage(msg);
	                  
	               	  e.printStackTrace();
				}
				catch(OutOfMemoryError e)
				{
					 Message msg = new Message();
	               	  msg.what = 404;
	               	  messageHandler.sendMessage(msg);
	                  
	               	  e.printStackTrace();
				}
				catch(NullPointerException e)
				{
					 Message msg = new Message();
	               	  msg.what = 404;
	               	  messageHandler.sendMessage(msg);
	                  
	               	  e.printStackTrace();
				}
				catch(Exception e)
				{
					 Message msg = new Message();
	               	  msg.what = 404;
	               	  messageHandler.sendMessage(msg);
	                  
	               	  e.printStackTrace();
				}
				// No catch returns, so this runs after success and failure alike, and the UI is
				// built from whatever MainList holds at that point.
				mHandler.post(mUpdateResults);
			}
		}.start();
	}

	
	/**
	 * Created during activity construction on the main thread, so posted runnables run on the main
	 * thread.
	 */
	final Handler mHandler = new Handler();
	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() 
	{
		public void run() 
		{
			updateResultsInUi();
		}
	};
	
	
	////////////////////////////////////////////////////////////
	///////////////////PRIVATE VARIABLES FOR EXCEPTION HANDLING
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	boolean isException = false;
	
    /**
     * Any view given this listener makes the adapter redraw from its current data.
     */
    public View.OnClickListener listener = new View.OnClickListener()
    {
    	 
         @Override
         public void onClick(View v) 
         {	
             adapter.notifyDataSetChanged();
         }
    };
    
	
	// Main Ui
	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.listmain);
        
        context = this;
        
        // The previous handler is kept so that onDestroy can put it back.
        androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		
		homeButton = (ImageView)findViewById(R.id.logoWOI);
        
        
		homeButton.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View view) 
		    {
				Intent intent = new Intent(ChannelCategories.this,Homepage.class);
				startActivity(intent);
		    }
        }); 
		
        activity = this;
        

        list = (ListView) findViewById(R.id.list);		
        titlehead=(TextView)findViewById(R.id.topHeadingText);
        back_btn=(Button)findViewById(R.id.headerbackbtn);
        Nodata=(TextView)findViewById(R.id.no_data);
        Nodata.setVisibility(View.GONE);
        
        
        titlehead.setText("Select a Channel category");
        back_btn.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View view) 
		    {
				Intent intent = new Intent(ChannelCategories.this,Homepage.class);
				
				startActivity(intent);
				finish();
		    }
        }); 
        
        
      	network = WellaRiaConstant.isNetWorkAvailable(context);
		
		if(network == true)
			GetList();
		
		if(network == false)
			showPopup();	
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.bottom_menu, menu);
	    return true;
	}
	
	@Override
	 public void onDestroy() 
     {
        // Restores the previous handler only if this activity's handler is still installed, so a
        // handler set later elsewhere is not replaced.
        if (Thread.getDefaultUncaughtExceptionHandler() == handler)
            Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
        super.onDestroy();
     }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		if (itemId == R.id.item_watchlist)
		{
				Intent item1 = new Intent(this,MyWatchlist.class);
				startActivity(item1);
		}
		else if (itemId == R.id.item_channel)
		{
				Intent item2 = new Intent(this,AllChannelsDetailMain.class);
				startActivity(item2);
		}
		else if (itemId == R.id.item_explore)
		{
				Intent item3 = new Intent(this,FavoriteProgramListMain.class);
				startActivity(item3);
		}
		else if (itemId == R.id.item_search)
		{
				// The dialog and its three views are created again on each selection, and the
				// fields are rebound to the new views.
				final Dialog searchDialog = new Dialog(this);
				searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				searchDialog.setContentView(R.layout.searchbox);
				searchDialog.setCancelable(true);
				
				searchBoxBtn = (Button)searchDialog.findViewById(R.id.searchBoxbtn);
				searchBoxCancel = (Button)searchDialog.findViewById(R.id.searchBoxCancel);
				searchBoxEdit = (EditText)searchDialog.findViewById(R.id.EditSearchBox);
				
				
				searchBoxBtn.setOnClickListener(new View.OnClickListener() 
		        {
					public void onClick(View view) 
				    {
						searchStr = searchBoxEdit.getText().toString();
						System.out.println("String------"+searchStr);
						
						// No extras are put on the Intent below; the search text reaches the next
						// screen only through these static fields.
						WellaRiaConstant.Search_STR = searchStr;
						
						searchBoxBtn.setText("");
						searchDialog.dismiss();
						dialog = ProgressDialog.show(ChannelCategories.this, "",
								"Loading...");
						
						// run a thread to start the search results screen
						new Thread() {
							public void run() {
								
								
								Intent item4 = new Intent(ChannelCategories.this,SearchProgramDetail.class);
								startActivity(item4);			
								dialog.dismiss();
							}
						}
						.start();
										
				    }
		        });
				
				
				
				searchBoxCancel.setOnClickListener(new View.OnClickListener() 
		        {
					public void onClick(View view) 
				    {
						searchDialog.dismiss();
				    }
		        });
				
				
				
				searchDialog.show();
		}

	    // Returns true for every item, including ids that match none of the branches.
	    return true;
	}

	
	
	// Inform the user that the data could not be fetched
	private void showErrorPopup()
	{    
		// set the message to display
		ToastHelper.makeToast(ChannelCategories.this,"Unable to fetch data. Please try again later!",Toast.LENGTH_SHORT);
        // Closes the screen right after the toast, so the user is returned to the previous
        // activity.
        finish();		
	}
	
	private void showPopup()
	{	
		ToastHelper.makeToast(ChannelCategories.this,"Please check Internet Connection!",Toast.LENGTH_SHORT);
        finish();
	}
	
	
	//Updating Result On UI
	private void updateResultsInUi() 
	{
		
		try 
		{	
			dialog.dismiss();
			// An exception in any of these steps ends in showErrorPopup, which finishes the
			// activity.
			adapter = new ListWallAdapter(this,MainList, activity);
			list.setAdapter(adapter);
						
			// Tests the count reported by the response, not MainList's size, so a response where
			// every entry failed still shows the empty list instead of the no-data text.
			if(numberOfItem == 0)
			{
				list.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
			}
			
			
			list.setOnItemClickListener(new ItemClickedListener());

		} 
		catch (Exception e) 
		{
			showErrorPopup();
			e.printStackTrace();
		}
	}

	
	@Override
	public void onCancel(DialogInterface dialog) 
	{
		// Reached when the loading dialog is cancelled, for example with the back key, so the
		// screen is left without waiting for the fetch.
		finish();		
	}
	
	private class ItemClickedListener implements AdapterView.OnItemClickListener 
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// The choice is passed through these two static fields, since the Intent carries no
			// extras.
			WellaRiaConstant.channelCategory = MainList.get(position).categoryname;
			WellaRiaConstant.CheckRegional_Or_ByCategory = "Category_btn";
			startActivity(new Intent(ChannelCategories.this, ChannelCategoryDetails.class));
		}

	}
	
	private Handler messageHandler = new Handler(){

		@Override
        public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A 404 that arrives after the activity is destroyed is dropped, because building a dialog
        // on a destroyed activity would fail.
        if(isDestroyed())
        {
        	return;
        }
        if(msg.what == 404 )
        {
        	dialog.dismiss();
        	
			AlertDialog ad;
			ad	= new AlertDialog.Builder(ChannelCategories.this)
				    .setTitle("Attention")
			        .setMessage("A Network error has occured. Please try after some time!")
			        .setNeutralButton("Ok", new DialogInterface.OnClickListener() 
			        {

			            public void onClick(DialogInterface dialog, int which) {
			                //Stop the activity
			                finish();
			            }

			        })
	        .show();
			
			// Returning true for every key consumes all key events, so back finishes the activity
			// instead of merely closing the alert.
			ad.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
	            public boolean onKey(DialogInterface dialogInterface, int keyCode,KeyEvent event)
	            {
	                if (keyCode == KeyEvent.KEYCODE_BACK) 
	                {
	                	finish();
	                }
	                
	                return true;
	            }
	        });
        }
        
      
	
	}
	};
	
    /**
     * As the default handler, it catches uncaught exceptions from any thread, the fetch worker
     * included. It logs the error, opens Homepage with CLEAR_TOP and NO_HISTORY, finishes the
     * activity, then kills the process.
     */
    public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler()
	{
        public void uncaughtException(Thread thread, Throwable ex)
        {
        	Log.e("TestApplication", "Uncaught exception is: ", ex);
        	Intent intent = new Intent(ChannelCategories.this,Homepage.class);
        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
        	startActivity(intent);
    		finish();
        	
        	android.os.Process.killProcess(android.os.Process.myPid());
        }
	};

}
