/*
 * onTouch records where the finger goes down and where it comes up, and a horizontal move of more
 * than 100 pixels calls one of the two swipe methods. Each swipe method checks the network, shows
 * a progress dialog and starts a worker thread. The worker moves the shared index, downloads the
 * image and posts a coded message to messageHandler. The handler then sets the image, dismisses
 * the dialog and hides next or back at either end of the list. With no network, a dialog appears
 * that ignores keys and finishes the activity on Ok.
 */
package com.wellaria.exclusive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.R;

import java.io.InputStream;
import java.net.URL;

import static com.wellaria.exclusive.ServerImageViewActivity.begin;

/**
 * Turns horizontal swipes into next or previous image loads from ImageUrl, with
 * ServerImageViewActivity.begin, shared with its buttons, as the current index.
 */
public class ActivitySwipeDetector implements View.OnTouchListener {

	static final String logTag = "ActivitySwipeDetector";
	private Activity activity;
	private float downX, upX;
	private float downY, upY;
	static final int MIN_DISTANCE = 100;
	Button next,back;
	Context context;
	private ProgressDialog progressDialog;
	/**
	 * Static, so each new detector replaces it and other code can see it; the constructor points
	 * it at the same array as ServerImageViewActivity.ImageUrl.
	 */
	public static String ImageUrl[];
	public static String imgName[];
	ImageView imageView;

	/**
	 * Looks up imageShow, nextImg and backImg in activity, so that activity's layout must already
	 * be set; context is used only for the network check.
	 */
	public ActivitySwipeDetector(Activity activity, Activity context) {
		this.activity = activity;
		this.context = context;
		ImageUrl = ServerImageViewActivity.ImageUrl;
		imageView = (ImageView) activity.findViewById(R.id.imageShow);
		imgName=ExclusiveImages.prograName;
		 next = (Button)activity.findViewById(R.id.nextImg);
		 back = (Button)activity.findViewById(R.id.backImg);
	}

