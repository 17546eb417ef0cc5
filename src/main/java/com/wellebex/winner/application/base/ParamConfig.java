/*
 * Builds parameters in two layers. The constructor loads config.properties from assets, copies
 * every key into params, and then overlays each row of the params table, using column 0 as the key
 * and column 1 as the value. getConfig, getBoolean, getInt and getString read only the shipped
 * file. getParam reads the merged map, and setParam changes only that map in memory.
 */
package com.wellebex.winner.application.base;

import android.content.Context;
import android.database.Cursor;

import com.wellebex.winner.util.DbHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 系统参数：随应用发布的assets/config.properties为配置，数据库参数表中保存的值覆盖同名参数。
 * setParam只改运行中的值
 */
public class ParamConfig {
	private final Properties config = new Properties();
	private final Map<String, String> params = new HashMap<String, String>();

	public ParamConfig(Context context) {
		try (InputStream in = context.getAssets().open("config.properties")) {
			// Read as UTF-8, so non-ASCII values load intact. Properties.load(InputStream) alone
			// would use ISO-8859-1.
			config.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			// A missing or unreadable file leaves config empty, and construction continues with
			// the database values.
			e.printStackTrace();
		}
		for (String key : config.stringPropertyNames()) {
			params.put(key, config.getProperty(key));
		}
		Cursor cursor = DbHelper.getInstance(context).query(null, DbHelper.TABLE_PARAMS);
		// For a duplicate key, the later row wins.
		while (cursor.moveToNext()) {
			params.put(cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
	}

	public boolean getBoolean(String key) {
		// True only for "true", ignoring case. A missing key gives false.
		return Boolean.parseBoolean(getConfig(key));
	}

	/** 随应用发布的配置值 */
	public String getConfig(String key) {
		return config.getProperty(key);
	}

	/** 未配置或不是数字时为0 */
	public int getInt(String key) {
		try {
			// A missing key makes getConfig return null, and the resulting exception is caught,
			// giving 0. " 12 " gives 12.
			return Integer.parseInt(getConfig(key).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public String getParam(String key) {
		return params.get(key);
	}

	public String getString(String key) {
		return getConfig(key);
	}

	public void setParam(String key, String value) {
		if (value == null) {
			// A null value removes the key.
			params.remove(key);
		} else {
			params.put(key, value);
		}
	}
}
