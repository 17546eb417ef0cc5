/*
 * Mutable state of one logged-in trade account, filled through setters after login and read back
 * through getters. It inherits the fund account from TradeLoginInfo. A UserInfo can hold one of
 * these as its margin session.
 */
package com.wellebex.winner.model;

import java.util.Map;

/**
 * 一个交易账号的登录会话
 */
public class TradeSession extends TradeLoginInfo {
	/**
	 * setProperties stores the caller's map itself rather than a copy, so later changes to that
	 * map show through getProperties.
	 */
	private Map<String, String> properties;
	private String account;
	private String password;
	private String branchNo;
	private String opBranchNo;
	private String clientId;
	private String loginTime;
	private TradeType tradeType;
	private String reserveMessage;
	private String lastOpStation;
	private String lastMacAddr;
	private String lastLoginRegion;
	private String extraInfo;
	private String extraData;

	public String getAccount() {
		return account;
	}

	public String getBranchNo() {
		return branchNo;
	}

	public String getClientId() {
		return clientId;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	public TradeType getTradeType() {
		return tradeType;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setBranchNo(String branchNo) {
		this.branchNo = branchNo;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setLastLoginRegion(String lastLoginRegion) {
		this.lastLoginRegion = lastLoginRegion;
	}

	public void setLastMacAddr(String lastMacAddr) {
		this.lastMacAddr = lastMacAddr;
	}

	public void setLastOpStation(String lastOpStation) {
		this.lastOpStation = lastOpStation;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public void setOpBranchNo(String opBranchNo) {
		this.opBranchNo = opBranchNo;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	public void setReserveMessage(String reserveMessage) {
		this.reserveMessage = reserveMessage;
	}

	/**
	 * The reference is kept as given, so setName or setType on that TradeType object later changes
	 * what getTradeType returns; LoginConfig.getTradeType hands out fresh copies, so those are not
	 * shared with the config's list.
	 */
	public void setTradeType(TradeType tradeType) {
		this.tradeType = tradeType;
	}
}
