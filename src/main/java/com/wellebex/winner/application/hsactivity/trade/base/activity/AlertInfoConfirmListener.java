/*
 * Dialog button listener that passes the login reply it was built with to
 * LoginResultHandler.navigateAfterLogin, so the login page is left only after the user confirms
 * the message.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 登录的提示信息的确定按钮：离开登录页（LoginResultHandler.navigateAfterLogin）
 */
class AlertInfoConfirmListener implements DialogInterface.OnClickListener {
    final LoginResultHandler handler;
    final INetworkEvent event;

    AlertInfoConfirmListener(LoginResultHandler handler, INetworkEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.navigateAfterLogin(event);
    }
}
