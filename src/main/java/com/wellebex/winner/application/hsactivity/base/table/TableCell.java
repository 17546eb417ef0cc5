/*
 * Holds one cell's text, size, colour, gravity and optional sub-cells. The constructors chain to
 * set text and then size or colour. Defaults are null text, size 0, gravity 0, no sub-cells, and
 * white text.
 */
package com.wellebex.winner.application.hsactivity.base.table;

import android.graphics.Color;

/**
 * 行情表格的一个单元：文字、字号、颜色、对齐（Gravity），或上下两个子单元
 */
public class TableCell {
	private final CellContext context;
	private String text;
	private float textSize;
	/**
	 * White unless a constructor or setTextColor overrides it.
	 */
	private int textColor = Color.WHITE;
	private int gravity;
	private TableCell[] subCells;

	public TableCell(CellContext context) {
		this.context = context;
	}

	public TableCell(CellContext context, String text) {
		this.context = context;
		this.text = text;
	}

	public TableCell(CellContext context, String text, float textSize) {
		this(context, text);
		this.textSize = textSize;
	}

	/**
	 * Overload resolution picks this constructor for an int third argument. So new TableCell(c,
	 * "x", 14) sets the colour to 14, while 14f sets the size.
	 */
	public TableCell(CellContext context, String text, int textColor) {
		this(context, text);
		this.textColor = textColor;
	}

	public TableCell(CellContext context, String text, float textSize, int textColor) {
		this(context, text, textSize);
		this.textColor = textColor;
	}

	/**
	 * Null until setSubCells is called.
	 */
	public TableCell[] getSubCells() {
		return subCells;
	}

	public String getText() {
		return text;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setSubCells(TableCell[] subCells) {
		this.subCells = subCells;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
}
