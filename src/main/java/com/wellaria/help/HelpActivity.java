/*
 * Shows a paged help screen: it inflates help_page, fills a ViewPager from MyPagerAdapter, and on
 * each page change redraws a row of six indicator images so that one is marked. The arrow images
 * stay hidden. The Done image shows only at position 3, and the write-us image shows there only
 * when a user id is stored. Both images end the activity, and write-us also opens Speakup.
 */
package com.wellaria.help;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.whatson.myactivity.MyFragmentActivity;
import com.wellaria.adapterlist.MyPagerAdapter;
import com.wellaria.me.R;
import com.wellaria.me.Speakup;

public class HelpActivity extends MyFragmentActivity {

	MyPagerAdapter pageAdapter;
	int noofsize = 4;
	private ImageView selectedone, selectedtwo, selectedthree, selectedfour,
			selectedfive, selectedsix, leftArrow, rightArrow, btnWriteUs,
			btnDone;

	/**
	 * Read once in onCreate from the USER_DETAIL preferences and checked again on each visit to
	 * position 3.
	 */
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_page);
		// initView has to run first, because it assigns the image fields that the setVisibility
		// calls below use.
		initView();
		SharedPreferences userPref = getSharedPreferences("USER_DETAIL",
				Context.MODE_PRIVATE);
		// With no USERID entry, "0" comes back, and the position 3 check treats that like an empty
		// id, so write-us is hidden.
		userId = userPref.getString("USERID", "0");
		ViewPager pager = (ViewPager) findViewById(R.id.reviewpager);
		leftArrow.setVisibility(View.INVISIBLE);
		rightArrow.setVisibility(View.INVISIBLE);
		pageAdapter = new MyPagerAdapter(getSupportFragmentManager());

		pager.setAdapter(pageAdapter);

		pager.setClipToPadding(false);

		// The listener is attached after this call, so the first page's indicators come from the
		// layout, not from onPageSelected.
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Each branch resets all indicators through viewSelected and then marks one:
				// positions 0 to 2 mark the first three and position 3 marks the sixth. Positions
				// above 3 change nothing.
				if (position == 0) {

					viewSelected();
					selectedone.setImageResource(R.drawable.selection);
					leftArrow.setVisibility(View.INVISIBLE);
					rightArrow.setVisibility(View.INVISIBLE);
					btnDone.setVisibility(View.INVISIBLE);
				} else if (position == 1) {
					viewSelected();
					selectedtwo.setImageResource(R.drawable.selection);
					leftArrow.setVisibility(View.INVISIBLE);
					rightArrow.setVisibility(View.INVISIBLE);
					btnWriteUs.setVisibility(View.INVISIBLE);
					btnDone.setVisibility(View.INVISIBLE);
				} else if (position == 2) {
					viewSelected();
					selectedthree.setImageResource(R.drawable.selection);
					leftArrow.setVisibility(View.INVISIBLE);
					rightArrow.setVisibility(View.INVISIBLE);
					btnDone.setVisibility(View.INVISIBLE);
					btnWriteUs.setVisibility(View.INVISIBLE);
				} else if (position == 3) {
					viewSelected();
					selectedsix.setImageResource(R.drawable.selection);
					leftArrow.setVisibility(View.INVISIBLE);
					rightArrow.setVisibility(View.INVISIBLE);
					btnDone.setVisibility(View.VISIBLE);
					// only logged-in users may write to us
					if (!"".equals(userId) && !userId.equalsIgnoreCase("0")) {
						btnWriteUs.setVisibility(View.VISIBLE);
					} else {
						btnWriteUs.setVisibility(View.GONE);
					}

				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Clears every mark, so callers must set the current indicator after calling it.
	 */
	public void viewSelected() {
		selectedone.setImageResource(R.drawable.unselection);
		selectedtwo.setImageResource(R.drawable.unselection);
		selectedthree.setImageResource(R.drawable.unselection);
		selectedfour.setImageResource(R.drawable.unselection);
		selectedfive.setImageResource(R.drawable.unselection);
		selectedsix.setImageResource(R.drawable.unselection);
	}

	private void initView() {
		selectedone = (ImageView) findViewById(R.id.selectedone);
		selectedtwo = (ImageView) findViewById(R.id.selectedtwo);
		selectedthree = (ImageView) findViewById(R.id.selectedthree);
		selectedfour = (ImageView) findViewById(R.id.selectedfour);
		selectedfive = (ImageView) findViewById(R.id.selectedfive);
		selectedsix = (ImageView) findViewById(R.id.selectedsix);
		leftArrow = (ImageView) findViewById(R.id.leftArrow);
		rightArrow = (ImageView) findViewById(R.id.rightArrow);
		btnWriteUs = (ImageView) findViewById(R.id.btnWriteUs);
		btnWriteUs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent openSpeakUp = new Intent(HelpActivity.this,
						Speakup.class);
				startActivity(openSpeakUp);
				// Finishing here means pressing back in Speakup skips this screen.
				finish();

			}
		});
		
		btnDone = (ImageView) findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				finish();

			}
		});
	}
}