	/**
	 * Opens the URL, decodes the content into a Drawable and always closes the stream; any failure
	 * prints the exception and returns null, and the handler then sets that null on the ImageView.
	 */
	private Drawable LoadImageFromWebOperations(String url1) {
		InputStream is = null;
		try {
			is = (InputStream) new URL(url1).getContent();
			Drawable d = Drawable.createFromStream(is, "srcname");
			return d;
		} catch (Exception e) {
			System.out.println("Exc=" + e);
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public void onRightToLeftSwipe() {
		Boolean NetworkStatus = WellaRiaConstant.isNetWorkAvailable(context);
		if (NetworkStatus) {
			progressDialog = ProgressDialog.show(activity,
					"Loading..", "Please Wait");
			// Back is made visible right away, before the worker knows whether a next image
			// exists.
			back.setVisibility(View.VISIBLE);
			
			new Thread() {

				public void run() {
					// The shared index changes off the UI thread, and a step past the end is
					// undone: with 5 URLs and begin at 4, it goes to 5, fails the bound check and
					// returns to 4 without posting an image.
					begin++;
					System.out.println("value of left in click =" + begin);
					if (begin < ImageUrl.length) {

						Message mesage = new Message();
						mesage.what = 600;
						mesage.obj = LoadImageFromWebOperations(ImageUrl[begin]);
						messageHandler.sendMessage(mesage);

					} else {
						begin--;
						
					}
					// At the last index, message 601 hides next and dismisses the dialog; with 5
					// URLs this fires at begin 4 whether the image was just loaded or the step
					// past the end was undone, so the dialog also closes when nothing loaded.
					if (begin + 1 == ImageUrl.length) {
						Message msg = new Message();
						msg.what = 601;
						messageHandler.sendMessage(msg);

					}
				}
			}.start();
		}
		 else {
			showPopup();
		}
	}

	public void onLeftToRightSwipe() {

		Boolean NetworkStatus = WellaRiaConstant
				.isNetWorkAvailable(context);
		if (NetworkStatus) {
			progressDialog = ProgressDialog.show(activity,
					"Uplading image", "Please Wait");
			
			next.setVisibility(View.VISIBLE);
			new Thread() {
				public void run() {
					// A step below 0 is undone, so begin stays at 0 and no image message is
					// posted.
					begin--;
					if (begin >= 0) {
						Message mes = new Message();
						mes.what = 603;
						mes.obj = LoadImageFromWebOperations(ImageUrl[begin]);
						messageHandler.sendMessage(mes);

					} else {
						begin++;
						
					}
					// At index 0, message 604 dismisses the dialog and hides back; it also covers
					// the undone step, where no image message was sent.
					if (begin == 0) {
						Message msge = new Message();
						msge.what = 604;
						messageHandler.sendMessage(msge);
					}
				}
			}.start();
		} else {
			showPopup();
		}
	}

	/**
	 * A Handler built with no arguments is bound to the looper of the thread that creates it, so
	 * the widget updates run there and not on the workers; 600 and 603 carry the new Drawable,
	 * while 601 and 604 only change buttons.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 600) {
				System.out.println("value of next1 in click =");
				Drawable image = (Drawable) msg.obj;
				imageView.setImageDrawable(image);
				if (progressDialog.isShowing())
					progressDialog.dismiss();

			} else if (msg.what == 601) {
				next.setVisibility(View.INVISIBLE);
				if (progressDialog.isShowing())
					progressDialog.dismiss();

			} else if (msg.what == 603) {
				System.out.println("value of righ1 in click =");
				Drawable image = (Drawable) msg.obj;
				imageView.setImageDrawable(image);
				if (progressDialog.isShowing())
					progressDialog.dismiss();

			}

			else if (msg.what == 604) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();

				back.setVisibility(View.INVISIBLE);

			}
		}
	};

	public void onTopToBottomSwipe() {
		Log.i(logTag, "onTopToBottomSwipe!");
	}

	public void onBottomToTopSwipe() {
		Log.i(logTag, "onBottomToTopSwipe!");
		
	}

	/**
	 * ACTION_DOWN is consumed so that the later ACTION_UP arrives here; the deltas are down minus
	 * up, so a positive deltaX means the finger moved left.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();
			downY = event.getY();
			return true;
		}
		case MotionEvent.ACTION_UP: {
			upX = event.getX();
			upY = event.getY();

			float deltaX = downX - upX;
			float deltaY = downY - upY;

			
				// Only the horizontal distance decides: going down at x=300 and up at x=250 gives
				// 50, which is under 100, so the event is not consumed; above 100, the sign of
				// deltaX picks the direction.
				if (Math.abs(deltaX) > MIN_DISTANCE) {
					// left or right
					if (deltaX < 0) {
						onLeftToRightSwipe();
						return true;
					}
					if (deltaX > 0) {
						onRightToLeftSwipe();
						return true;
					}
				} else {
					Log.i(logTag, "Swipe was only " + Math.abs(deltaX)
							+ " long, need at least " + MIN_DISTANCE);
					return false; // We don't consume the event
				}
			

				if (Math.abs(deltaY) > MIN_DISTANCE) {
					// top or down
					if (deltaY < 0) {
						onTopToBottomSwipe();
						return true;
					}
					if (deltaY > 0) {
						onBottomToTopSwipe();
						return true;
					}
				} else {
					return false; // We don't consume the event
				}

				return false;
			
		}

		}
		// Moves, cancels and other actions are not consumed.
		return false;
		
	}
	
	/**
	 * The Ok button finishes the activity, and the key listener returns true for every key, so
	 * back cannot dismiss the dialog.
	 */
	private void showPopup() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle("Netwok not available");

		builder.setMessage("Please check Internet Connection!");

		builder.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int which) {

						System.out.println("button click..........");

						activity.finish();
					}
				});

		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {

				return true;

			}
		});

		builder.show();

	}
}
