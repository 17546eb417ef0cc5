/*
 * Trade packet for the securities login. Its getters return the reply's columns as text: account
 * and client identity, asset type, client rights, corporate risk level with its name and end date,
 * the previous login's region, MAC and station, login date and time, session number, user
 * parameters and valid_flag.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券（及个股期权）交易登录：应答为登录的资金账号与会话信息
 */
public class SecuLoginPacket extends TradePacket {
	/**
	 * Same number as MarginLoginPacket.FUNCTION_ID; both logins use function 200.
	 */
	public static final int FUNCTION_ID = 200;

	public SecuLoginPacket() {
		super(FUNCTION_ID);
	}

	public SecuLoginPacket(byte[] content) {
		super(content);
	}

	public String getAlertInfo() {
		return getInfoByParam("alert_info");
	}

	public String getAssetType() {
		return getInfoByParam("asset_type");
	}

	public String getBranchNo() {
		return getInfoByParam("branch_no");
	}

	public String getClientId() {
		return getInfoByParam("client_id");
	}

	public String getClientRights() {
		return getInfoByParam("client_rights");
	}

	/**
	 * The three corp_ risk columns are separate keys; the name column is spelled
	 * corp_risklevel_name, and the lookup only matches that exact spelling.
	 */
	public String getCorpEndDate() {
		return getInfoByParam("corp_end_date");
	}

	public String getCorpRiskLevel() {
		return getInfoByParam("corp_risk_level");
	}

	public String getCorpRisklevelName() {
		return getInfoByParam("corp_risklevel_name");
	}

	public String getErrorNo() {
		return getInfoByParam("error_no");
	}

	public String getFundAccount() {
		return getInfoByParam("fund_account");
	}

	public String getLastLoginRegion() {
		return getInfoByParam("last_login_region");
	}

	public String getLastMacAddr() {
		return getInfoByParam("last_mac_addr");
	}

	public String getLastOpStation() {
		return getInfoByParam("last_op_station");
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

	public String getUserCode() {
		return getInfoByParam("user_code");
	}

	public String getUserParam1() {
		return getInfoByParam("user_param1");
	}

	public String getUserParam2() {
		return getInfoByParam("user_param2");
	}

	public String getUserParam3() {
		return getInfoByParam("user_param3");
	}

	public String getUserReserveMesg() {
		return getInfoByParam("user_reserve_mesg");
	}

	public String getValidFlag() {
		return getInfoByParam("valid_flag");
	}
}
