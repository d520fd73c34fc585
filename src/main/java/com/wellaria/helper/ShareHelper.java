/*
 * Offers two ways to share the text copied from WellaRiaConstant.shareText: a Facebook link post
 * through ShareDialog and the system ACTION_SEND chooser. The Facebook path creates a
 * CallbackManager on click and sets status_shr. onActivityResult forwards a result to that manager
 * only while the flag is set, then clears it. A result from the chooser reaches the manager only
 * if the flag is still set at that point.
 */
package com.wellaria.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookDialog;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

/**
 * Lets the user share WellaRiaConstant.shareText either through a Facebook link share or
 * through the system share chooser.
 */
public class ShareHelper extends Activity {
	private static String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private Dialog dialog;
	private ProgressDialog progressDialog;
	private CallbackManager mCallbackManager;
	private Button btnFBShare, btnOtherShare;
	String FILENAME = "AndroidSSO_data";
	private SharedPreferences mPrefs;
	private String shareText;
	/**
	 * Set when a Facebook share starts; gates forwarding in onActivityResult.
	 */
	public Boolean status_shr = false;

	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable exception) {
			Log.e("TestApplication", "Uncaught exception is: ", exception);
			Intent intent = new Intent(ShareHelper.this,
					Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY);
			ShareHelper.this.startActivity(intent);
			ShareHelper.this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_dialog);
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		shareText = WellaRiaConstant.shareText;
		progressDialog = new ProgressDialog(this);

		btnFBShare = (Button) findViewById(R.id.btnFBShare);
		btnFBShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A new manager is made on each press and must exist before shareWithFB sets
				// status_shr, because onActivityResult dereferences it whenever that flag is true.
				mCallbackManager = CallbackManager.Factory.create();
				shareWithFB();

			}
		});

		btnOtherShare = (Button) findViewById(R.id.btnOtherShare);
		btnOtherShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
				Intent chooser = Intent.createChooser(sendIntent, "Share Via");
				// 1010 is the request code returned to onActivityResult for this chooser.
				startActivityForResult(chooser, 1010);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}

	private void shareWithFB() {

		// This rewrites the field itself, so a later system share also sends the replaced text;
		// for example "a <b>" becomes "a (b)".
		shareText = shareText.replace("<", "(");
		shareText = shareText.replace(">", ")");
		FacebookDialog<ShareContent, Sharer.Result> shareDialog = new ShareDialog(
				this);

		// Set before the canShow check, so it stays true even when no dialog opens.
		status_shr = true;

		// When link content cannot be shown, nothing happens and the screen stays open.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			Log.i("The imagePath :- ", WellaRiaConstant.picLink);
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse("http://m.share-host.example/share"))
					.setImageUrl(Uri.parse(WellaRiaConstant.picLink))
					.setContentTitle(WellaRiaConstant.programNameShare)
					.setContentDescription(shareText).build();

			shareDialog.show(linkContent);

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cleared after forwarding so that later results are not passed to the manager.
		if (status_shr == true) {

			mCallbackManager.onActivityResult(requestCode, resultCode, data);
			status_shr = false;
		}
	}
}
