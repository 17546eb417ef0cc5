/*
 * Turns horizontal flings on the sign screen into page changes of its ViewFlipper. A swipe of more
 * than 120 pixels to the right loads right-slide animations and calls switchView(-1). A swipe of
 * more than 120 to the left loads left-slide animations and calls switchView(1).
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.wellebex.stockwinner.dfzq.R;

class SignGestureListener implements GestureDetector.OnGestureListener {

	final GoldenIdeaSignActivity activity;

	SignGestureListener(GoldenIdeaSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only the x distance counts: moving from x 100 to 300 gives 200, which shows the previous
		// page, while moving from 300 to 250 gives -50, which changes nothing.
		if (e2.getX() - e1.getX() > 120) {
			Animation rInAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
			Animation rOutAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
			// The animations are set before switchView so the page change slides in this
			// direction.
			activity.viewFlipper.setInAnimation(rInAnim);
			activity.viewFlipper.setOutAnimation(rOutAnim);
			activity.switchView(-1);
		} else if (e2.getX() - e1.getX() < -120) {
			Animation lInAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
			Animation lOutAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
			activity.viewFlipper.setInAnimation(lInAnim);
			activity.viewFlipper.setOutAnimation(lOutAnim);
			activity.switchView(1);
		}
		// Every fling is reported as consumed, even one too short to switch pages.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
