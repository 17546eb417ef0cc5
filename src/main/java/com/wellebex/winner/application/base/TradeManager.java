/*
 * Keeps a list of trade sessions plus a pointer to the current one. addSession can make the new
 * session current. isLoggedIn only checks that pointer. getCurrentAccount and getCurrentLoginInfo
 * return the same object, since a TradeSession is also a TradeLoginInfo.
 */
package com.wellebex.winner.application.base;

import com.wellebex.winner.model.TradeLoginInfo;
import com.wellebex.winner.model.TradeSession;
import com.wellebex.winner.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易登录会话管理
 */
public class TradeManager {
	private final List<TradeSession> sessions = new ArrayList<TradeSession>();
	private TradeSession currentSession;
	private final UserInfo userInfo = new UserInfo();

	public void addSession(TradeSession session, boolean setCurrent) {
		sessions.add(session);
		if (setCurrent) {
			currentSession = session;
		}
	}

	public void clearSessions() {
		sessions.clear();
		currentSession = null;
	}

	public TradeSession getCurrentAccount() {
		return currentSession;
	}

	public TradeLoginInfo getCurrentLoginInfo() {
		return currentSession;
	}

	public List<TradeSession> getSessions() {
		// Returns the live list, so changes by callers affect the manager.
		return sessions;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public boolean isLoggedIn() {
		return currentSession != null;
	}

	public void setCurrentSession(TradeSession session) {
		// Does not add the session to the list.
		currentSession = session;
	}
}
