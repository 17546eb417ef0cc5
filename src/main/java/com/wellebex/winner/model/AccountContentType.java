/*
 * Immutable triple built from one login_account_types item; toString gives the name so a spinner
 * adapter can show the object directly.
 */
package com.wellebex.winner.model;

/**
 * 登录账号的类型（如资金账号、客户号）：登录请求的input_content与content_type
 */
public class AccountContentType {
	public final String name;
	public final String inputContent;
	public final String contentType;

	public AccountContentType(String name, String inputContent, String contentType) {
		this.name = name;
		this.inputContent = inputContent;
		this.contentType = contentType;
	}

	/** 下拉框中显示的名称 */
	@Override
	public String toString() {
		return name;
	}
}
