/*
 * SQLite helper shared as one instance per application context, with both tables created the first
 * time the database opens. query picks the table and key column from a table constant, and
 * saveParam inserts or replaces a row by name. Every read and write goes through
 * getWritableDatabase.
 */
package com.wellebex.winner.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用数据库：参数表params(name, value, remark)，桌面与栏目表functions(id, version, name, type, sort, enabled)。
 * functions中type为"d"是桌面，"a"是新增功能；enabled为"true"/"false"；id为"version"的行记录配置版本
 */
public class DbHelper extends SQLiteOpenHelper {
	/**
	 * Selectors for query: any value other than TABLE_PARAMS selects the functions table.
	 */
	public static final int TABLE_PARAMS = 1;
	public static final int TABLE_FUNCTIONS = 3;
	private static DbHelper instance;
	private static Context owner;

	private DbHelper(Context context) {
		// The schema version is 1 and onUpgrade is empty, so raising the version alone leaves
		// existing tables as they are.
		super(context, "winner.db", null, 1);
	}

	public static synchronized DbHelper getInstance(Context context) {
		// One helper per application.
		if (instance == null || owner != context.getApplicationContext()) {
			// The stored application context is compared by reference, so a different application
			// context builds a new helper.
			owner = context.getApplicationContext();
			instance = new DbHelper(owner);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// name and id are primary keys, so saveParam's CONFLICT_REPLACE replaces the existing row
		// for a name instead of failing.
		db.execSQL("CREATE TABLE params (name TEXT PRIMARY KEY, value TEXT, remark TEXT)");
		db.execSQL("CREATE TABLE functions (id TEXT PRIMARY KEY, version INTEGER, name TEXT, type TEXT, sort INTEGER, enabled TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void deleteParam(String name) {
		getDatabase().delete("params", "name = ?", new String[] { name });
	}

	public SQLiteDatabase getDatabase() {
		// The first call can create the database and run onCreate. SQLiteOpenHelper reuses the
		// open database on later calls.
		return getWritableDatabase();
	}

	/**
	 * @param id    行的名称或id，null为全部
	 * @param table TABLE_PARAMS或TABLE_FUNCTIONS
	 */
	public Cursor query(String id, int table) {
		String name = table == TABLE_PARAMS ? "params" : "functions";
		String key = table == TABLE_PARAMS ? "name" : "id";
		// With a null id, both the selection and its arguments are null and every row is returned.
		// The caller owns the returned Cursor and must close it.
		return getDatabase().query(name, null, id == null ? null : key + " = ?", id == null ? null : new String[] { id },
				null, null, null);
	}

	public void saveParam(String name, String value, String remark) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("value", value);
		values.put("remark", remark);
		// REPLACE deletes the old row and inserts the new one, so a null remark clears any earlier
		// remark.
		getDatabase().insertWithOnConflict("params", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
