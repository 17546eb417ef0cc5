/*
 * Runnable that shows the network event's own error text on the login activity; the text is taken
 * from the event at run time.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 应答的返回码不是0：显示事件的错误信息
 */
class LoginFailedRunnable implements Runnable {
    final LoginResultHandler handler;
    final INetworkEvent event;

    LoginFailedRunnable(LoginResultHandler handler, INetworkEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void run() {
        handler.loginActivity.showMessage(event.getErrorInfo());
    }
}
