/*
 * Holds a business packet's system, subsystem and function numbers, an error text and raw bytes.
 * pack returns the stored bytes unchanged, and unpack stores the given bytes and always reports
 * success.
 */
package com.wellebex.armo.sdk.common.busi;

import com.wellebex.armo.sdk.interfaces.business.IBizPacket;

import java.util.Map;

public class CommonBizPacket implements IBizPacket 
{
	private int mSystemNo = 0;
	private int mSubSystemNo = 0;
	private int mFuncId = 0;
	private String mErrorInfo;
	private byte[] mContent;
	/**
	 * Private and never assigned here, so getNVMap always returns null.
	 */
	private Map<String, String> mNVMap = null;
	
	public CommonBizPacket(){
		
	}
	
    /** 用于从数据构造包小类使用 */
	protected CommonBizPacket(int subSysNo, int usFunctionId)
	{
		mSubSystemNo = subSysNo;
		mFuncId = usFunctionId;
	}	
	
	public CommonBizPacket(byte[] content){
		mContent = content;
	}
	
	public String getErrorInfo()
    { 
    	return mErrorInfo; 
    }
    public int getFunctionId(){ return mFuncId;}
    public Map<String, String> getNVMap(){ return mNVMap;}
    public byte[] getRawContent(){ return mContent;}
    public int getSubSystemNo() {return mSubSystemNo; }
    public int getSystemNo(){    	return mSystemNo;    }
	public byte[] pack() {
		return mContent;
	}
	
    public void setErrorInfo(String errInfo) { mErrorInfo = errInfo; }
    public void setFunctionId(int functionId) {mFuncId = functionId;}
    public void setSubSystemNo(int subSysNo) {mSubSystemNo = subSysNo;}
    public void setSystemNo(int sysNo) {mSystemNo = sysNo;}	
	/**
	 * No decoding happens, so any input, null included, is accepted and returns true.
	 */
	public boolean unpack(byte[] rawContent){
		this.mContent = rawContent;
		return true;
	}

	
}
