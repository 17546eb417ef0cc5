/*
 * Holds a fund account; TradeSession extends it, so every session carries one too.
 */
package com.wellebex.winner.model;

/**
 * 交易登录信息
 */
public class TradeLoginInfo {
	private String fundAccount;

	public String getFundAccount() {
		return fundAccount;
	}

	public void setFundAccount(String fundAccount) {
		this.fundAccount = fundAccount;
	}
}
