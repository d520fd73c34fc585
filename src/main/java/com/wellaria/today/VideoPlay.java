/*
 * Opens the video named by the FLAG extra; the type extra picks the handling. "woivideo" hands the
 * URL to another app through ACTION_VIEW and finishes. "youtube" opens the URL in another app on
 * large displays and loads it in the WebView otherwise. A crash handler is installed and removed
 * in the same way as on the list screen.
 */
package com.wellaria.today;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.MediaController;

import com.whatson.myactivity.MyActivity;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.net.URI;
import java.net.URISyntaxException;

public class VideoPlay extends MyActivity{
	private WebView webView;
	private MediaController ctlr;
	private static final String path =  "http://cdn.example/media/sample.mp4"; 
	
	Button back_btn;
	
	URI uri;
	Activity activity;
	
	public void onStart() {
		super.onStart();
	}
	
	public void onStop() {
		super.onStop();
	}
	
	protected void onDestroy() {
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		  // The previous handler is saved so onDestroy can restore it only if ours is still
		  // installed.
		  androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		
		// requestWindowFeature must run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
		
		setContentView(R.layout.videoview);

	
		
		activity   = this;
		webView = (WebView) findViewById(R.id.WebView01);
		
		Bundle extras = getIntent().getExtras();
		// Both extras are read without null checks, so they must be present; VideoListAdapter1
		// always supplies both.
		String str = extras.getString("FLAG");
		
		String type = extras.getString("type");
		
		if (type.equals("woivideo")) {
			
			try {
				 // Spaces are encoded before parsing, so "a b.mp4" becomes "a%20b.mp4". On a
				 // URISyntaxException uri stays null, and the non-LIVETV path falls back to the
				 // same replaced string.
				 uri = new URI( (str.replace(" ", "%20")) );
			} catch (URISyntaxException e) {
			}
			
			// LIVETV passes the raw string with no MIME type. Other videos are sent as video/3gpp
			// with spaces encoded.
			if (WellaRiaConstant.VEDIOSELECTION == "LIVETV") {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(str));
				webView.getContext().startActivity(i);
				this.finish();
			}else{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(uri != null ? uri.toString() : str.replace(" ", "%20")), "video/3gpp");
				webView.getContext().startActivity(i);
				this.finish();
			}

		} else if(type.equals("youtube")) {
			
			// Large screens open the video in an external app
			if(getWindowManager().getDefaultDisplay().getWidth()>1200 & getWindowManager().getDefaultDisplay().getHeight()>790 || 
					getWindowManager().getDefaultDisplay().getWidth()>790 & getWindowManager().getDefaultDisplay().getHeight()>1200) {
				
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
				startActivity(i);
				this.finish();

			}else{
				 // This activity stays open and shows the page in its own WebView.
				 webView.loadUrl(str);
			}
		}
	}

	public  Thread.UncaughtExceptionHandler androidDefaultUEH;
	// Restarts the app at the home page after a crash
	  public   Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		  // Logs the throwable, relaunches Homepage, finishes and kills the process without
		  // chaining to the saved handler.
		  public void uncaughtException(Thread thread, Throwable ex) {
		     Log.e("TestApplication", "Uncaught exception is: ", ex);
		     
		     Intent intent = new Intent ( VideoPlay.this, Homepage.class);
				intent.setFlags ( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY  );
				startActivity ( intent );
				finish();
		     android.os.Process.killProcess(android.os.Process.myPid());
		  }
		  };
		  
	
}
