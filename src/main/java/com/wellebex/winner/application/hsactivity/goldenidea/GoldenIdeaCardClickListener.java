/*
 * Routes taps on the card page's three buttons: apply goes to 1-47-1, activate to 1-47-2 and login
 * to 1-47, each started from the stored activity with no extras.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.view.View;

import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.framework.ActivityRouter;

/**
 * 金点子卡片页 按钮监听
 *
 */
class GoldenIdeaCardClickListener implements View.OnClickListener
{
    final GoldenIdeaCardActivity activity;

    GoldenIdeaCardClickListener(GoldenIdeaCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_apply:
                ActivityRouter.startActivity(activity, "1-47-1");
                break;
            case R.id.button_active:
                ActivityRouter.startActivity(activity, "1-47-2");
                break;
            case R.id.button_login:
                ActivityRouter.startActivity(activity, "1-47");
                break;
            // Any other view id falls through to here and nothing is started.
            default:
                break;

        }

    }


}
