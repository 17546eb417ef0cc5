/*
 * Trade packet for the futures login. Its getters read the reply's alert, branch, client, error,
 * fund account, init and login date and time, session number and user_data columns by name as
 * text.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 期货交易登录：应答为登录的资金账号与会话信息
 */
public class FutsLoginPacket extends TradePacket {
	public static final int FUNCTION_ID = 28017;

	public FutsLoginPacket() {
		super(FUNCTION_ID);
	}

	public FutsLoginPacket(byte[] content) {
		super(content);
	}

	/**
	 * Unlike SecuLoginPacket, this reply has no asset type, last-login or user_param getters, but
	 * it does have user_data.
	 */
	public String getAlertInfo() {
		return getInfoByParam("alert_info");
	}

	public String getBranchNo() {
		return getInfoByParam("branch_no");
	}

	public String getClientId() {
		return getInfoByParam("client_id");
	}

	public String getErrorNo() {
		return getInfoByParam("error_no");
	}

	public String getFundAccount() {
		return getInfoByParam("fund_account");
	}

	public String getInitDate() {
		return getInfoByParam("init_date");
	}

	public String getLoginDate() {
		return getInfoByParam("login_date");
	}

	public String getLoginTime() {
		return getInfoByParam("login_time");
	}

	public String getSessionNo() {
		return getInfoByParam("session_no");
	}

	public String getUserData() {
		return getInfoByParam("user_data");
	}
}
