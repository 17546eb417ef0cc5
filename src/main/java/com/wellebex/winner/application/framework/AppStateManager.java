/*
 * Process-wide singleton holding state objects by name. reset empties the map.
 */
package com.wellebex.winner.application.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用运行中的状态（按名称保存）；交易登录后离开登录页前复位。
 * 替身：保存状态的页面不在本应用中（见README）
 */
public class AppStateManager {
	/**
	 * Created eagerly when the class loads.
	 */
	private static final AppStateManager instance = new AppStateManager();
	private final Map<String, Object> states = new HashMap<String, Object>();

	public static AppStateManager getInstance() {
		return instance;
	}

	public void reset() {
		states.clear();
	}
}
