/*
 * Name and numeric kind of a trade type. It is mutable through setters, so a holder that needs its
 * own copy must build a new instance.
 */
package com.wellebex.winner.model;

/**
 * 交易类型：1普通交易，2期货，3融资融券，4个股期权
 */
public class TradeType {
	private String name;
	private int type;

	public TradeType(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}
}
