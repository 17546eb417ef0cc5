/*
 * Holds one security's pushed real-time quote as numbers keyed by byte field number. setFieldData
 * fills the map, and each getter reads one fixed field through field() and converts it to its own
 * type. A missing field reads as 0 rather than null, so a getter cannot tell an absent field from
 * a real zero.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 一只证券的实时行情推送：按字段号保存的数值，字段号与排名行情相同（价格为元，未乘价格单位），没有的字段为0
 */
public class QuoteRtdAutoPacket {
	private final CodeInfo codeInfo;
	private final Map<Byte, Number> fields = new HashMap<Byte, Number>();

	public QuoteRtdAutoPacket(CodeInfo codeInfo) {
		this.codeInfo = codeInfo;
	}

	public void setFieldData(byte fieldId, Number value) {
		fields.put(fieldId, value);
	}

	/**
	 * Takes an int so the getters can pass literals. The cast to byte keeps only the low 8 bits,
	 * which is exact for the field numbers used here (47 to 99).
	 */
	private Number field(int fieldId) {
		Number value = fields.get((byte) fieldId);
		return value == null ? Integer.valueOf(0) : value;
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public float getNewPrice() {
		// floatValue narrows, so a Double such as 12.3456789 comes back as about 12.345679.
		return field(49).floatValue();
	}

	public long getTotalDealAmount() {
		return field(50).longValue();
	}

	public double getTotalAmountOfMoney() {
		return field(51).doubleValue();
	}

	public float getMaxDealPrice() {
		return field(47).floatValue();
	}

	public float getMinDealPrice() {
		return field(48).floatValue();
	}

	/** 每手数量（股票以百股计） */
	public int getPerHandAmount() {
		return field(72).intValue();
	}

	/**
	 * Buy counts sit on fields 53 to 61 and sell counts on 63 to 71, two apart. The even numbers
	 * between them are not read by any getter.
	 */
	public int getBuyCount1() {
		return field(53).intValue();
	}

	public int getBuyCount2() {
		return field(55).intValue();
	}

	public int getBuyCount3() {
		return field(57).intValue();
	}

	public int getBuyCount4() {
		return field(59).intValue();
	}

	public int getBuyCount5() {
		return field(61).intValue();
	}

	public int getSellCount1() {
		return field(63).intValue();
	}

	public int getSellCount2() {
		return field(65).intValue();
	}

	public int getSellCount3() {
		return field(67).intValue();
	}

	public int getSellCount4() {
		return field(69).intValue();
	}

	public int getSellCount5() {
		return field(71).intValue();
	}

	/** 现手 */
	public long getCurrent() {
		return field(99).longValue();
	}

	/** 持仓量 */
	public long getChiCangLiang() {
		return field(98).longValue();
	}

	public float getSettlementPrice() {
		return field(78).floatValue();
	}
}
