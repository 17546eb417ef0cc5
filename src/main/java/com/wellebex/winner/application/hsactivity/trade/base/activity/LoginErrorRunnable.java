/*
 * Runnable that shows the login activity's errorMessage field rather than text from the event; the
 * field is read when run, not when constructed.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 登录应答的error_no不是"0"：显示应答的错误信息（LoginActivity.errorMessage）
 */
class LoginErrorRunnable implements Runnable {
    final LoginResultHandler handler;
    final INetworkEvent event;

    LoginErrorRunnable(LoginResultHandler handler, INetworkEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void run() {
        handler.loginActivity.showMessage(handler.loginActivity.errorMessage);
    }
}
