/*
 * Process-wide registry from code type to SimpleSecuType. putSecuType fills it, and
 * getDecimalFormat reads it to build a price format. A later put for the same code type replaces
 * the earlier entry.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 行情初始化信息：按代码类型的证券类别（价格单位、小数位数）
 */
public class QuoteSimpleInitPacket {
	private static final QuoteSimpleInitPacket instance = new QuoteSimpleInitPacket();
	private final Map<Integer, SimpleSecuType> secuTypes = new HashMap<Integer, SimpleSecuType>();

	public static QuoteSimpleInitPacket getInstance() {
		return instance;
	}

	/**
	 * 代码的价格格式，小数位数取其证券类别的，未知类别为2位
	 */
	public static DecimalFormat getDecimalFormat(CodeInfo code) {
		// The lookup uses the full code type, not just its market or kind, so each exact type
		// needs its own entry.
		SimpleSecuType secu = instance.getSecuType(code.getCodeType());
		int decimals = secu == null ? 2 : secu.decimals;
		// Pattern example: 3 decimals gives "0.000" and 0 gives "0"; a negative count also gives
		// "0" because the loop does not run.
		String pattern = decimals > 0 ? "0." : "0";
		for (int i = 0; i < decimals; i++) {
			pattern += "0";
		}
		return new DecimalFormat(pattern);
	}

	/** @return 未知的代码类型为null */
	public SimpleSecuType getSecuType(int codeType) {
		return secuTypes.get(codeType);
	}

	public void putSecuType(int codeType, SimpleSecuType secuType) {
		secuTypes.put(codeType, secuType);
	}
}
