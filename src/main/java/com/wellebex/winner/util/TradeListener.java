package com.wellebex.winner.util;

/**
 * 交易事件的监听者，经TradeHelper.setTradeListener设置；交易登录成功后清除
 */
public interface TradeListener {
}
