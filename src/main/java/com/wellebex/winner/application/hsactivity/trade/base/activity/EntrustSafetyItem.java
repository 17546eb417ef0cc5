/*
 * Spinner entry pairing a name with a value. ArrayAdapter displays toString, which is the name,
 * while getValue returns the stored value.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

/**
 * 委托安全方式（config.properties的login_entrust_safety中的一项）：名称与登录会话中记下的值
 */
class EntrustSafetyItem {
    private final String name;
    private final String value;

    EntrustSafetyItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    String getValue() {
        return value;
    }

    /** 下拉框中显示的名称 */
    @Override
    public String toString() {
        return name;
    }
}
