/*
 * Handles taps on the manager screen. The join, update and apply-card buttons follow the same
 * three login-dependent paths as the detail screen: a direct GoldenIdeaFileLoader request with the
 * trade account's client id and the activity's eventHandler, a 1-40-2 route for user-only login,
 * or a 1-40-1 launch with trade_type and a toast. The four level buttons each open 1-40-3 with
 * golden_idea_detail_title naming the level. The my-golden-idea button needs either login before
 * it opens 1-40-2.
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

class ManagerClickListener implements View.OnClickListener {
    final GoldenIdeaMangerActivity activity;

    ManagerClickListener(GoldenIdeaMangerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {

        switch (v.getId()) {
            case R.id.golden_idea_do_join:
                // Trade login is tested before user login, so a trade login always leads to the
                // direct request.
                if (WinnerApplication.getInstance().getTradeManager().isLoggedIn()) {
                    // 调取接口申请加入
                    GoldenIdeaFileLoader.requestJoin(WinnerApplication.getInstance().getTradeManager().getCurrentAccount().getClientId(), activity.eventHandler);
                } else if (WinnerApplication.getInstance().getUserManager().isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.putExtra("trade_login_card",true);
                    ActivityRouter.startActivity(activity, "1-40-2", intent);
                } else {
                    // With no login at all, trade_login_card and trade_type carry the pending
                    // action, GOLDEN_IDEA_JOIN here, to 1-40-1.
                    Intent intent = new Intent();
                    intent.putExtra("trade_login_card",true);
                    intent.putExtra("trade_type", "GOLDEN_IDEA_JOIN");
                    ActivityLauncher.launch(activity,"1-40-1",intent);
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
            case R.id.golden_idea_do_card:
                if (WinnerApplication.getInstance().getTradeManager().isLoggedIn()) {
                    // 调取接口申请卡片
                    GoldenIdeaFileLoader.requestApplyCard(WinnerApplication.getInstance().getTradeManager().getCurrentAccount().getClientId(), activity.eventHandler);
                } else if (WinnerApplication.getInstance().getUserManager().isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.putExtra("trade_login_card",true);
                    ActivityRouter.startActivity(activity, "1-40-2", intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("trade_type", "GOLDEN_IDEA_APPLY_CARD");
                    intent.putExtra("trade_login_card",true);
                    ActivityLauncher.launch(activity,"1-40-1",intent);
                    StringUtils.showToast("请先登录");
                }
                break;
            // The level cases use the distinct names intent1 to intent4 because these variables
            // share the whole switch block's scope, where a second variable named intent would
            // clash with the one declared in the nested else block further down.
            case R.id.golden_idea_zun:
                Intent intent1 = new Intent();
                // Only the title extra differs between the four level cases; all of them open
                // 1-40-3.
                intent1.putExtra("golden_idea_detail_title", "GOLDEN_IDEA_JINZUN");
                ActivityRouter.startActivity(activity,
                        "1-40-3", intent1);
                break;

            case R.id.golden_idea_zuan:
                Intent intent2 = new Intent();
                intent2.putExtra("golden_idea_detail_title", "GOLDEN_IDEA_JINZUAN");
                ActivityRouter.startActivity(activity,
                        "1-40-3", intent2);
                break;

            case R.id.golden_idea_ding:
                Intent intent3 = new Intent();
                intent3.putExtra("golden_idea_detail_title", "GOLDEN_IDEA_JINDING");
                ActivityRouter.startActivity(activity,
                        "1-40-3", intent3);
                break;

            case R.id.golden_idea_jiu:
                Intent intent4 = new Intent();
                intent4.putExtra("golden_idea_detail_title", "GOLDEN_IDEA_JINJIU");
                ActivityRouter.startActivity(activity,
                        "1-40-3", intent4);
                break;
            case R.id.my_golden_idea:


                // Unlike the action buttons, either a user or a trade login is enough here, and
                // 1-40-2 is opened with no extras.
                if (WinnerApplication.getInstance().getUserManager().isLoggedIn() || WinnerApplication.getInstance().getTradeManager().isLoggedIn()) {
                    ActivityRouter.startActivity(activity,"1-40-2");

                } else {
                    // Without any login it opens 1-21-1 with 1-40 as both origin and next screen,
                    // plus the trade_login_card flag, then shows the log-in toast.
                    Intent intent = new Intent();
                    intent.putExtra("from_activity_id","1-40");
                    intent.putExtra("next_activity_id","1-40");
                    intent.putExtra("trade_login_card", true);
                    ActivityRouter.startActivity(activity, "1-21-1", intent);
                    StringUtils.showToast("请先登录");
                }
                // The switch has no default after this last case, so other view ids do nothing.
                break;

        }
    }
}
