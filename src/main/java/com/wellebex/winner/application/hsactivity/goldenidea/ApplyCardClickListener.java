/*
 * Routes clicks on the card-application screen: the get-code button asks the activity for a
 * verification code, the apply button submits the application, and any other view does nothing.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.view.View;

import com.wellebex.stockwinner.dfzq.R;

class ApplyCardClickListener implements View.OnClickListener {
	
	final GoldenIdeaApplyCardActivity activity;

	ApplyCardClickListener(GoldenIdeaApplyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.get_code_btn:
			activity.requestVerifyCode();
			break;

		case R.id.apply_btn:
			activity.applyCard();
			break;

		default:
			break;
		}
	}
}
