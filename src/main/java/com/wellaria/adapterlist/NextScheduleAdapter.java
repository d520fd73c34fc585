/*
 * Binds upcoming program airings held as parallel string arrays (logo URL, name, start time,
 * channel number, episode, reminder flag), all indexed by row position and counted by name.length.
 * Each row shows the formatted start time, an optional channel number and episode line, a logo
 * from the shared image loader, and a clock flipper for the reminder state. Reminder clicks go to
 * the UnscheduledProgramDetail given to the second constructor or, without one, to the activity
 * when it is an ExploreGetProgramDetails. Shared WellaRiaConstant fields are written on clicks and
 * while binding.
 */
package com.wellaria.adapterlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;
import com.wellaria.today.ExploreGetProgramDetails;
import com.wellaria.today.UnscheduledProgramDetail;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NextScheduleAdapter extends BaseAdapter
{
	private Activity activity;

	private String[] data;
	/**
	 * Set by each constructor from its own activity.
	 */
	private LayoutInflater inflater = null;
	private String[] name;
	private String[] time;

	private String[] lcn;
	private String[] episodetxt;

	private String[] isreminder;
	public UnscheduledProgramDetail unschedule;

	/**
	 * Leaves isreminder and unschedule unset: rows show no reminder state, and the clock sets the
	 * reminder through ExploreGetProgramDetails, or is hidden on other screens.
	 */
	public NextScheduleAdapter(final Activity a, final String[] imgData, final String[] nameData, final String[] timeData,
			final String[] lcn, final String[] episode)
	{
		activity = a;
		this.lcn = lcn;
		data = imgData;
		name = nameData;
		time = timeData;
		episodetxt = episode;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public NextScheduleAdapter(final Activity a, final String[] imgData, final String[] nameData, final String[] timeData,
			final String[] lcn, final String[] episode, final String[] isreminder, final UnscheduledProgramDetail detail)
	{
		activity = a;
		unschedule = detail;
		this.lcn = lcn;
		data = imgData;
		name = nameData;
		time = timeData;
		episodetxt = episode;
		this.isreminder = isreminder;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		// Every other array must be at least as long as name, since getView indexes them all with
		// the same position.
		return name.length;
	}

	@Override
	public Object getItem(final int position)
	{
		return position;
	}

	@Override
	public long getItemId(final int position)
	{
		return position;
	}

	public static class ViewHolder
	{
		public TextView textName;
		public TextView txtepisode;
		public TextView text_time;
		public TextView lcn;
		public ImageView image_Logo;
		public ImageView reminderIMG;
		public ImageView reminderIMGUncheck;
		public ImageView devicereminderIMG;
		public ViewFlipper viewFlip1;
		/**
		 * Rewritten on every bind, so the click listeners, created once per row view, act on
		 * whichever item the recycled view now shows.
		 */
		public int position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		final ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.next_schedule_item, null);
			holder = new ViewHolder();
			holder.textName = (TextView) convertView.findViewById(R.id.nextSchedule_nameTxt);
			holder.txtepisode = (TextView) convertView.findViewById(R.id.nextSchedule_episode);
			holder.text_time = (TextView) convertView.findViewById(R.id.nextSchedule_timeTxt);
			holder.lcn = (TextView) convertView.findViewById(R.id.lcnNumber);
			holder.image_Logo = (ImageView) convertView.findViewById(R.id.nextSchedule_iconImage);
			holder.reminderIMG = (ImageView) convertView.findViewById(R.id.progdetil_clockImg);
			holder.reminderIMGUncheck = (ImageView) convertView.findViewById(R.id.progdetil_clockImg_checked);
			holder.reminderIMGUncheck.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(final View v)
				{

					// The reminder id is looked up in the global nextScheduleList at this row's
					// position, so that list has to follow the same order as the adapter's arrays.
					unschedule.deleteNextscheduleReminder(WellaRiaConstant.nextScheduleList.get(holder.position).reminderid,
							activity, holder.viewFlip1);
				}
			});

			// Assigned after the listener above is created, which works because that listener
			// reads holder.viewFlip1 only when clicked.
			holder.viewFlip1 = (ViewFlipper) convertView.findViewById(R.id.viewFlip1);

			holder.reminderIMG.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(final View v)
				{
					WellaRiaConstant.schedulereminderclicked = 2;
					WellaRiaConstant.isFavUnFavDone = true;
					if (unschedule != null)
					{
						// This branch and the cast below are reached only while the clock is
						// visible, and getView shows it only when unschedule is set or the
						// activity is an ExploreGetProgramDetails.
						unschedule.setReminderNewRem(holder.position, activity, holder.viewFlip1);
					}
					else
					{
						((ExploreGetProgramDetails) activity).setReminderNewRem(holder.position, activity, false);
					}

				}
			});

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.position = position;

		// Any failure while binding, such as an array shorter than name or a null entry, is
		// printed, and the row is returned holding whatever values it already had.
		try
		{
			if (lcn[position].equalsIgnoreCase("0"))
			{
				holder.lcn.setVisibility(View.GONE);
			}
			else
			{
				holder.lcn.setText("Ch. " + lcn[position]);
				holder.lcn.setVisibility(View.VISIBLE);
			}

			holder.textName.setText(name[position]);
			holder.text_time.setText(WellaRiaConstant.standardDateFormat(time[position], "yyyy-MM-dd'T'HH:mm:ss"));
			if (episodetxt != null && !(episodetxt[position] == null) && !episodetxt[position].equalsIgnoreCase(""))
			{
				holder.txtepisode.setText(episodetxt[position]);
				holder.txtepisode.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.txtepisode.setVisibility(View.GONE);
			}

			// Only programs that have not started yet can get a reminder
			final boolean reminderLong = checkInVisibility(time[position].replaceAll("-", "").replaceAll("T", "")
					.replaceAll(":", "").replaceAll(" ", "").substring(0, 12));

			// reminderLong comes from stripping '-', 'T', ':' and spaces from the start time and
			// keeping 12 characters, so yyyy-MM-dd'T'HH:mm:ss becomes yyyyMMddHHmm, the pattern
			// checkInVisibility parses. The clock shows only when that start is not past and a
			// handler exists.
			if (reminderLong && (unschedule != null || activity instanceof ExploreGetProgramDetails))
			{
				holder.reminderIMG.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.reminderIMG.setVisibility(View.GONE);
			}

			// "1" shows flipper child 1 and "0" shows child 0. Any other value, or a missing
			// isreminder array, leaves the flipper on the child it showed before, which on a
			// recycled view comes from an earlier row.
			if (isreminder != null && isreminder[position].equalsIgnoreCase("1"))
			{

				holder.viewFlip1.setDisplayedChild(1);

			}
			else if (isreminder != null && isreminder[position].equalsIgnoreCase("0"))
			{

				holder.viewFlip1.setDisplayedChild(0);

			}

			holder.image_Logo.setTag(data[position]);
			// The global StubID is set to the channel stub before each load and stays that way for
			// any later code that reads it.
			WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;

			WellaRiaConstant.imageLoader.displayImage(data[position], holder.image_Logo,
					WellaRiaConstant.CreateDisplayInstance.options,
					WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

		}
		catch (final Exception e)
		{

			e.printStackTrace();
		}

		return convertView;

	}

	private void showReminderAlert()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Reminder Settings");
		builder.setMessage("Our reminder settings are changed")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(final DialogInterface di, final int which)
					{

						/*** Navigate to reminder settings ***/
						activity.startActivity(new Intent(activity, PreferenceDetail.class));

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(final DialogInterface di, final int which)
					{
						// Declining stores "1" through setPrefReminderSettings, while Yes opens
						// PreferenceDetail and stores nothing.
						WellaRiaConstant.setPrefReminderSettings(activity, "1");
						di.cancel();
					}
				});

		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	private boolean checkInVisibility(final String time)
	{
		final Date d = new Date();
		final DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH);

		long dateDifference;
		try
		{
			final Date startDate;

			startDate = formatter.parse(time);

			// The current time, with seconds, is compared against the minute-precision start. So a
			// program starting in the current minute counts as started once any second has passed,
			// and a parse failure returns false and hides the clock.
			dateDifference = d.compareTo(startDate);

		}
		catch (final Exception e)
		{
			e.printStackTrace();

			return false;

		}
		if (dateDifference <= 0)
		{
			return true;
		}

		return false;
	}
}
