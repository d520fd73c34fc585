/*
 * Runs a multiple-choice quiz screen. On creation it checks connectivity and, on a background
 * thread, fetches the question list from a SOAP service into static parallel arrays indexed by
 * question position. Each Next press records the chosen option's id for the current question and
 * advances nextcounter. Once past the last question, the layout switches to a score card, where
 * Submit joins the recorded answers into answerlist and sends them to get a result and
 * correct-answer text. Worker threads report back through messageHandler codes or by posting
 * runnables to mHandler, because views may only be changed on the UI thread.
 */
package com.wellaria.today;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.whatson.myactivity.MyActivity;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.soap.SoapMethods;

import java.net.UnknownHostException;

import org.ksoap2.serialization.SoapObject;

public class ContestScreen extends MyActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	TextView questions, title;
	RadioGroup r_group;
	RadioButton ans_1, ans_2, ans_3, ans_4;
	private Button btn_Next, back_btn, send_email;
	private EditText name, email, phone;

	/**
	 * Parallel arrays filled by getQuestionlist: entry i of each describes the same question, so
	 * all share one length, numberOfItem. They are static, so every instance of this screen sees
	 * the same arrays.
	 */
	public static String[] QuestionId;
	public static String[] Question;
	public static String[] Option1;
	public static String[] Option2;
	public static String[] Option3;
	public static String[] Option4;

	/**
	 * Server-side ids of the four options; btn_Next stores one of these, not the option text, in
	 * anwers.
	 */
	public static String[] idOption1;
	public static String[] idOption2;
	public static String[] idOption3;
	public static String[] idOption4;
	

	String radioButtonSelected = "";
	private ProgressDialog progressDialog;
	/**
	 * Created during activity construction on the UI thread, so runnables posted to it from worker
	 * threads run on that thread.
	 */
	final Handler  mHandler        = new Handler();
	/**
	 * Index of the question currently shown; it reaches QuestionId.length after the last answer,
	 * which makes updateUi switch to the score card.
	 */
	private int nextcounter;
	/**
	 * Holds "1" to "4" for the checked radio button, as set by onCheckedChanged.
	 */
	private String selectedAns = "";
	private RadioGroup radio_group;
	private boolean checknetwork;
	public int numberOfItem;
	/**
	 * One "questionId:optionId" entry per question, filled in order by btn_Next and joined by
	 * showScoreCard.
	 */
	String[] anwers ;
	private TextView wrong_title;
	/**
	 * Comma-terminated join of anwers, only ever appended to; entries "7:21" and "8:30" give
	 * "7:21,8:30,".
	 */
	String answerlist = "";

	/**
	 * Both runnables are posted to mHandler from worker threads so that updateUi and scoreCardUi
	 * run on the UI thread.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateUi();
		}
	};
	final Runnable scoreCardUiResults = new Runnable() {
		public void run() {
			scoreCardUi();
		}
	};
	/**
	 * Written by the showScoreCard worker and read by scoreCardUi after that worker posts it;
	 * result keeps its prompt text until the service answers.
	 */
	protected String correct_answer = "";
	protected String result = "Press Submit Button to view Results..";
	/**
	 * Gates btn_Next: any radio selection sets it, and each advance clears it, so every question
	 * needs a fresh pick.
	 */
	private boolean isoptionselected = false;
	private String selectedidOption;

	/**
	 * Turns worker-thread codes into dialogs: 100 missing fields, 150 sent, 200 network or parse
	 * failure (its Ok finishes the screen), 300 bad email or phone, 350 no option chosen. Each
	 * branch first dismisses progressDialog, which must therefore already have been created.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				progressDialog.dismiss();
				new AlertDialog.Builder(ContestScreen.this).setTitle("Info")
						.setMessage("please Enter your name, emailid & phone-no  !")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {


							}
						}).show();

			}

			if (msg.what == 150) {
				progressDialog.dismiss();
				new AlertDialog.Builder(ContestScreen.this).setTitle("Success")
						.setMessage("your answers has been send successfully!")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();

			}

			if (msg.what == 200) {
				progressDialog.dismiss();
				new AlertDialog.Builder(ContestScreen.this).setTitle(
						"Network error")
						.setMessage("Network error occurred try again later...")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).show();

			}
			if (msg.what == 300) {
				progressDialog.dismiss();
				new AlertDialog.Builder(ContestScreen.this).setTitle("Info..")
						.setMessage("Please provide your valid email-id and phone-no..")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();

			}
			
			if (msg.what == 350) {
				progressDialog.dismiss();
				new AlertDialog.Builder(ContestScreen.this).setTitle("Info..")
						.setMessage("Please select an option")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();

			}

		}

	};


	
	@Override
	public void onStart() {
		super.onStart();

	}
	
	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Shows a progress dialog, then on a worker thread calls the service and walks
	 * GetQuestionListResult, then QuestionCollection. It sizes every array to the collection's
	 * property count and copies each question's id, text, four options and four option ids.
	 */
	private void getQuestionlist() {
		progressDialog = ProgressDialog.show(ContestScreen.this, "",
				"Please wait......");
		Thread Thread = new Thread() {

			@Override
			public void run() {
				try {
					

					SoapObject getQuestionResult = SoapMethods.GetQuestionList(32, 1L);

					SoapObject child = (SoapObject) getQuestionResult
							.getProperty("GetQuestionListResult");
					SoapObject child1 = (SoapObject) child
							.getProperty("QuestionCollection");
					// With zero items all arrays are empty, so updateUi finds 0 < 0 false and goes
					// straight to the score card.
					numberOfItem = child1.getPropertyCount();
					anwers = new String[numberOfItem];
					QuestionId = new String[numberOfItem];
					Question = new String[numberOfItem];
					Option1 = new String[numberOfItem];
					Option2 = new String[numberOfItem];
					Option3 = new String[numberOfItem];
					Option4 = new String[numberOfItem];
					
					idOption1 = new String[numberOfItem];
					idOption2 = new String[numberOfItem];
					idOption3 = new String[numberOfItem];
					idOption4 = new String[numberOfItem];
					
					for (int i = 0; i < numberOfItem; i++) {
						try {
							SoapObject child2 = (SoapObject) child1
									.getProperty(i);
							QuestionId[i] = child2.getProperty("QuestionId")
									.toString();
							Question[i] = child2.getProperty("Question")
									.toString();
							Option1[i] = child2.getProperty("Option1")
									.toString();
							Option2[i] = child2.getProperty("Option2")
									.toString();
							Option3[i] = child2.getProperty("Option3")
									.toString();
							Option4[i] = child2.getProperty("Option4")
									.toString();
							
							idOption1[i] = child2.getProperty("Option1ID")
									.toString();
							idOption2[i] = child2.getProperty("Option2ID")
									.toString();
							idOption3[i] = child2.getProperty("Option3ID")
									.toString();
							idOption4[i] = child2.getProperty("Option4ID")
									.toString();
							
						} catch (Exception exception) {
							Message message = new Message();
							message.what = 200;
							messageHandler.sendMessage(message);
						}

					}

				} catch (UnknownHostException e) {
					Message message = new Message();
					message.what = 200;
					messageHandler.sendMessage(message);
				} catch (java.lang.ClassCastException cce) {
					Message message = new Message();
					message.what = 200;
					messageHandler.sendMessage(message);
				} catch (java.lang.NullPointerException cce) {
					Message message = new Message();
					message.what = 200;
					messageHandler.sendMessage(message);
				} catch (IllegalArgumentException desc) {
					System.exit(0);
				} catch (Exception e) {
					Message message = new Message();
					message.what = 200;
					messageHandler.sendMessage(message);
				}
				// Posted whether or not loading failed, so updateUi always runs and dismisses the
				// progress dialog; if QuestionId is still null there, updateUi's catch absorbs the
				// exception.
				mHandler.post(mUpdateResults);
			}
		};
		Thread.start();
	}

	/**
	 * Resets all four options to white so that only the newly selected one ends up green.
	 */
	private void manageColor() {

		ans_1.setTextColor(Color.WHITE);
		ans_2.setTextColor(Color.WHITE);
		ans_3.setTextColor(Color.WHITE);
		ans_4.setTextColor(Color.WHITE);

	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	/**
	 * Maps the checked button to selectedAns and highlights it. A cleared group, such as after
	 * clearCheck with id -1, matches no branch and changes nothing.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		int selectedId = group.getCheckedRadioButtonId();

		if (selectedId == R.id.radioButton1) {
			selectedAns = "1";
			isoptionselected = true;
			manageColor();
			ans_1.setTextColor(Color.GREEN);
		} else if (selectedId == R.id.radioButton2) {
			selectedAns = "2";
			isoptionselected = true;
			manageColor();
			ans_2.setTextColor(Color.GREEN);
		} else if (selectedId == R.id.radioButton3) {
			selectedAns = "3";
			isoptionselected = true;
			manageColor();
			ans_3.setTextColor(Color.GREEN);
		} else if (selectedId == R.id.radioButton4) {
			selectedAns = "4";
			isoptionselected = true;
			manageColor();
			ans_4.setTextColor(Color.GREEN);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == send_email) {
			checknetwork = WellaRiaConstant.isNetWorkAvailable(this);
			if (checknetwork) {
				progressDialog = ProgressDialog.show(ContestScreen.this, "",
						"Please wait...");
				Thread thread = new Thread() {

					public void run() {

						

						progressDialog.dismiss();

					}

				};
				thread.start();

			} else {
				shownetworkpopup();
			}

		}
		if (v == back_btn) {
			finish();
		}

		if (v == btn_Next) {
			try {
				// Without a selection this posts code 350. Otherwise it maps selectedAns to the
				// option id for the current question, advances nextcounter, clears the selection
				// and redraws. Any exception in this block posts code 200.
				if (isoptionselected) {
					if (selectedAns.equals("1")) {
						selectedidOption = idOption1[nextcounter];
					} else if (selectedAns.equals("2")) {
						selectedidOption = idOption2[nextcounter];
					} else if (selectedAns.equals("3")) {
						selectedidOption = idOption3[nextcounter];
					} else if (selectedAns.equals("4")) {
						selectedidOption = idOption4[nextcounter];
					}
					nextcounter++;
					r_group.clearCheck();
					manageColor();
					
					// With 3 questions, answering the third moves nextcounter from 2 to 3. Since 3
					// <= 3, anwers[2] gets QuestionId[2], then nextcounter is set back to 3 and
					// updateUi shows the score card.
					if (nextcounter <= Question.length) {
						// store the answer as "questionId:optionId" for the question just answered
						nextcounter = nextcounter-1; 
						anwers[nextcounter] = QuestionId[nextcounter] + ":"
								+ selectedidOption;
						System.out.println("robin");
						nextcounter = nextcounter+1;
					}
					updateUi();
					isoptionselected = false;
				} else {
					Message message = new Message();
					message.what = 350;
					messageHandler.sendMessage(message);
				}
			} catch (Exception e) {
				Message message = new Message();
				message.what = 200;
				messageHandler.sendMessage(message);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contest_layout);
		
		// Saves the platform's default handler before installing handler, so that onDestroy can
		// restore it. The handler is process-wide, so it also receives crashes from the worker
		// threads started here.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);

		title = (TextView) findViewById(R.id.top_title);
		title.setText("Quiz");

		questions = (TextView) findViewById(R.id.questions);
		radio_group = (RadioGroup) findViewById(R.id.radioGroup1);
		radio_group.setOnCheckedChangeListener(this);
		ans_1 = (RadioButton) findViewById(R.id.radioButton1);
		ans_2 = (RadioButton) findViewById(R.id.radioButton2);
		ans_3 = (RadioButton) findViewById(R.id.radioButton3);
		ans_4 = (RadioButton) findViewById(R.id.radioButton4);

		r_group = (RadioGroup) findViewById(R.id.radioGroup1);

		btn_Next = (Button) findViewById(R.id.next);
		btn_Next.setOnClickListener(this);
		back_btn = (Button) findViewById(R.id.btn_back);
		back_btn.setOnClickListener(this);

		// Questions load only when a connection is reported; otherwise a dialog appears whose Ok
		// or Back closes the screen.
		checknetwork = WellaRiaConstant.isNetWorkAvailable(this);
		if (checknetwork) {
			try {
				getQuestionlist();
			} catch (Exception e) {
				Message message = new Message();
				message.what = 200;
				messageHandler.sendMessage(message);
			}

		} else {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Netwok not available");
			alertDialog.setMessage("Please check Internet Connection!");
			alertDialog.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			// Returning true consumes every key while the dialog is up; Back also finishes the
			// activity.
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					switch (keyCode) {

					case KeyEvent.KEYCODE_BACK:
						ContestScreen.this.finish();
						break;
					}
					return true;
				}

			});
			alertDialog.show();
		}

	}

	@Override
	protected void onDestroy() {
		// Restores the saved handler only if ours is still installed, leaving in place any handler
		// that other code set in the meantime.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}
	/**
	 * Hides contestLinear1, shows contestLinear2, and fills it with result and correct_answer. It
	 * runs once from updateUi with the prompt text and again after showScoreCard with the server's
	 * values, re-registering the button listeners each time.
	 */
	public void scoreCardUi(){
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		LinearLayout layout1 = (LinearLayout)findViewById(R.id.contestLinear1);
		layout1.setVisibility(View.GONE);
		LinearLayout layout2 = (LinearLayout)findViewById(R.id.contestLinear2);
		layout2.setVisibility(View.VISIBLE);
		
		wrong_title = (TextView) findViewById(R.id.wrong_ans_title);
		wrong_title.setVisibility(View.GONE);
		TextView res = ((TextView) findViewById(R.id.score_board));
		res.setText(result);
		
		TextView correct = (TextView) findViewById(R.id.correct_answers);
		correct.setText(correct_answer);
		// Only the all-correct text set by showScoreCard contains "Congratulation"; in that case
		// the correct-answer view is made visible.
		if(correct_answer.contains("Congratulation")){
			wrong_title.setVisibility(View.GONE);
			correct.setVisibility(View.VISIBLE);
		}

		final Button btn_reqAttempt = (Button) findViewById(R.id.reattempt);

		// When online, Reattempt finishes this screen and starts a new instance, whose
		// getQuestionlist reassigns the static arrays.
		btn_reqAttempt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				
				checknetwork = WellaRiaConstant.isNetWorkAvailable(ContestScreen.this);
				if (checknetwork) {
					finish();
					Intent reattempt_intent = new Intent(ContestScreen.this,
							ContestScreen.class);
					startActivity(reattempt_intent);
				} else {
					shownetworkpopup();
				}

			}

		});

		final Button btn_submit = (Button) findViewById(R.id.submit);

		// Submit hides the question views and its own button, widens btn_Next, then hands off to
		// showScoreCard.
		btn_submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				LinearLayout.LayoutParams layparam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				btn_Next.setLayoutParams(layparam);
				questions.setVisibility(View.GONE);
				radio_group.setVisibility(View.GONE);
				btn_submit.setVisibility(View.GONE);
				
				SharedPreferences cdetail = getSharedPreferences("PREF_DETAIL", Context.MODE_PRIVATE);
				String username = cdetail.getString("EMAIL_ID", "");
				String password = cdetail.getString("EMAIL_ID", "");
				String filename = cdetail.getString("MOBILE_NO", "");

				showScoreCard();
			}
		});
	}
		/**
		 * On a worker thread, validates the input: any empty field posts 100, and an email without
		 * '@' or a phone shorter than 10 characters posts 300. For example, "a@b" with "12345"
		 * gives 300. Otherwise it submits answerlist with the final argument true.
		 */
		public void sendDataServer() {
			checknetwork = WellaRiaConstant.isNetWorkAvailable(ContestScreen.this);
			if (checknetwork) {

				progressDialog = ProgressDialog.show(ContestScreen.this, "",
						"Please wait...");

				Thread thread = new Thread() {

					public void run() {

						String strName = name.getText().toString().trim();
						String strEmail = email.getText().toString().trim();
						String strPhone = phone.getText().toString().trim();
						if ((strEmail.equals("")) || (strPhone.equals(""))
								|| strName.equals("")) 
						{
							progressDialog.dismiss();
							Message message = new Message();
							message.what = 100;
							messageHandler.sendMessage(message);

						}else {
							if ((strEmail.contains("@")) & (strPhone.length() >= 10)) {
								try {

									SoapObject  getMethod = SoapMethods.SubmitContestAnswer(
											strName, strEmail, strPhone,
											answerlist, true);

									SoapObject child = (SoapObject) getMethod
											.getProperty("SubmitContestAnswerResult");
									SoapObject child1 = (SoapObject) child
											.getProperty("QuestionAnswer");
									String result = child1.getProperty("Result")
											.toString();

									// Success is detected by this substring test; any other Result
									// text is reported as code 200.
									if (result.contains("Sucess")) {

										Message message = new Message();
										message.what = 150;
										messageHandler.sendMessage(message);
									} else {

										Message message = new Message();
										message.what = 200;
										messageHandler.sendMessage(message);

									}
								} catch (UnknownHostException e) {

								} catch (java.lang.ClassCastException cce) {

								} catch (Exception e) {

									Message message = new Message();
									message.what = 200;
									messageHandler.sendMessage(message);
								}

							} else {

								Message message = new Message();
								message.what = 300;
								messageHandler.sendMessage(message);

							}
							
						}
						progressDialog.dismiss();
					}

				};
				thread.start();

			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("Netwok not available");
				alertDialog.setMessage("Please check Internet Connection!");
				alertDialog.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						switch (keyCode) {

						case KeyEvent.KEYCODE_BACK:
							ContestScreen.this.finish();
							break;
						}
						return true;
					}

				});
				alertDialog.show();
			}

		}

	/**
	 * Ok only closes the dialog and leaves the screen open, while Back finishes the activity; all
	 * other keys are consumed.
	 */
	private void shownetworkpopup() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Netwok not available");
		alertDialog.setMessage("Please check Internet Connection!");
		alertDialog.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {

				case KeyEvent.KEYCODE_BACK:
					ContestScreen.this.finish();
					break;
				}
				return true;
			}

		});
		alertDialog.show();

	}

	/**
	 * Builds answerlist on the UI thread before starting the worker, so the worker reads a
	 * finished string. The worker submits with empty name, email and phone and final argument
	 * false, then stores the Result and CorrectAnswer text for scoreCardUi.
	 */
	private void showScoreCard() {
		progressDialog = ProgressDialog.show(ContestScreen.this, "",
				"Please wait...");
		title.setText("ScoreCard");

		for (String i:anwers) {
			answerlist += i + ",";
		}
		Thread thread3 = new Thread() {

			public void run() {

				try {
					String strName = "";
					String strEmail = "";
					String strPhone = "";
					
					SoapObject getRecord = SoapMethods.SubmitContestAnswer(
							strName, strEmail, strPhone, answerlist, false);
					SoapObject child = (SoapObject) getRecord
							.getProperty("SubmitContestAnswerResult");

					SoapObject child1 = (SoapObject) child
							.getProperty("QuestionAnswer");

					result = child1.getProperty("Result").toString();
					correct_answer = child1.getProperty("CorrectAnswer")
							.toString();
					
					// A CorrectAnswer containing "any" is replaced by the all-correct message,
					// which scoreCardUi detects through "Congratulation".
					if (correct_answer.contains("any")) {
						correct_answer = "           Congratulation\n"
								+ "your all answers were correct.";
					}

				} catch (UnknownHostException e) {
					Message message = new Message();
					message.what = 200;
					messageHandler.sendMessage(message);
				} catch (java.lang.ClassCastException cce) {
					Message message = new Message();
					message.what = 200;
					messageHandler.sendMessage(message);
				} catch (Exception e) {

					Message message = new Message();
					message.what = 200;
					messageHandler.sendMessage(message);
				}
				// Posted even after an error, so scoreCardUi always dismisses the progress dialog;
				// result and correct_answer then keep their earlier values.
				mHandler.post(scoreCardUiResults);
			}

		};
		thread3.start();
	}
	protected String k;

	/**
	 * Shows question nextcounter with its four options. After the last question it hides Next and
	 * opens the score card if a connection is reported. Exceptions here are swallowed and the
	 * progress dialog is dismissed in every case, so progressDialog must exist before this is
	 * called.
	 */
	public void updateUi() {
		try {
			if (nextcounter < QuestionId.length) {

				questions.setText(Question[nextcounter]);
				ans_1.setText(Option1[nextcounter]);
				ans_2.setText(Option2[nextcounter]);
				ans_3.setText(Option3[nextcounter]);
				ans_4.setText(Option4[nextcounter]);
			} else {
				checknetwork = WellaRiaConstant.isNetWorkAvailable(ContestScreen.this);
				if (checknetwork) {
					btn_Next.setVisibility(View.GONE);
					scoreCardUi();
				} else {
					shownetworkpopup();
				}

			}
		} catch (Exception e) {

		}

		progressDialog.dismiss();

	}

	/**
	 * The handler that was in place before onCreate installed handler; onDestroy puts it back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	
	/**
	 * Logs the throwable, starts Homepage with NO_HISTORY and CLEAR_TOP, finishes this screen and
	 * kills the process, so the saved default handler never sees the exception.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {


		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);

			Intent intent = new Intent(ContestScreen.this,
					Homepage.class);

			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
			ContestScreen.this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};


}
