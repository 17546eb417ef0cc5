/*
 * Mutable holder for the logged-in user's ids and name, plus one TradeSession for the margin
 * account.
 */
package com.wellebex.winner.model;

/**
 * 登录用户的信息
 */
public class UserInfo {
	private String clientId;
	private String userId;
	private String userName;
	private TradeSession marginSession;

	public String getClientId() {
		return clientId;
	}

	public TradeSession getMarginSession() {
		return marginSession;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * The session is kept by reference, so changes made to it elsewhere show through
	 * getMarginSession.
	 */
	public void setMarginSession(TradeSession marginSession) {
		this.marginSession = marginSession;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
