/*
 * Shows the videos of one exclusive item in a full-screen ListView. onCreate reads the saved user
 * id, sets the header to the program name held in WellaRiaConstant and shows a progress dialog.
 * With network, it starts a worker thread that parses the SOAP response into VideoData, builds a
 * VideoListAdapter1 and posts message 420. messageHandler then, on the UI thread, toggles the
 * no-data text, attaches the adapter and closes the dialog. The corner logo leads back to
 * Homepage, the back button closes the screen, and with no network a popup offers only to leave.
 */
package com.wellaria.exclusive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.soap.SoapMethods;
import com.wellaria.today.VideoListAdapter1;
import com.wellaria.today.VideoUserData;
import com.wellaria.today.VideoUserDataList;
import com.wellaria.today.VideoYoutubeUserDataList;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ExclusiveVideoDetail extends Activity  implements OnClickListener
{
	
	
	Context context;
	
//===============****************====================images listing variables===========*****************==================	
	
	  

	    private ProgressDialog progressDialog;
	    /**
	     * One map per video under the keys Title, videoURl and programImage, written by the worker
	     * thread.
	     */
	    private List<HashMap<String, String>> fillMaps;
	    
		/**
		 * Static and reset to 0 at the start of each parse, so the value is shared across
		 * instances and reflects the latest response.
		 */
		public static int numberOfItem;
		public static int newNumberOfitem;

	
//===============****************====================Button declaration===========*****************==================	
	
	ImageView WOITagMiddle;
	ImageView WOITagCorner;
	Button back_btn;
	ExclusiveVideoDetail activity;
	VideoListAdapter1 adapter;
	ProgressDialog myDialog;
	TextView nodata;
	TextView progNameTop;

	String video = "woivideo";
    /**
     * Set only inside the parse loop, so it keeps its default 0 when no video is parsed, and the
     * handler then shows the no-data text.
     */
    int woivideo;
    String userId;
    
//===============****************====================Implementing class variable===========*****************==================	
    
    VideoUserDataList VideoData = new VideoUserDataList();
    VideoYoutubeUserDataList VideoYoutubeData = new VideoYoutubeUserDataList();
    	
//===============****************====================Implementing ListVIew===========*****************==================	
    
    ListView VideoList;
//===============****************====================implementing Relative layout===========*****************==================	
    
    RelativeLayout whatsOnIndia;

	/** Called when the activity is first created. */
	@SuppressLint("WrongViewCast")
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		/*
		 * full screen mode: hide the title bar and the top information bar
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.listmain_videoyoutube);
		
      
		context = this;
		
		// Read on the UI thread before the worker starts, so the thread sees this value; an empty
		// string is used when no id was saved.
		userId = getSharedPreferences("USER_DETAIL", 0).getString("USERID", "");
		
		WOITagMiddle = (ImageView) findViewById(R.id.logoWOI);
		// The middle logo is hidden and the corner logo is shown and made clickable, so that
		// onClick can send the user home.
		WOITagMiddle.setVisibility(View.INVISIBLE);
		  
		WOITagCorner = (ImageView) findViewById(R.id.logoWOI2);
		WOITagCorner.setVisibility(View.VISIBLE);
		WOITagCorner.setOnClickListener(this);
		
		progNameTop = (TextView) findViewById(R.id.detailMovieName_text);
		// The header text comes from a static field in WellaRiaConstant, not from the Intent.
		progNameTop.setText(WellaRiaConstant.ExploreProgramNameTrim);
		
		nodata = (TextView) findViewById(R.id.no_data);

		back_btn = (Button)findViewById(R.id.headerbackbtn);
    	back_btn.setOnClickListener(this);
    	
    	
		VideoList=(ListView) findViewById(R.id.list);
		VideoList.setItemsCanFocus(true);


		activity=this;
		
			//-----------calling progress bar-----------------------		
		progressDialog = ProgressDialog.show(this, "", "Loading...");
		
		
		whatsOnIndia =(RelativeLayout) findViewById(R.id.LinearLayout01);
		
		// The loading dialog is already showing; on the offline path it stays until the popup's Ok
		// button or onDestroy closes it.
		if(WellaRiaConstant.isNetWorkAvailable(context)){
			new Thread()
		       {    
		    	   public void run()
		    	   {   
		    		   // Videos are appended to VideoData, which starts empty for each new
		    		   // instance of this screen.
		    		   fillMaps = CategoryForSimpleAdapter();
		    		   
		    		   // Built off the UI thread but attached to the ListView only in
		    		   // messageHandler, where views may be touched.
		    		   adapter = new VideoListAdapter1(getApplicationContext(), VideoData,activity);
		    		   Message msg = new Message();
		    		   msg.what = 420;
		    		   messageHandler.sendMessage(msg);		    		   	            	
		    	   }
		       }.start();
		}else{
			showPopup();
		}	    
	                	

	}

	/**
	 * Calls the service with the extra-parameter constant, the user id and the literal "param". It
	 * then walks getExclusiveVideoListResult and its woiexclusivepage child, turning each child
	 * into a map and a VideoUserData. It blocks on the network, so it runs only on the worker
	 * thread.
	 */
	protected List<HashMap<String, String>> CategoryForSimpleAdapter() {
		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();

		SoapObject obj, sopObj;
		SoapObject woiexclusivepage = null;
		// If the call throws UnknownHostException or ClassCastException before the count is read,
		// the count stays 0, the loop is skipped and an empty list is returned.
		numberOfItem = 0;
		System.out.println("Calling prog details......................");

		try {
			sopObj = SoapMethods.GetExclusiveVideoList(WellaRiaConstant.EXCLUSIVEIDEXTRAPARAMATER, userId, "param");

			System.out.println("-----sopObj---t****-" + sopObj.toString());

			obj = (SoapObject) sopObj.getProperty("getExclusiveVideoListResult");

			System.out.println("-----obj---getExclusiveVideoListResult****-" + obj.toString());

			woiexclusivepage = (SoapObject) obj.getProperty("woiexclusivepage");

			System.out.println("soap-------" + woiexclusivepage.toString());


			System.out.println("---number---" + woiexclusivepage.getPropertyCount());

			numberOfItem = woiexclusivepage.getPropertyCount();
		}catch (UnknownHostException e) {
			e.printStackTrace();
		}catch(ClassCastException e){
			e.printStackTrace();
		}

		for (int i = 0; i < numberOfItem; i++) {
				
			SoapObject childLeft = (SoapObject) woiexclusivepage.getProperty(i);
			//parsing the XML to a java class
			HashMap<String, String> hmProgram = new HashMap<String, String>();
			childLeft.getPropertyCount();

			// The isyoutubevideo flag is kept as a string and passed to VideoUserData as its first
			// field, alongside the seven fields read next.
			String isyoutubevideo = childLeft.getProperty("isyoutubevideo").toString();
			 System.out.println("isyoutubevideo======" + isyoutubevideo);
			 
			String title = childLeft.getProperty("title").toString();
			String programImage = childLeft.getProperty("imageurl").toString();
			String videoURl = childLeft.getProperty("videourl").toString(); 
			String videoId = childLeft.getProperty("videoid").toString();
			String videoflavId = childLeft.getProperty("videoflavorid").toString();
			String programmeId = childLeft.getProperty("programmeid").toString();
			String channelId = childLeft.getProperty("channelid").toString();

			hmProgram.put("Title", title);
			hmProgram.put("videoURl", videoURl);
			hmProgram.put("programImage", programImage);
			fillMaps.add(hmProgram);
			
			// The final "false" argument is the same for every video built here.
			VideoUserData  data = new VideoUserData(isyoutubevideo,title,programImage,videoURl, videoId, videoflavId, programmeId, channelId,"false");

			System.out.println("videoURl---------" + videoURl);
			VideoData.add(data);
			// For example, after the third video is added this is 3, and the handler hides the
			// no-data text whenever it is non-zero.
			woivideo = VideoData.size();
		}	
		return fillMaps;
	}

	/*
	 * Implementing on click listener
	 */
	public void onClick(View v) {
		// The two checks are independent, but a view matches at most one of them.
		if (v == back_btn)
		{			
			finish();
		}
		
		if(v==WOITagCorner)
    	{
    				
    		Intent it = new Intent(this,Homepage.class);
    		// If Homepage is already in the task, the activities above it are closed rather than a
    		// new copy being stacked on top; finish then closes this screen as well.
    		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(it);
    		finish();
    	}
	}
	/*
	 * Creating a Handler to handle all the queued messages, which are queued with the MessageQueue through MessageHandler
	 */
	
	private Handler messageHandler = new Handler(){
		public void handleMessage (Message msg){
			super.handleMessage(msg);
			// Skips the message if the user left before the worker finished, so no view of the
			// destroyed activity is touched.
			if (isDestroyed()) {
				return;
			}
			if(msg.what==420){
				
				if(woivideo!=0)
				{
					activity.nodata.setVisibility(View.INVISIBLE);
				}
				else
					activity.nodata.setVisibility(View.VISIBLE);

				VideoList.setAdapter(adapter);
				
				// The normal path that closes the dialog opened in onCreate.
				progressDialog.dismiss();
				
				}		    			
	};
	};

	@Override
	public void onDestroy() {
		// Closes the dialog if the screen ends while loading is still running.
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
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
				// Returning true consumes every key event: back finishes the activity, and other
				// keys do nothing.
				return true;
			}
		});
		builder.show();
	}
}
