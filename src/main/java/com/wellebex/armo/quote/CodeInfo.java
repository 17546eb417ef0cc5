/*
 * Holds a security code with its integer code type, and splits that type into market and kind by
 * bit masks.
 */
package com.wellebex.armo.quote;

import com.wellebex.armo.quote.util.MarketTypeUtils;

/**
 * 证券代码及其代码类型（市场与品种见MarketTypeUtils）
 */
public class CodeInfo {
	private final String code;
	private final int codeType;

	public CodeInfo(String code, int codeType) {
		this.code = code;
		this.codeType = codeType;
	}

	public String getCode() {
		return code;
	}

	public int getCodeType() {
		return codeType;
	}

	/** 品种：代码类型的低8位 */
	public int getKind() {
		// Example: code type 0x1101 masked with 0xFF gives kind 0x01.
		return codeType & 0xFF;
	}

	public int getMarket() {
		return MarketTypeUtils.MakeMarket(codeType);
	}
}
