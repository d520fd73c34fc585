/*
 * Shows one full-size image at a time from the URL and name arrays that ExclusiveImages holds in
 * static fields, starting at its imageposition. Each image is downloaded on a worker thread and
 * handed to messageHandler, which sets it on the ImageView and closes the progress dialog. The
 * next and back buttons move the shared index begin by one. Their visibility is kept so that back
 * is hidden at index 0 and next at the last index. An ActivitySwipeDetector is attached as the
 * image view's touch listener.
 */
package com.wellaria.exclusive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView.ScaleType;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.R;

import java.io.InputStream;
import java.net.URL;

public class ServerImageViewActivity extends Activity implements OnClickListener{
	
	ImageView imageView;
	Button next,back;
	public static String[] NTrpId;
	Context context;
	Activity activity;
	public static String[] ImageUrl;
	public static String[] imgName;
	String TrpId;
	/**
	 * Static index of the image on screen, shared by the UI thread and the worker threads started
	 * from onClick.
	 */
	public static int begin;
	private ProgressDialog progressDialog;
	private static  Drawable drawable;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/*
		 * hide the top information bar
		 */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gridviewimage);
		activity=this;
		context=this;
		 // The arrays are taken by reference from ExclusiveImages, and ImageUrl[begin] is read
		 // just below, so begin must be a valid index into it when this screen opens.
		 ImageUrl=ExclusiveImages.programImage;
		 imgName=ExclusiveImages.prograName;
		

		imageView=(ImageView) findViewById(R.id.imageShow);
	
		next=(Button) findViewById(R.id.nextImg);
		back=(Button) findViewById(R.id.backImg);
		// FIT_XY stretches every image to fill the view, ignoring its aspect ratio.
		imageView.setScaleType(ScaleType.FIT_XY);

		next.setOnClickListener(this);
		back.setOnClickListener(this);
		
		begin=ExclusiveImages.imageposition;
		System.out.println("position on serverImage="+begin);
		System.out.println("Server img length of ImageUrl====="+ImageUrl.length);
		System.out.println("Server img  of ImageUrl====="+ImageUrl[begin]);
		// The first image is fetched on a worker thread, and 600 shows it on the UI thread.
		progressDialog = ProgressDialog.show(this, "Uploading image", "Please Wait");
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.what = 600;
				msg.obj = LoadImageFromWebOperations(ImageUrl[begin]);
				messageHandler.sendMessage(msg);
			}
		}.start();
        this.setTitle(imgName[begin]);
		
		System.out.println("value of next before click ="+begin);
		
		// For example, with 3 URLs and begin 0 only next is visible, with begin 2 only back is
		// visible, and with a single URL both are hidden.
		if(begin==0){
			back.setVisibility(View.INVISIBLE);
		}
		if(begin+1==ImageUrl.length){
			next.setVisibility(View.INVISIBLE);
		}
		
		
		ActivitySwipeDetector activitySwipeDetector = new ActivitySwipeDetector(this,activity);
		imageView.setOnTouchListener(activitySwipeDetector);
		
	}

	// The image loads run while the progress dialog shows, so it is closed here if the screen goes
	// first; the later dismiss in messageHandler then does nothing.
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Opens the URL, decodes the stream into a Drawable and returns it. Any exception is printed
	 * and yields null, which the handler passes to setImageDrawable, leaving the view without an
	 * image.
	 */
	private Drawable LoadImageFromWebOperations(String url)
	{
	    try 
	    {
	        InputStream is = (InputStream) new URL(url).getContent();
	        Drawable d = Drawable.createFromStream(is, "srcname");
	        return d;
	    }catch (Exception e) {
	        System.out.println("Exc="+e);
	        return null;
	    }
	}
	
	
	private Handler messageHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 600 and 603 show the image the worker loaded at begin. 601 hides next and 604 hides
			// back, because no image lies beyond that side.
			if (msg.what == 600) { 
				progressDialog.dismiss();
			
				drawable = (Drawable) msg.obj;
				imageView.setImageDrawable(drawable);

			} else if (msg.what == 601) { 
				progressDialog.dismiss();
				next.setVisibility(View.INVISIBLE);
			}
			else if (msg.what == 603) {

				Drawable drawable = (Drawable) msg.obj;
				imageView.setImageDrawable(drawable);
				progressDialog.dismiss();
			}
			else if (msg.what == 604) { 
				back.setVisibility(View.INVISIBLE);
				progressDialog.dismiss();				
			}
		}
	};
	
	public void onClick(View ht) {

		Button b;
		b = (Button) ht;

		// b is compared by identity with the two buttons registered in onCreate; touches on the
		// image go to the swipe detector, not here.
		if (b == next) {
			if (WellaRiaConstant.isNetWorkAvailable(context)) {

				progressDialog = ProgressDialog.show(this, "Uploading image", "Please Wait");
				// Moving forward means an earlier image exists, so back is shown before the load
				// starts.
				back.setVisibility(View.VISIBLE);
				new Thread() {
					public void run() {
							// begin is changed on the worker thread, which also loads the image at
							// the new index.
							begin++; 


						System.out.println("value of next in click =" + begin);
				
						
						// Trace with 3 URLs at begin 1: the worker makes begin 2, sends 600 with
						// ImageUrl[2], and then, since 2 + 1 equals 3, sends 601 to hide next.
						if (begin < ImageUrl.length) {
							Message msg = new Message();
							msg.what = 600;
							msg.obj = LoadImageFromWebOperations(ImageUrl[begin]);
							messageHandler.sendMessage(msg);
						}

						if (begin + 1 == ImageUrl.length) {
							Message msg = new Message();
							msg.what = 601;// constant for no more image value
							messageHandler.sendMessage(msg);
						}
					}
				}.start();
			} else
				showPopup();
		}
		
		if (b == back) {

			progressDialog = ProgressDialog.show(context, "Uploading image", "Please Wait");
			// Moving back means a later image exists, so next is shown again.
			next.setVisibility(View.VISIBLE);
			
			

			new Thread() {
				public void run() {

														begin--; // for previous image
						System.out.println("value of next in click =" + begin);

					
						// Trace with begin 1: it becomes 0, 603 shows ImageUrl[0], and 604 then
						// hides back because the first image has been reached.
						if (begin >= 0) {
							Message msg = new Message();
							msg.what = 603;
							msg.obj = LoadImageFromWebOperations(ImageUrl[begin]);
							messageHandler.sendMessage(msg);
						}
						
						
						if (begin == 0) {
							Message msg = new Message();
							msg.what = 604; // constant for no more image value
							messageHandler.sendMessage(msg);
						}

					}
			}.start();
		}
	}
	/*
	 * Popup window will be shown when the networ is not available in that
	 * device
	 */
	private void showPopup() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Netwok not available");
		builder.setMessage("Please check Internet Connection!");

		// Ok finishes the activity, and the key listener below consumes every key, with back also
		// finishing it, so leaving is the only way out of this popup.
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("button click..........");
				finish();
			}
		});

		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();

				}

				return true;
			}

		});
		builder.show();
	}

}
