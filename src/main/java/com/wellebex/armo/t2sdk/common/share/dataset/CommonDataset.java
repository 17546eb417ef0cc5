/*
 * Holds a table of strings: column names map to indexes through an IndexMap, and each row is a
 * list of cells. A row may be shorter than the column count. Reads treat a missing cell as null,
 * and writes pad the row with nulls through set. A cursor starts at -1, before the first row.
 * currentRow maps any negative cursor to row 0, so getString(name) and insertString act on the
 * first row until next is called. PackService fills instances directly with addColumn and
 * appendRow.
 */
package com.wellebex.armo.t2sdk.common.share.dataset;

import com.wellebex.armo.t2sdk.common.share.util.IndexMap;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 列名索引的字符串数据集
 */
public class CommonDataset implements IDataset {
	/** 列名到列序号 */
	private IndexMap<String> columns = new IndexMap<String>();
	/**
	 * Rows are not padded when a column is added, so their lengths can differ.
	 */
	private List<List<String>> rows = new ArrayList<List<String>>();
	private int index = -1;

	/**
	 * A duplicate name returns the existing index. A new name is appended and gets size-1. For
	 * example, with columns a and b, adding c returns 2.
	 */
	public int addColumn(String columnName) {
		int column = columns.getNameIndex(columnName);
		if (column < 0) {
			columns.put(columnName, columnName);
			column = columns.size() - 1;
		}
		return column;
	}

	public void addRow(IndexMap<String> line) {
		List<String> row = appendRow();
		// Each name of the line is resolved or added as a column, and its value is read from the
		// line by that line's own index.
		for (Map.Entry<String, Integer> e : line.getMapping().entrySet()) {
			set(row, addColumn(e.getKey()), line.get(e.getValue()));
		}
	}

	/**
	 * 追加一个空行
	 */
	public List<String> appendRow() {
		List<String> row = new ArrayList<String>();
		rows.add(row);
		return row;
	}

	public void beforeFirst() {
		index = -1;
	}

	public void clearAll() {
		columns.clear();
		rows.clear();
		index = -1;
	}

	/**
	 * An out-of-range index returns false. The cursor is clamped to the new last row, which is -1
	 * when the table becomes empty. A cursor after the removed row is not moved back, so it then
	 * points at the following row.
	 */
	public boolean deleteRow(int rowIndex) {
		if (rowIndex < 0 || rowIndex >= rows.size()) {
			return false;
		}
		rows.remove(rowIndex);
		if (index >= rows.size()) {
			index = rows.size() - 1;
		}
		return true;
	}

	public int getColumnCount() {
		return columns.size();
	}

	public String getColumnName(int column) {
		return columns.get(column);
	}

	/**
	 * 当前行的列名和值
	 */
	public IndexMap<String> getCurrentLine() {
		IndexMap<String> line = new IndexMap<String>();
		for (int i = 0; i < columns.size(); i++) {
			// Cells missing from a short row come out as null.
			line.put(columns.get(i), getString(currentRow(), i));
		}
		return line;
	}

	public int getIndex() {
		return index;
	}

	public int getRowCount() {
		return rows.size();
	}

	public String getString(String columnName) {
		// An unknown name gives a negative index, the same test addColumn uses, so the result is
		// null.
		return getString(currentRow(), columns.getNameIndex(columnName));
	}

	public String getString(int row, int column) {
		// A row out of range or a negative column gives null. So does a column past the end of a
		// short row.
		if (row < 0 || row >= rows.size() || column < 0) {
			return null;
		}
		List<String> values = rows.get(row);
		return column < values.size() ? values.get(column) : null;
	}

	public boolean hasNext() {
		return index + 1 < rows.size();
	}

	public void insertString(String columnName, String value) {
		int column = addColumn(columnName);
		// In an empty table, currentRow() is 0, so row 0 is created first.
		if (rows.isEmpty()) {
			appendRow();
		}
		set(rows.get(currentRow()), column, value);
	}

	public void next() {
		// Stops at the last row: with 2 rows, repeated calls take the cursor -1, 0, 1, 1.
		if (hasNext()) {
			index++;
		}
	}

	public void setIndex(int index) {
		// Not range-checked. Reads from an out-of-range row return null.
		this.index = index;
	}

	/**
	 * 游标在第一行之前时取第一行
	 */
	private int currentRow() {
		return index < 0 ? 0 : index;
	}

	private static void set(List<String> row, int column, String value) {
		// Pads with nulls up to the column. For example, a row of size 1 written at column 3 gets
		// three nulls and then the value at index 3.
		while (row.size() <= column) {
			row.add(null);
		}
		row.set(column, value);
	}
}
