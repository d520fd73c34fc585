/*
 * Runs a paged tour on help_page: a ViewPager filled from MyPagerAdapter, a row of six indicator
 * images with one marked per page, arrows kept hidden, and a Done image shown only at position 3.
 * Done saves ISINSTALLEDFIRSTTIME as "FALSE" in the help preferences and then opens Homepage,
 * ending this activity.
 */
package com.wellaria.help;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.whatson.myactivity.MyFragmentActivity;
import com.wellaria.adapterlist.MyPagerAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

public class HelpTourActivity extends MyFragmentActivity {

	MyPagerAdapter pageAdapter;
	int noofsize = 4;
	private ImageView selectedone, selectedtwo, selectedthree, selectedfour,
			selectedfive, selectedsix, leftArrow, rightArrow, btnDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_page);
		// The image fields are null until initView assigns them, so it must come before the
		// visibility calls.
		initView();

		ViewPager pager = (ViewPager) findViewById(R.id.reviewpager);
		leftArrow.setVisibility(View.INVISIBLE);
		rightArrow.setVisibility(View.INVISIBLE);
		pageAdapter = new MyPagerAdapter(getSupportFragmentManager());

		pager.setAdapter(pageAdapter);

		pager.setClipToPadding(false);

		// The page listener is attached only after this call, so position 0's indicators rely on
		// the layout, not on onPageSelected.
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Each branch clears all six indicators with viewSelected and then marks one:
				// position 3 marks the sixth, and the fourth and fifth are never marked.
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
					btnDone.setVisibility(View.INVISIBLE);
				} else if (position == 2) {
					viewSelected();
					selectedthree.setImageResource(R.drawable.selection);
					leftArrow.setVisibility(View.INVISIBLE);
					rightArrow.setVisibility(View.INVISIBLE);
					btnDone.setVisibility(View.INVISIBLE);

				} else if (position == 3) {
					viewSelected();
					selectedsix.setImageResource(R.drawable.selection);
					leftArrow.setVisibility(View.INVISIBLE);
					rightArrow.setVisibility(View.INVISIBLE);
					btnDone.setVisibility(View.VISIBLE);

				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Callers mark the current indicator after this call, because the call resets all six.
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
		btnDone = (ImageView) findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				SharedPreferences preferences = getSharedPreferences(
						WellaRiaConstant.PrefrenceHelpID,
						Context.MODE_PRIVATE);
				Editor editorUser = preferences.edit();
				// The flag is stored as the string "FALSE", not as a boolean, so readers must use
				// getString and compare the text.
				editorUser.putString("ISINSTALLEDFIRSTTIME", "FALSE");
				// commit writes synchronously, so the flag is saved before Homepage starts and
				// this activity finishes.
				editorUser.commit();
				Intent openLeaderBroadList = new Intent(HelpTourActivity.this,
						Homepage.class);
				// If Homepage is already in the task, CLEAR_TOP closes every activity above it
				// before showing it.
				openLeaderBroadList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(openLeaderBroadList);
				finish();

			}
		});
	}
}
