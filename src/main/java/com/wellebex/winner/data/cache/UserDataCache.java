package com.wellebex.winner.data.cache;

/**
 * 当前用户的缓存数据
 */
public class UserDataCache {
	private static final UserDataCache instance = new UserDataCache();
	private String userToken;

	public static UserDataCache getInstance() {
		return instance;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
}
