/*
 * Sends two user requests through RequestSender and returns nothing to the caller. The login log
 * is posted with a null handler, so this class sets up no receiver for its reply. The user-info
 * query passes the caller's handler, which receives the 710030 reply.
 */
package com.wellebex.winner.network;

import android.os.Handler;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 用户信息查询与登录日志的请求
 */
public class RequestAPI {
	/** 用户信息查询，应答的client_id列为用户的客户号 */
	public static final int FUNCTION_USER_INFO = 710030;
	/** 登录日志 */
	public static final int FUNCTION_LOGIN_LOG = 710031;

	/**
	 * 记下一次登录，不等应答
	 *
	 * @param loginType "2"为交易登录
	 */
	public static void sendLoginLog(String account, String loginType, boolean success) {
		TablePacket packet = new TablePacket(0, FUNCTION_LOGIN_LOG);
		packet.setInfoByParam("account", account);
		packet.setInfoByParam("login_type", loginType);
		packet.setInfoByParam("success", success ? "1" : "0");
		RequestSender.send(packet, null);
	}

	/** 查询用户信息，应答（710030）交给handler */
	public static void queryUserInfo(String userName, String userId, Handler handler) {
		TablePacket packet = new TablePacket(0, FUNCTION_USER_INFO);
		packet.setInfoByParam("user_name", userName);
		packet.setInfoByParam("user_id", userId);
		// The event id from send is not returned, so the handler must tell replies apart by
		// function id.
		RequestSender.send(packet, handler);
	}
}
