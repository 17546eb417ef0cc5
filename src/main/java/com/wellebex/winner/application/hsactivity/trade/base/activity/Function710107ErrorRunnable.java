/*
 * Runnable that shows a failed join reply on the login page. Its body is identical to
 * Function710107ResultRunnable's, because showGoldenIdeaReply itself decides between success and
 * failure.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 金点子按钮引起的登录之后，申请加入（710107）出错的应答（返回码不是0）：显示结果
 */
class Function710107ErrorRunnable implements Runnable {
    final LoginResultHandler handler;
    final INetworkEvent event;

    Function710107ErrorRunnable(LoginResultHandler handler, INetworkEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void run() {
        handler.loginActivity.showGoldenIdeaReply("申请加入", event);
    }
}
