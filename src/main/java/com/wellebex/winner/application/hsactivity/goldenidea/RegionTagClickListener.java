package com.wellebex.winner.application.hsactivity.goldenidea;

import android.view.View;

import com.wellebex.stockwinner.dfzq.R;

/**
 * 开户营业部区域点击监听
 */
class RegionTagClickListener implements View.OnClickListener {

	final GoldenIdeaApplyCardActivity activity;

	RegionTagClickListener(GoldenIdeaApplyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 改变按钮背景
		int childNum = activity.regionLayout.getChildCount();
		v.setBackgroundResource(R.drawable.s_btn_usercutover_down);
		// Every child but the tapped view is reset, however it was clicked. The tapped view got
		// the selected background just above.
		for (int i = 0; i < childNum; i++) {
			if (activity.regionLayout.getChildAt(i) != v) {
				activity.regionLayout.getChildAt(i).setBackgroundResource(R.drawable.transparent);
			}
		}

		// 记录当前选中的区域
		activity.selectedRegion = (String) v.getTag();
	}

}
