/*
 * Logs a user in. The button handler checks both fields, shows a progress dialog and posts the
 * Base64-encoded e-mail and password from a worker thread. The reply becomes code 200, 404 or 400
 * and is sent to messageHandler, which closes the dialog and then opens the dashboard or shows a
 * message. On success, storeUser writes the user to two preference files and to shared statics
 * before the code is sent.
 */
package com.wellaria.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.constant.Base64;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.LoginRootClass;
import com.wellaria.gson.User;
import com.wellaria.today.AllChannelsDetailMain;
import com.wellaria.today.FavoriteProgramListMain;
import com.wellaria.today.GetReminderListDetail;
import com.wellaria.today.MyWatchlist;
import com.wellaria.today.RegionalSelectChannelList;
import com.wellaria.today.SummaryChannel;
import com.wellaria.today.UnscheduledProgramDetail;
import com.wellaria.today.VideoCategory;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Login screen. The e-mail and password are posted Base64-encoded, as the other *WithEncrypt
 * calls send them; on success the user is stored and the dashboard loads the profile and opens the
 * screen named by WellaRiaConstant.SELECTEDCLASS. messageHandler codes: 200 logged in, 404 refused, 400 error.
 */
public class LogInScreen extends MySherlockActivity {

	EditText edtEmail, edtPassword;
	Button loginBtn;
	TextView txtMessage;
	ActionBar actionBar;
	private ProgressDialog progressDialog;
	/**
	 * Set only on the refusal path, just before the 404 message is sent, so the handler always
	 * finds it filled for that code.
	 */
	private String refusedMessage;

	/**
	 * Created while the activity is built, so it runs on the main thread, where the views may be
	 * changed; the worker thread only picks msg.what.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The click handler always shows the dialog before starting the thread, so
			// progressDialog is not null when a message arrives.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (msg.what == 200) {
				openSelectedClass();
			} else if (msg.what == 404) {
				txtMessage.setText(refusedMessage);
			} else {
				txtMessage.setText("A Network error has occured. Please try after some time!");
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return WellaRiaConstant.actionbarItemEvents(item, this, WellaRiaConstant.USERId);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginscreen);

		WellaRiaConstant.initActionBar(this, "Login", actionBar);

		edtEmail = (EditText) findViewById(R.id.edtLoginEmail);
		edtPassword = (EditText) findViewById(R.id.edtLoginPassword);
		loginBtn = (Button) findViewById(R.id.btnLogin);
		txtMessage = (TextView) findViewById(R.id.txtLoginMessage);

		loginBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The e-mail is trimmed but the password is not, so leading or trailing spaces are
				// sent as part of the password.
				final String email = edtEmail.getText().toString().trim();
				final String password = edtPassword.getText().toString();
				// Empty input never reaches the network; a password of only spaces still passes
				// this check.
				if (email.length() == 0 || password.length() == 0) {
					txtMessage.setText("Please enter E-mail and Password");
					return;
				}
				txtMessage.setText("");
				progressDialog = ProgressDialog.show(LogInScreen.this, "", "Loading...");
				new Thread() {
					public void run() {
						Message msg = new Message();
						try {
							HttpPost post = new HttpPost("http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx/AuthenticateUsersWithEncrypt");
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("strEmail", Base64.encodeBytes(email.getBytes())));
							params.add(new BasicNameValuePair("strPassword", Base64.encodeBytes(password.getBytes())));
							post.setEntity(new UrlEncodedFormEntity(params));

							// A String result is fetchPostAPI's error text.
							Object result = ((WellaRiaConstant) getApplication()).fetchPostAPI(post, false, true);
							// Any result that is not a parsed LoginRootClass, error text included,
							// is treated as code 400.
							if (!(result instanceof LoginRootClass)) {
								msg.what = 400;
							} else {
								LoginRootClass login = (LoginRootClass) result;
								User user = login.userprofile != null ? login.userprofile.user : null;
								// A missing user, or a userid that is null, empty or "0", counts
								// as a refusal; the server's own message is shown when it sent
								// one.
								if (user == null || user.userid == null || user.userid.equals("") || user.userid.equals("0")) {
									refusedMessage = (user != null && user.message != null) ? user.message : "Invalid E-mail or Password";
									msg.what = 404;
								} else {
									// The user is stored on the worker thread before 200 is sent,
									// so the preferences are already written when Homepage starts.
									storeUser(user, email);
									msg.what = 200;
								}
							}
						} catch (Exception e) {
							// Any exception, from building the form entity or from the request,
							// also maps to 400, and the message is still sent so the dialog is
							// closed.
							e.printStackTrace();
							msg.what = 400;
						}
						messageHandler.sendMessage(msg);
					}
				}.start();
			}
		});
	}

	/**
	 * Writes the keys the screens read for a logged-in user. Name and mobile come Base64-encoded,
	 * as in the profile. Dropping APPAPPROVEDOPERATOR makes the dashboard load the profile.
	 */
	private void storeUser(User user, String email) {
		// Name and mobile are decoded once and written to both files, so the two files hold the
		// same text.
		String name = decode(user.name);
		String mobile = decode(user.mobile);

		// The same user goes into two files under different keys (USERID and USER_ID, MOBILE and
		// MOBILE_NO); a new field has to be added to both.
		SharedPreferences.Editor editor = getSharedPreferences("USER_DETAIL", MODE_PRIVATE).edit();
		editor.putString("USERID", user.userid);
		editor.putString("NAME", name);
		editor.putString("MOBILE", mobile);
		// commit() writes synchronously, so the values are saved before this method returns and
		// before the message is sent.
		editor.commit();

		SharedPreferences.Editor prefEditor = getSharedPreferences("PREF_DETAIL", MODE_PRIVATE).edit();
		prefEditor.putString("USER_ID", user.userid);
		prefEditor.putString("EMAIL_ID", email);
		prefEditor.putString("NAME", name);
		prefEditor.putString("MOBILE_NO", mobile);
		prefEditor.remove("APPAPPROVEDOPERATOR");
		prefEditor.commit();

		// The statics are set after both commits, so the id held in memory matches the stored one
		// by the time 200 is handled.
		WellaRiaConstant.USERId = user.userid;
		WellaRiaConstant.isUserFirstLogIn = true;
	}

