/*
 * Binds a VideoUserDataList to a ListView: one row per entry with a title and a thumbnail loaded
 * through the shared image loader. Tapping a row checks the network. If online, outside LIVETV, it
 * starts a thread that reports the played video to a notification URL. It then launches VideoPlay
 * with the video URL and a type of "woivideo" or "youtube". If offline, it shows an alert whose Ok
 * button finishes the host activity.
 */
package com.wellaria.today;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.MainResponseConstant;
import com.wellaria.me.R;

import java.io.IOException;
import java.net.URLEncoder;

public class VideoListAdapter1 extends BaseAdapter {
	/**
	 * The host activity, used for the inflater, the network check, alerts and finish.
	 */
	private Activity activity;

	public ImageManagerNew imageManager;
	private LayoutInflater inflater;

	int listsize;
	/**
	 * The caller's list is held by reference, so getCount and getView read its current contents.
	 */
	VideoUserDataList vList;
	String VideoType;
	Context context;
	Bundle bun;
	private ProgressDialog progressDialog;

	/**
	 * con is used to load resources and start activities. VideoDetailPage1 passes the application
	 * context here, which is why launched intents carry FLAG_ACTIVITY_NEW_TASK.
	 */
	public VideoListAdapter1(Context con, VideoUserDataList vlist,
			Activity activity) {

		context = con;
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		vList = vlist;
	}

	@Override
	public int getCount() {
		return vList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return vList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position serves as the id.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_item, null);
			holder = new ViewHolder();

			holder.nameText = (TextView) convertView.findViewById(R.id.nameTxt);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.iconImage);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {

			holder.nameText.setText(vList.get(position).getTITLE());
			holder.iconImage.setTag(vList.get(position).getPRGIMAGE());

			// Points the global stub id at the programme stub before the shared loader is asked
			// for this thumbnail.
			WellaRiaConstant.StubID = WellaRiaConstant.ProgramStubID;
			WellaRiaConstant.imageLoader.displayImage(
					vList.get(position).getPRGIMAGE(), holder.iconImage,
					WellaRiaConstant.CreateDisplayInstance.options,
					WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

			RelativeLayout r1 = (RelativeLayout) convertView
					.findViewById(R.id.RelativeLayout01);
			r1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Boolean isInternetPresent = Boolean
							.valueOf(WellaRiaConstant
									.isNetWorkAvailable(activity));
					String VideoType;
					if (isInternetPresent) {

						// Reports the played video to the server in the background
						Thread videoNotification = new Thread() {
							// Nothing is reported under LIVETV. Otherwise videoType is "YOUTUBE"
							// when getIsyoutubevideo is "1" in any letter case, and "CDN" for any
							// other value.
							public void run() {
								if (WellaRiaConstant.VEDIOSELECTION == "LIVETV") {

								} else {

									String videoTypeStr = "";
									if (vList
											.get(position).getIsyoutubevideo()
											.equalsIgnoreCase("1")) {
										videoTypeStr = "YOUTUBE";
									} else {
										videoTypeStr = "CDN";
									}

									try {
										String entityResponse = new String();

										Gson responseGson = new Gson();
										MainResponseConstant mainResponse = null;

										String url = context
												.getResources()
												.getString(
														R.string.getVideoNotification);

										url = url
												.replaceAll(
														"replaceHeadEndId",
														WellaRiaConstant
																.initHeadEndPrefrences(context));

										// The title, video URL and device model are URL-encoded;
										// the ids are appended as they are. For example, a title
										// of "A & B" becomes "A+%26+B". The programme and channel
										// ids go through Long.valueOf, so a non-numeric value
										// throws NumberFormatException, which skips the request.
										url += "&videoName=" + URLEncoder.encode(vList.get(position).getTITLE(), "utf-8")
											+ "&videoURL=" + URLEncoder.encode(vList.get(position).getVIDEOURL(), "utf-8")
											+ "&videoID=" + vList.get(position).getVIDEOID()
											+ "&videoFlavorID=" + vList.get(position).getVIDEOFLAVORID()
											+ "&videoType=" + videoTypeStr
											+ "&transType=P" + "&programmeID="
											+ Long.valueOf(vList.get(position).getPROGRAMMEID())
											+ "&channelID=" + Long.valueOf(vList.get(position).getCHANNELID()) 
											+ "&languageID=0" + "&userID="
											+ WellaRiaConstant.USERId + "&userAgent=" +
											URLEncoder.encode(Build.MODEL, "utf-8");

										try {
											// The NoCache mode is passed for this request; if it
											// throws IOException, entityResponse stays an empty
											// string.
											entityResponse = WellaRiaConstant.getStream(url, context, WellaRiaConstant.NoCache);
										}
										catch (IOException e) {
											e.printStackTrace();
										}


										mainResponse = responseGson.fromJson(
												entityResponse,
												MainResponseConstant.class);
										System.out.println("");
									} catch (NumberFormatException nfe) {
										nfe.printStackTrace();
									} catch (JsonSyntaxException jse) {
										jse.printStackTrace();
									} catch (JsonIOException jioe) {
										jioe.printStackTrace();
									} catch (Resources.NotFoundException nfe) {
										nfe.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						};
						videoNotification.start();

						// Under LIVETV the type is forced to "0", so the entry always opens as
						// "woivideo".
						if (WellaRiaConstant.VEDIOSELECTION == "LIVETV") {

							VideoType = "0";
						} else {
							VideoType = vList.get(position)
									.getIsyoutubevideo();
						}

						// "0" launches VideoPlay with type "woivideo" and "1" with type "youtube".
						// Any other flag value starts nothing. FLAG_ACTIVITY_NEW_TASK is required
						// because context may not be an Activity.
						if (VideoType.equals(("0"))) {
							String str = vList.get(position).getVIDEOURL();
							Bundle bun = new Bundle();
							// Concatenating with an empty string turns a null URL into the text
							// "null".
							bun.putString("FLAG", "" + str);
							bun.putString("type", "woivideo");
							Intent in = new Intent();
							in.setClass(context, com.wellaria.today.VideoPlay.class);
							in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							in.putExtras(bun);
							context.startActivity(in);
						} else if (VideoType.equals("1")) {
							System.out
									.println("else v2List.get(position)"
											+ vList.get(position).getVIDEOURL());
							String str = vList.get(position).getVIDEOURL();
							Bundle bun = new Bundle();
							bun.putString("FLAG", "" + str);
							bun.putString("type", "youtube");
							Intent in = new Intent();
							in.setClass(context, com.wellaria.today.VideoPlay.class);
							in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							in.putExtras(bun);
							context.startActivity(in);
						}
					} else {
						// The offline alert cannot be cancelled, and its key listener consumes
						// every key including back, so Ok is the only way out; it finishes the
						// host activity.
						AlertDialog.Builder alert = new AlertDialog.Builder(
								activity);
						alert.setTitle("Netwok not available");
						alert.setMessage("Please check Internet Connection!");
						alert.setCancelable(false);
						alert.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										activity.finish();
									}
								});

						alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {

								return true;
							}
						});

						alert.show();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private TextView findViewById(int id) {
		return null;
	}

	/**
	 * Caches the row views found at inflation so recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder {
		public TextView nodata;
		public ImageView iconImage;
		public TextView nameText;
	}

	public static int[] sort_Array_Pos;
	public static String[] sort_Catagory_ID;
	public static String[] sort_Catagory_Name;

}
