/*
 * Handles taps on the detail screen's join, update and apply-card buttons, choosing one of three
 * paths by login state. With a trade account logged in it sends the matching GoldenIdeaFileLoader
 * request, passing the current account's client id and the activity's eventHandler. With only a
 * user login it routes to 1-40-2 with the trade_login_card flag. With no login it launches 1-40-1
 * carrying a trade_type for the tapped action and shows a toast.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.content.Intent;
import android.view.View;

import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.framework.ActivityRouter;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.GoldenIdeaFileLoader;
import com.wellebex.winner.quoteformat.ActivityLauncher;
import com.wellebex.winner.quoteformat.StringUtils;

class DetailClickListener implements View.OnClickListener {
    /**
     * Screen whose eventHandler is handed to the requests and from which the routed screens are
     * started.
     */
    final GoldenIdeaDetailActivity activity;

    DetailClickListener(GoldenIdeaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.golden_idea_do_join:
                // Trade login is checked first, so someone logged in both ways sends the request
                // directly instead of being routed to a login card.
                if (WinnerApplication.getInstance().getTradeManager().isLoggedIn()) {
                    // 调取接口申请加入
                    GoldenIdeaFileLoader.requestJoin(WinnerApplication.getInstance().getTradeManager().getCurrentAccount().getClientId(), activity.eventHandler);
                } else if (WinnerApplication.getInstance().getUserManager().isLoggedIn()) {
                    // Only a user login: the 1-40-2 route gets just the trade_login_card flag,
                    // with no trade_type.
                    Intent intent = new Intent();
                    intent.putExtra("trade_login_card",true);
                    ActivityRouter.startActivity(activity, "1-40-2", intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("trade_login_card",true);
                    // trade_type names the tapped action, GOLDEN_IDEA_JOIN here, the same type
                    // string DetailJoinRunnable passes to handleEvent.
                    intent.putExtra("trade_type", "GOLDEN_IDEA_JOIN");
                    ActivityLauncher.launch(activity,"1-40-1",intent);
                    // The toast is shown after the launch call, asking the user to log in first.
                    StringUtils.showToast("请先登录");
                }
                break;
            case R.id.golden_idea_do_update:
                if (WinnerApplication.getInstance().getTradeManager().isLoggedIn()) {
                    // 调取接口申请升级
                    GoldenIdeaFileLoader.requestUpdate(WinnerApplication.getInstance().getTradeManager().getCurrentAccount().getClientId(), activity.eventHandler);
                } else if (WinnerApplication.getInstance().getUserManager().isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.putExtra("trade_login_card", true);
                    ActivityRouter.startActivity(activity, "1-40-2", intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("trade_type", "GOLDEN_IDEA_UPDATE");
                    intent.putExtra("trade_login_card", true);
                    ActivityLauncher.launch(activity, "1-40-1", intent);
                    StringUtils.showToast("请先登录");
                }
                break;

            // Same branches as the update case; with nobody logged in it passes its own trade_type.
            case R.id.golden_idea_do_card:
                if (WinnerApplication.getInstance().getTradeManager().isLoggedIn()) {
                    // 调取接口申请卡片
                    GoldenIdeaFileLoader.requestApplyCard(WinnerApplication.getInstance().getTradeManager().getCurrentAccount().getClientId(), activity.eventHandler);
                } else if (WinnerApplication.getInstance().getUserManager().isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.putExtra("trade_login_card", true);
                    ActivityRouter.startActivity(activity, "1-40-2", intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("trade_type", "GOLDEN_IDEA_APPLY_CARD");
                    intent.putExtra("trade_login_card", true);
                    ActivityLauncher.launch(activity, "1-40-1", intent);
                    StringUtils.showToast("请先登录");
                }
                break;
            // Taps on any other view id do nothing.
            default:
                break;
        }
    }
}
