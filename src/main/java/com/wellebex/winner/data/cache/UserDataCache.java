/*
 * Eagerly created singleton that keeps the user token itself but forwards client-info storage and
 * refreshes to GoldenIdeaManager's singleton. Because of this, both classes read one client-info
 * object rather than two copies.
 */
package com.wellebex.winner.data.cache;

import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaClientInfoQuery;
import com.wellebex.winner.goldenidea.GoldenIdeaManager;

/**
 * 当前用户的缓存数据
 */
public class UserDataCache {
	/**
	 * Built when the class loads, so getInstance never returns null and needs no locking.
	 */
	private static final UserDataCache instance = new UserDataCache();
	private String userToken;

	public static UserDataCache getInstance() {
		return instance;
	}

	public String getUserToken() {
		return userToken;
	}

	/**
	 * 重新取得按交易账号缓存的数据：金点子客户信息没有缓存时按当前交易账号查询
	 */
	public void refresh() {
		GoldenIdeaManager.getInstance().queryClientInfo();
	}

	/** 金点子客户信息：与GoldenIdeaManager缓存的是同一份 */
	public void setGoldIdeaClientInfo(GoldIdeaClientInfoQuery clientInfo) {
		GoldenIdeaManager.getInstance().setClientInfoQuery(clientInfo);
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
}
