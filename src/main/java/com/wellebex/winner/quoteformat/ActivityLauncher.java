/*
 * Opens the page directly when the trade manager reports a login. Otherwise it stores the target
 * page id in the intent as next_activity_id and opens page "1-21-1".
 */
package com.wellebex.winner.quoteformat;

import android.content.Context;
import android.content.Intent;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.framework.ActivityRouter;

/**
 * 打开需要交易登录的页面：未登录时先进入交易登录页，登录后再打开该页面
 */
public class ActivityLauncher {
	public static void launch(Context context, String pageId, Intent intent) {
		if (WinnerApplication.getInstance().getTradeManager().isLoggedIn()) {
			ActivityRouter.startActivity(context, pageId, intent);
		} else {
			// The caller's intent is reused, so its extras travel to the login page along with
			// next_activity_id.
			intent.putExtra("next_activity_id", pageId);
			ActivityRouter.startActivity(context, "1-21-1", intent);
		}
	}
}
