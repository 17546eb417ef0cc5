/*
 * Contract for the network service. Addresses are registered with addNetworkAddr or
 * setNetworkAddrList, and a connection is opened with one of the establishConnection overloads,
 * using the type codes listed below. The connection reports back through onConnect, onResponse,
 * onClosed, onError and onTimeOut. Requests go out through the postEvent overloads, which differ
 * only in where the reply is delivered. Outcomes reach the registered NetworkListener,
 * NetworkStatusListener and NetConnStatusListener.
 */
package com.wellebex.armo.sdk.interfaces.net;

import android.os.Handler;

import com.wellebex.armo.sdk.common.config.Environment;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.exception.NetworkException;

import java.util.List;

/**
 * T2网络服务：连接类型0为HTTP，1为TCP，2为HTTPS，3为SSL
 */
public interface INetworkService {
	public void addNetworkAddr(NetworkAddr addr);

	public void addPushNetworkListener(NetworkListener listener);

	public void clearPushNetworkListener();

	public void doReconnect();

	public void establishConnection() throws NetworkException;

	/**
	 * connType takes the codes from the interface comment: 0 HTTP, 1 TCP, 2 HTTPS, 3 SSL.
	 */
	public void establishConnection(int connType) throws NetworkException;

	/**
	 * addrIndex selects an entry of the registered address list, the one getNetworkList returns.
	 */
	public void establishConnection(int connType, int addrIndex) throws NetworkException;

	public String getCurrenNetAddrString();

	public String getCurrentNetAddress();

	public Environment getEnvironment();

	public long getFlux();

	public List<NetworkAddr> getNetworkList();

	/** 连接被断开 */
	public void onClosed();

	/** 一次连接（含认证）的结果 */
	public void onConnect(boolean connect);

	public void onError(int eventId, int errorCode, String errorInfo);

	/** 收到的一帧数据 */
	public void onResponse(byte[] res, int ch);

	/** 接收线程空闲时周期调用，检查超时和心跳 */
	public void onTimeOut() throws RuntimeException;

	public void postEvent(INetworkEvent event);

	/** 应答以Message（obj为应答事件）交给handler */
	public void postEvent(INetworkEvent event, Handler handler);

	/**
	 * Like the Handler variant, except the reply goes to the given listener.
	 */
	public void postEvent(INetworkEvent event, NetworkListener listener);

	public void postEventForLogin(INetworkEvent event);

	public void removePushNetworkListener(NetworkListener listener);

	public void resetFlux();

	/**
	 * Declared to throw NetworkException, like setNetworkType and the establishConnection
	 * overloads.
	 */
	public void setAddrIndex(int index) throws NetworkException;

	public void setCutEnable(boolean cutEnable);

	public void setDefaultCharset(String charset);

	public void setEnvironment(Environment env);

	public void setHeartBeat(int heartbeat);

	public void setNetConnStatusListener(NetConnStatusListener listener);

	public void setNetworkAddrList(List<NetworkAddr> addr);

	public void setNetworkListener(NetworkListener listener);

	public void setNetworkListener(NetworkListener listener, INetworkEvent event);

	public void setNetworkStatusListener(NetworkStatusListener listener);

	public void setNetworkType(int connType) throws NetworkException;

	public void terminate();
}
