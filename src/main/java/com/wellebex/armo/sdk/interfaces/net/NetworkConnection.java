/*
 * Base class for a channel. The public methods closeConnection, openConnection and startRecvThread
 * only delegate to the abstract hooks that subclasses implement. openConnection stores the
 * address, marks the channel running and then starts the receive thread, in that order. The owning
 * NetworkService is kept as the callback target.
 */
package com.wellebex.armo.sdk.interfaces.net;

import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.net.NetworkService;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 通道的基类：持有服务（回调）和当前地址，打开时启动收发线程
 */
public abstract class NetworkConnection {
	protected static final String TAG = "NetworkConnection";
	protected NetworkService mCallback;
	protected NetworkAddr mAddress;
	/**
	 * Written by the caller and read by threads that subclasses start, so it is volatile to make
	 * each write visible to them.
	 */
	protected volatile boolean isRunning = false;

	public NetworkConnection(NetworkService service) {
		mCallback = service;
	}

	public boolean closeConnection() {
		return onCloseConnection();
	}

	public void openConnection(NetworkAddr addr) {
		setNetworkAddr(addr);
		// Set before startRecvThread, so a thread started there already sees the channel as
		// running.
		isRunning = true;
		startRecvThread();
	}

	public void setNetworkAddr(NetworkAddr addr) {
		mAddress = addr;
	}

	public void startRecvThread() {
		onStartRecvThread();
	}

	/** 网络出错：丢弃待重发的数据并重连 */
	public abstract void netWorkError();

	public abstract boolean onCloseConnection();

	protected abstract void onNetworkStatusChanged(int status);

	public abstract void onStartRecvThread();

	public abstract void reconnect();

	public abstract void send(Object event);

	/** 按原样发送一帧 */
	public abstract void send(byte[] data);

	/** 不经发送线程，直接写出（用于认证） */
	public abstract void sendImmediately(INetworkEvent event);

	public abstract void shutdown();
}
