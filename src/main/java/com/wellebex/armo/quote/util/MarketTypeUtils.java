/*
 * Extracts the market from a code type by keeping bits 12 to 15, e.g. 0x1101 gives 0x1000.
 */
package com.wellebex.armo.quote.util;

/**
 * 代码类型的划分：高4位（0xF000）为市场，如0x1000股票、0x2000期货、0x4000其他；低8位为品种
 */
public class MarketTypeUtils {
	/**
	 * @return 代码类型所属的市场
	 */
	public static int MakeMarket(int codeType) {
		return codeType & 0xF000;
	}
}
