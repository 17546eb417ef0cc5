/*
 * Public-field holder for one branch's contact details and links.
 */
package com.wellebex.winner.model;

/**
 * 营业部信息
 */
public class BranchInfo {
	public String address;
	public String baiduMapUrl;
	public String branchNo;
	public String departName;
	public String telNo;
	public String url;
}
