/*
 * One ranking row: the CodeInfo given at construction plus a map from byte field number to value.
 * Callers fill the map with setSortFieldData and read values back either raw or as text. Setting a
 * field number again replaces its previous value.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 排名行情中一只证券的一行：按字段号保存的字段值（价格为原始单位的数字文字，108、109为CodeInfo，117为OptionInfo）
 */
public class QuoteMacsSortPacket {
	private final CodeInfo codeInfo;
	private final Map<Byte, Object> fields = new HashMap<Byte, Object>();

	public QuoteMacsSortPacket(CodeInfo codeInfo) {
		this.codeInfo = codeInfo;
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	/** @return 没有该字段时为null */
	public Object getSortFieldData(byte fieldId) {
		return fields.get(fieldId);
	}

	/** @return 字段的文字，没有该字段时为null */
	public String getSortFieldDataToStr(byte fieldId) {
		Object value = fields.get(fieldId);
		// The text comes from toString, which CodeInfo and OptionInfo do not override, so fields
		// 108, 109 and 117 give the default object text.
		return value == null ? null : value.toString();
	}

	public void setSortFieldData(byte fieldId, Object value) {
		fields.put(fieldId, value);
	}
}
