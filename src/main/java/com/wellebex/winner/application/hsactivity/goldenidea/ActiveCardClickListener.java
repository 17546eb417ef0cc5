/*
 * Routes clicks on the card-activation screen: the get-code button asks the activity to request a
 * verification code, the active button starts activation, and any other view is ignored.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.view.View;

import com.wellebex.stockwinner.dfzq.R;

/**
 * 按钮响应
 */
class ActiveCardClickListener implements View.OnClickListener {

	final GoldenIdeaActiveCardActivity activity;

	ActiveCardClickListener(GoldenIdeaActiveCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.get_code_btn:
			activity.requestVerifyCode();
			break;

		case R.id.active_btn:
			activity.activateCard();
			break;

		default:
			break;
		}
	}
}
