/*
 * Runnable that shows a card reply on the login page with the card label; showGoldenIdeaReply
 * decides from the event whether it reads as success or failure.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 金点子按钮引起的登录之后，申请卡片（710117）的应答：显示结果
 */
class Function710117ResultRunnable implements Runnable {
    final LoginResultHandler handler;
    final INetworkEvent event;

    Function710117ResultRunnable(LoginResultHandler handler, INetworkEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void run() {
        handler.loginActivity.showGoldenIdeaReply("申请卡片", event);
    }
}
