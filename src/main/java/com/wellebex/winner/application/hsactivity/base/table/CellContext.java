/*
 * Holds an Android Context for table cells and exposes nothing.
 */
package com.wellebex.winner.application.hsactivity.base.table;

import android.content.Context;

/**
 * 表格单元所在的上下文
 */
public class CellContext {
	private final Context context;

	public CellContext(Context context) {
		this.context = context;
	}
}
