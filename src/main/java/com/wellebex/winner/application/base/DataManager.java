/*
 * Holds a map of objects by name. clearTradeData is its one operation, which empties the map.
 */
package com.wellebex.winner.application.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用缓存的数据：当前交易账号查询过的交易数据（按名称保存），换账号登录时清空。
 * 替身：查询交易数据的页面不在本应用中（见README）
 */
public class DataManager {
	private final Map<String, Object> tradeData = new HashMap<String, Object>();

	public void clearTradeData() {
		tradeData.clear();
	}
}
