/*
 * Shows a five-star rating screen whose stars follow the finger across starsLayout. On release, a
 * position left of the fourth star schedules a toast after 500 ms. A release on the fourth or
 * fifth star opens the app's Play Store page instead. Either way the activity finishes and
 * LauncherPreferences.disableUserRate is called. On create it sizes posterFrame through
 * AspectRatioLayoutListener and starts DelayedMessageThread, which makes uiHandler animate
 * hintView after 200 ms.
 */
package com.brironia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.launcher3.BaseActivity;
import com.ioslauncher.newest.R;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.ToastUtils;

public class GradeActivity extends BaseActivity implements View.OnTouchListener {

	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private ImageView star4;
	private ImageView star5;
	private LinearLayout starsLayout;
	/**
	 * The five stars in order, indexed 0 to 4 by GradeHandler's pulse animation.
	 */
	View[] starViews;

	/**
	 * Passes this twice, so GradeHandler holds the same activity both strongly and through a
	 * WeakReference.
	 */
	final Handler uiHandler = new GradeHandler(this, this);
	/**
	 * hintView and posterFrame are package-private so GradeHandler and AspectRatioLayoutListener
	 * can reach them.
	 */
	ImageView hintView;
	FrameLayout posterFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LauncherUtils.setSystemBarsStyle(this, true, true);
		setContentView(R.layout.aq);

		starsLayout = (LinearLayout) findViewById(R.id.e8);
		star1 = (ImageView)findViewById(R.id.e9);
		star2 = (ImageView)findViewById(R.id.e_);
		star3 = (ImageView)findViewById(R.id.ea);
		star4 = (ImageView)findViewById(R.id.eb);
		star5 = (ImageView)findViewById(R.id.ec);
		
		hintView = (ImageView) findViewById(R.id.ef);

		starsLayout.setOnTouchListener(this);
		starViews = new View[]{
				star1, star2, star3, star4, star5
		};

		posterFrame = (FrameLayout)findViewById(R.id.e5);
		posterFrame.getViewTreeObserver().addOnGlobalLayoutListener(new AspectRatioLayoutListener(this));

		new DelayedMessageThread(this).start();
	}

	/**
	 * Sets only the star matching rating (1 to 5) to the i4 image and leaves the others unchanged.
	 * Any other value does nothing.
	 */
	public final void setRating(int rating) {
		switch (rating) {
		case 1:
			star1.setImageResource(R.drawable.i4);
			break;
		case 2:
			star2.setImageResource(R.drawable.i4);
			break;
		case 3:
			star3.setImageResource(R.drawable.i4);
			break;
		case 4:
			star4.setImageResource(R.drawable.i4);
			break;
		case 5:
			star5.setImageResource(R.drawable.i4);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.e8:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				updateStars(event);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				updateStars(event);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// A release with x below star4's left edge counts as a low rating. For example, if
				// star4's left is 300, then x = 250 schedules the toast instead of opening the
				// store.
				if (event.getX() < star4.getLeft()) {
					uiHandler.postDelayed(new ShowToastRunnable(this), 500);
				} else {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=com.ioslauncher.newest"));
						// First targets the Play Store app's activity directly. If that throws, it
						// retries a plain ACTION_VIEW of the same URL. If that also fails, it
						// shows a toast.
						intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						try {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.ioslauncher.newest")));
						} catch (Exception ex) {
							ToastUtils.showToast(this, R.string.ie, 2000);
							ex.printStackTrace();
						}
					}
					// Clears pending handler work, including the delayed hint message, only on
					// this branch. The low-rating branch must keep its posted toast alive.
					uiHandler.removeCallbacksAndMessages(null);
				}
				// Any release ends the screen. The posted ShowToastRunnable still runs afterwards
				// because it holds the activity directly.
				finish();
				LauncherPreferences.getInstance().disableUserRate();
			}


			break;
		}

		// Always consumes the event, so the layout keeps receiving MOVE and UP after DOWN.
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Drops pending messages and runnables so no hint animation or toast fires after leaving.
		uiHandler.removeCallbacksAndMessages(null);
		finish();
	}

	/**
	 * Maps touch x to a star count using the stars' left edges: star k owns the range from its
	 * left up to star k+1's left. Stars up to the count get i4 and the rest get i3, so an x
	 * between star2 and star3 lights two stars. An x left of star1 matches no branch and changes
	 * nothing.
	 */
	private void updateStars(MotionEvent event) {
		if (event.getX() >= star1.getLeft() && event.getX() < star2.getLeft()) {
			star1.setImageResource(R.drawable.i4);
			star2.setImageResource(R.drawable.i3);
			star3.setImageResource(R.drawable.i3);
			star4.setImageResource(R.drawable.i3);
			star5.setImageResource(R.drawable.i3);
		} else if (event.getX() >= star2.getLeft() 
				&& event.getX() < star3.getLeft()) {
			star1.setImageResource(R.drawable.i4);
			star2.setImageResource(R.drawable.i4);
			star3.setImageResource(R.drawable.i3);
			star4.setImageResource(R.drawable.i3);
			star5.setImageResource(R.drawable.i3);
		} else if (event.getX() >= star3.getLeft() 
				&& event.getX() < star4.getLeft()) {
			star1.setImageResource(R.drawable.i4);
			star2.setImageResource(R.drawable.i4);
			star3.setImageResource(R.drawable.i4);
			star4.setImageResource(R.drawable.i3);
			star5.setImageResource(R.drawable.i3);
		} else if (event.getX() >= star4.getLeft() 
				&& event.getX() < star5.getLeft()) {
			star1.setImageResource(R.drawable.i4);
			star2.setImageResource(R.drawable.i4);
			star3.setImageResource(R.drawable.i4);
			star4.setImageResource(R.drawable.i4);
			star5.setImageResource(R.drawable.i3);
		} else if (event.getX() >= star5.getLeft()) {
			star1.setImageResource(R.drawable.i4);
			star2.setImageResource(R.drawable.i4);
			star3.setImageResource(R.drawable.i4);
			star4.setImageResource(R.drawable.i4);
			star5.setImageResource(R.drawable.i4);
		}
	}
}
