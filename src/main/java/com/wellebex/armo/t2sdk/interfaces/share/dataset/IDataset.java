/*
 * Contract for a string table with named columns, a row cursor and reads by index. CommonDataset
 * implements it, and PackService serializes it column names first, then values row by row.
 */
package com.wellebex.armo.t2sdk.interfaces.share.dataset;

import com.wellebex.armo.t2sdk.common.share.util.IndexMap;

/**
 * 以列名访问的数据集，带一个行游标（-1为第一行之前）
 */
public interface IDataset {
	public void addRow(IndexMap<String> line);

	public void beforeFirst();

	public void clearAll();

	public boolean deleteRow(int rowIndex);

	public int getColumnCount();

	public String getColumnName(int column);

	public int getIndex();

	public int getRowCount();

	/**
	 * 当前行（游标在第一行之前时为第一行）该列的值，无此列或无行时为null
	 */
	public String getString(String columnName);

	/**
	 * Reads by position, independent of the cursor.
	 */
	public String getString(int row, int column);

	public boolean hasNext();

	/**
	 * 在当前行（无行时新增一行）写入该列的值，列不存在时新增
	 */
	public void insertString(String columnName, String value);

	public void next();

	public void setIndex(int index);
}
