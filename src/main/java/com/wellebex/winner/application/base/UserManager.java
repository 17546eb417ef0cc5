/*
 * Login is judged only from the cached user token: a token that StringUtils.isEmpty rejects counts
 * as logged out.
 */
package com.wellebex.winner.application.base;

import com.wellebex.winner.data.cache.UserDataCache;
import com.wellebex.winner.quoteformat.StringUtils;

/**
 * 用户（非交易）登录：有用户令牌即为已登录
 */
public class UserManager {
	public boolean isLoggedIn() {
		return !StringUtils.isEmpty(UserDataCache.getInstance().getUserToken());
	}
}