	/**
	 * Decoding uses the platform default charset; if decoding fails, a null input gives "" and any
	 * other input is returned unchanged.
	 */
	private String decode(String value) {
		try {
			return new String(Base64.decode(value));
		} catch (Exception e) {
			return value != null ? value : "";
		}
	}

	/**
	 * The screen whose caller asked for the login; the dashboard for the login button, the
	 * menu's Login and any other value.
	 */
	static Class<?> selectedClass() {
		// Matching is exact and case-sensitive, and null or an unknown name leaves Homepage; for
		// example "videos" gives VideoCategory while "Videos" gives Homepage.
		String selected = WellaRiaConstant.SELECTEDCLASS;
		Class<?> next = Homepage.class;
		if ("my_watchlist".equals(selected)) {
			next = MyWatchlist.class;
		} else if ("speakUp".equals(selected)) {
			next = Speakup.class;
		} else if ("Preferences".equals(selected)) {
			next = PreferenceDetail.class;
		} else if ("Favorite_channel".equals(selected)) {
			next = FavoriteProgramListMain.class;
		} else if ("videos".equals(selected)) {
			next = VideoCategory.class;
		} else if ("programdetails".equals(selected)) {
			next = UnscheduledProgramDetail.class;
		} else if ("channeldetails".equals(selected)) {
			next = SummaryChannel.class;
		} else if ("reminder_List".equals(selected)) {
			next = GetReminderListDetail.class;
		} else if ("allFav".equals(selected)) {
			next = AllChannelsDetailMain.class;
		} else if ("RegionalSelectlanguage".equals(selected)) {
			next = RegionalSelectChannelList.class;
		}
		return next;
	}

	/**
	 * CLEAR_TOP recreates the dashboard below as logged in; it loads the profile, then opens
	 * selectedClass().
	 */
	private void openSelectedClass() {
		Intent intent = new Intent(this, Homepage.class);
		// With CLEAR_TOP, any screens above an existing Homepage in the task are removed, and that
		// Homepage is created again.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// finish() removes this screen, so Back from the dashboard does not return to the login
		// form.
		finish();
	}
}
