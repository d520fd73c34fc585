/*
 * Loads a list of exclusive entries from a SOAP service and shows them in a ListView on a
 * full-screen screen. onCreate shows a progress dialog. When the network is up, it starts a worker
 * thread that calls CategoryForSimpleAdapter to parse the response into ExclusiveData, builds the
 * adapter and posts message 420. messageHandler handles that message on the UI thread: it toggles
 * the no-data text, attaches the adapter and closes the dialog. With no network, a popup offers
 * only to leave the screen. ExclusiveData, adapter and woivideo are written by the worker and read
 * by the handler only after the message arrives.
 */
package com.wellaria.exclusive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.R;
import com.wellaria.soap.SoapMethods;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ExclusiveVideo extends Activity  implements OnClickListener
{
	
	
	Context context;
	
//===============****************====================images listing variables===========*****************==================	
	
	  

	    private ProgressDialog progressDialog;
	    /**
	     * Filled by the worker thread with one map per entry, under the keys Title, Sechudled and
	     * programImage.
	     */
	    private List<HashMap<String, String>> fillMaps;
	    
		/**
		 * Static, so the count is shared by every instance of this screen;
		 * CategoryForSimpleAdapter resets it to 0 before each fetch.
		 */
		public static int numberOfItem;
		public static int newNumberOfitem;

	
//===============****************====================Button declaration===========*****************==================	
	
	Button back_btn;
	ExclusiveVideo activity;
	ExclusiveListAdapter adapter;
	ProgressDialog myDialog;
	TextView nodata;
	
	String video = "woivideo";
    /**
     * Number of entries parsed; messageHandler shows the no-data text when it is 0.
     */
    int woivideo;
    String userId;
    
//===============****************====================Implementing class variable===========*****************==================	
    
    ExclusiveUserDataList ExclusiveData = new ExclusiveUserDataList();
    	
//===============****************====================Implementing ListVIew===========*****************==================	
    
    ListView VideoList;
//===============****************====================implementing Relative layout===========*****************==================	
    
    RelativeLayout whatsOnIndia, youtube;
    TextView titlehead;
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		/*
		 * full screen mode: hide the title bar and the top information bar
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above has to run before setContentView, which is why the layout is
		// set last on this line.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); setContentView(R.layout.listmain);
		
      
		context = this;
		
		nodata = (TextView) findViewById(R.id.no_data);

		back_btn = (Button)findViewById(R.id.headerbackbtn);
    	back_btn.setOnClickListener(this);
    	
    	
		VideoList=(ListView) findViewById(R.id.list);
		VideoList.setItemsCanFocus(true);


		activity=this;
		
			//-----------calling progress bar-----------------------		
		progressDialog = ProgressDialog.show(this, "", "Loading...");

		titlehead = (TextView) findViewById(R.id.topHeadingText);
		titlehead.setText("Exclusive");
		
		// The loading dialog is already showing here; on the offline path it stays up until the
		// popup's Ok button or onDestroy closes it.
		if(WellaRiaConstant.isNetWorkAvailable(context)){
			new Thread()
	       {    
	    	   public void run()
	    	   {   
	    		   // Emptied first so that the adapter holds only the entries of this response.
	    		   ExclusiveData.clear();
	    		   fillMaps = CategoryForSimpleAdapter();
	    		   // Built on the worker thread but attached to the ListView only in
	    		   // messageHandler, because views may be touched only on the UI thread.
	    		   adapter = new ExclusiveListAdapter(getApplicationContext(), ExclusiveData,activity);
	    		   Message msg = new Message();
	    		   // 420 is the only code that messageHandler acts on.
	    		   msg.what = 420;
	    		   messageHandler.sendMessage(msg);
	    		   	            	
	    	   }
	       }.start();
		}else{
			showPopup();
		}	    
	                	

	}

	/**
	 * Calls the service with an empty first argument, the saved user id (an empty string if none
	 * is saved) and the schedule constant. It then reads the getExclusiveVideoListResult property
	 * and its woiexclusive child, and turns each child into a map and an ExclusiveUserData. It
	 * blocks on the network, so it runs on the worker thread.
	 */
	protected List<HashMap<String, String>> CategoryForSimpleAdapter() {
		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();

		String exclusiveName;
		String exclusiveid;
		String title;
		String programImage;
		String pageType;
		SoapObject obj, sopObj;
		SoapObject WOIExcsv = null;
		// If the call throws UnknownHostException or ClassCastException, the count stays 0 from
		// here, the loop below is skipped and an empty list is returned.
		numberOfItem = 0;
		System.out.println("Calling prog details......................");

		try {
			System.out.println("Calling prog details......................");
			 String userId = getSharedPreferences("USER_DETAIL", 0).getString("USERID", "");
			System.out.println("user id-----------" + userId);

			sopObj = SoapMethods.GetExclusiveVideoList("", userId, WellaRiaConstant.EXPLORE_SCHEDULE_ID);

			System.out.println("ex sopObj-----------" + sopObj);

			obj = (SoapObject) sopObj.getProperty("getExclusiveVideoListResult");

			WOIExcsv = (SoapObject) obj.getProperty("woiexclusive");

			System.out.println("-----obj---****-" + obj.toString());

			System.out.println("GetProgramDetailsResult-------"+ obj.getPropertyCount());
			System.out.println("sopObj---number---"+ WOIExcsv.getPropertyCount());
			
			numberOfItem = WOIExcsv.getPropertyCount();
			// Set to the response count here; the loop then keeps it equal to
			// ExclusiveData.size().
			woivideo = numberOfItem;
		}catch (UnknownHostException e) {
			e.printStackTrace();
		}catch(ClassCastException e){
			e.printStackTrace();
		}

		for (int i = 0; i < numberOfItem; i++) {
			SoapObject sopProgramObj = (SoapObject) WOIExcsv.getProperty(i);
			//parsing the XML to a java class
			HashMap<String, String> hmProgram = new HashMap<String, String>();

			exclusiveName = sopProgramObj.getProperty("exclusivename").toString();
			programImage = sopProgramObj.getProperty("imageurl").toString();
			// The scheduleid value is stored both in the title field and under the Sechudled key.
			title = sopProgramObj.getProperty("scheduleid").toString();
			pageType = sopProgramObj.getProperty("pagetype").toString();
			exclusiveid = sopProgramObj.getProperty("exclusiveid").toString();

			hmProgram.put("Title", exclusiveName);
			hmProgram.put("Sechudled", title);
			hmProgram.put("programImage", programImage);
			
			fillMaps.add(hmProgram);
			
			// The last argument is "false" for every entry built here.
			ExclusiveUserData  data = new ExclusiveUserData(exclusiveName,programImage,title,pageType,exclusiveid,"false");
			
			ExclusiveData.add(data);
			woivideo = ExclusiveData.size();
		}	
		return fillMaps;
	}

	/*
	 * Implementing on click listener
	 */
	public void onClick(View v) {
		Button ht;

		ht = (Button) v;
		// Only back_btn is registered with this listener, so the cast above holds and its click
		// finishes the screen.
		if (ht == back_btn)
		{			
			finish();
		}
	}
	/*
	 * Creating a Handler to handle all the queued messages, which are queued with the MessageQueue through MessageHandler
	 */
	
	private Handler messageHandler = new Handler(){
		public void handleMessage (Message msg){
			super.handleMessage(msg);
			// The worker may finish after the user has left; in that case no view of the destroyed
			// activity is touched.
			if (isDestroyed()) {
				return;
			}
			if(msg.what==420)
			{					
				
				// For example, 3 entries parsed hides the no-data text, while 0 entries, including
				// after a failed call, shows it.
				if(woivideo!=0)
				{
					activity.nodata.setVisibility(View.INVISIBLE);
				}
				else
					activity.nodata.setVisibility(View.VISIBLE);

				VideoList.setAdapter(adapter);
				
				progressDialog.dismiss();
				
				}		    			
	};
	};

	@Override
	public void onDestroy() {
		// Closes the dialog if the screen ends while the worker is still loading, so the dialog
		// does not outlive its window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
		
	/*
	 * Popup window will be shown when the netwrork is not available in that device
	 */
	private void showPopup()
	{		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Netwok not available");
		builder.setMessage("Please check Internet Connection!");
	
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("button click..........");
				// No worker was started on this path, so the loading dialog from onCreate is
				// closed here before leaving.
				progressDialog.dismiss();
				finish();
			}
		});

		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				// Returning true consumes every key, so back does not just close the dialog; it
				// finishes the activity instead.
				return true;
			}
		});
		builder.show();
	}
	
}
