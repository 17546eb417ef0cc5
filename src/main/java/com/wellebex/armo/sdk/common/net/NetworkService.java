/*
 * Manages one client connection over a list of server addresses. It builds a channel of the chosen
 * type, sends request events, and matches each reply to the listener registered under its event
 * id; unmatched replies with id 0 go to the push listeners. Pending requests live in mLsnKeyList.
 * The send path, the reply path (onResponse to onEventRes), the periodic onTimeOut scan and the
 * error fan-out all share that list under its monitor. onConnect counts failed connects, rotates
 * addresses and waits before retrying until every address has been tried, while onTimeOut also
 * drives keep-alive sending and detects a silent link.
 */
package com.wellebex.armo.sdk.common.net;

import android.os.Handler;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.config.Environment;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.event.CommonEvent_2;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.common.util.NetworkUtils;
import com.wellebex.armo.sdk.common.util.T2Authenticate;
import com.wellebex.armo.sdk.impl.net.HttpChannel;
import com.wellebex.armo.sdk.impl.net.HttpsChannel;
import com.wellebex.armo.sdk.impl.net.NetChannel;
import com.wellebex.armo.sdk.impl.net.SslChannel;
import com.wellebex.armo.sdk.interfaces.business.IBizPacket;
import com.wellebex.armo.sdk.interfaces.error.ErrorUtils;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.exception.NetworkException;
import com.wellebex.armo.sdk.interfaces.net.INetworkService;
import com.wellebex.armo.sdk.interfaces.net.NetConnStatusListener;
import com.wellebex.armo.sdk.interfaces.net.NetworkConnection;
import com.wellebex.armo.sdk.interfaces.net.NetworkListener;
import com.wellebex.armo.sdk.interfaces.net.NetworkStatusListener;
import com.wellebex.armo.sdk.utils.HSLog;
import com.wellebex.armo.sdk.utils.Tool;
import com.wellebex.armo.t2sdk.interfaces.share.event.IEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedDeque;

public class NetworkService implements INetworkService {

	/**
	 * Set only by the keep-alive branch of onTimeOut, so at most one keep-alive goes out per
	 * socket-timeout period.
	 */
	private long mLastSendedTime = System.currentTimeMillis();
	/**
	 * Refreshed by keep-alive traffic, by replies with return code 0, by setNetworkAvaliable and
	 * by the silent-link reset; onTimeOut measures silence from it.
	 */
	private long mLastReceviedTime = System.currentTimeMillis();
	/**
	 * Sent from onTimeOut only when mHeartBeat is 1.
	 */
	private static final byte[] KEEPALIVE_PACKET = {(byte)9, (byte)0, (byte)0, (byte)9, (byte)53, (byte)61, (byte)51, (byte)51, (byte)0, (byte)51, (byte)61, (byte)50, (byte)0};
	/**
	 * Written back to the channel when a function-33 event of event type 2 arrives.
	 */
	private static final byte[] KEEPALIVE_PACKET_ANSWER = {(byte)9, (byte)0, (byte)0, (byte)9, (byte)53, (byte)61, (byte)51, (byte)51, (byte)0, (byte)51, (byte)61, (byte)51, (byte)0};
	private Environment mEnvironment = null;
	/**
	 * Zero-length array used only as a monitor, held by onConnect, terminate and the heartbeat
	 * half of onTimeOut.
	 */
	private byte[] lock = new byte[0];
	private NetworkConnection mConnection = null;
	/**
	 * Selects the channel class in establish; setNetworkType admits only 0 to 3, and the default 1
	 * builds a NetChannel.
	 */
	private int mConnType = 1;

	/**
	 * Push listeners, newest at the head; its size is bounded by the configured push listener
	 * size.
	 */
	private ConcurrentLinkedDeque<NetworkListener> mAutoLsnList = null;
	/**
	 * Pending requests in registration order; each key leaves when it is answered, errored or
	 * expired.
	 */
	private LinkedList<NetEventKey> mLsnKeyList = null;

	private List<NetworkAddr> mAddrs = new ArrayList<NetworkAddr>();
	/**
	 * getNextAddr advances this modulo the list size, so with 3 addresses index 2 wraps to 0.
	 */
	private int mAddrIndex = 0;

	/**
	 * Consecutive failed connects since the last success; it is set past the address count when
	 * the device is offline, so isReachAutoRecMaxTime turns true.
	 */
	private int mCloseCount = 0;
	/**
	 * Link state code: 0 after a connect or login success, -101 after terminate, -106 or -1 after
	 * a failed login, and -10300 at start and after setNetworkUnAvaliable; enable() is false only
	 * for -101.
	 */
	private int enable = -10300;

	protected NetworkListener mCurListener = null;//正常回调函数，直到下次调用函数再次变化
	protected NetworkStatusListener mNetWorkStatusListener = null;
	private NetConnStatusListener mConnStatusListener;

	private long recieveFlux;
	private long sendFlux;
	private long totalFlux;

	private String defaultCharset = "UTF-8";
	/**
	 * Upper bound in seconds of the random extra delay before the first reconnect.
	 */
	private int maxSecond = 5;
	/**
	 * -1 means unset; establish then picks 1 for channel types 1 and 3 and 0 for types 0 and 2.
	 * Only 1 lets onTimeOut send keep-alive packets.
	 */
	private int mHeartBeat = -1;
	/**
	 * Extra milliseconds added to the silence window before the link counts as broken.
	 */
	private int netTimeOut = 0;
	
	T2Authenticate mAuth = null;

	public static final String TAG = "NetworkService";

	/**
	 * True while doLogin waits for its reply; onTimeOut sets authenticateTimeout after 2000 ms of
	 * silence, which ends doLogin's receive loop at the next packet.
	 */
	private boolean authenticating = false;
	private boolean authenticateTimeout = false;

	@Override
	public void setCutEnable(boolean _cutEnable){
		// When true, sendEvent stops attaching the markid; postEventForLogin attaches it either
		// way.
		this.cutEnable = _cutEnable;
	}

	private boolean cutEnable = false;


	public NetworkService(){
		mAutoLsnList = new ConcurrentLinkedDeque<NetworkListener>();
		mLsnKeyList = new LinkedList<NetEventKey>();
		mEnvironment = new Environment();
	}

	/**
	 * 创建连接
	 */
	private synchronized void establish() throws NetworkException {
		// After terminate, no channel is built and both status listeners hear of a failed connect
		// instead.
		if (!enable()){
			if (mNetWorkStatusListener != null){
				mNetWorkStatusListener.onConnect(this, false);
			}
			if (mConnStatusListener != null){
				mConnStatusListener.onConnectFailed(mConnType);
			}

		} else {
			switch (mConnType) {
			case 0:
				mConnection = new HttpChannel(this);
				// An explicit setHeartBeat value survives; only the unset -1 takes the per-type
				// default.
				if (mHeartBeat == -1){
					mHeartBeat = 0;
				}
				break;
			case 1:
				mConnection = new NetChannel(this);
				if (mHeartBeat == -1){
					mHeartBeat = 1;
				}
				break;
			case 2:
				mConnection = new HttpsChannel(this);
				if (mHeartBeat == -1){
					mHeartBeat = 0;
				}
				break;
			case 3:
				mConnection = new SslChannel(this);
				if (mHeartBeat == -1){
					mHeartBeat = 1;
				}
				break;
			default:
				break;
			}
			// Requires a non-empty address list and an in-range index; the environment takes this
			// address's license bytes before the channel opens it.
			NetworkAddr addr = mAddrs.get(mAddrIndex);
			mEnvironment.setLicenseBytes(addr.getLicenseBytes());
			mConnection.openConnection(addr);
		}
	}


	/**
	 * Linear search by id that removes the first match, so each reply is delivered once; with two
	 * keys of the same id the older one is matched first.
	 */
	private NetEventKey getEventKey(int index){
		if (mLsnKeyList == null || mLsnKeyList.size() <= 0){
			return null;
		}
		NetEventKey key = null;
		synchronized (mLsnKeyList) {
			Iterator<NetEventKey> iter = mLsnKeyList.iterator();
			NetEventKey retKey = null;
			while(iter.hasNext()){
				retKey = iter.next();
				if (retKey.mId.intValue() == index){
					key = retKey;
					break;
				}
			}
			if (key != null){
				mLsnKeyList.remove(key);
			}
		}
		return key;
	}

	/**
	 * Expects a non-empty list; it moves circularly to the next address and copies its license
	 * bytes into the environment.
	 */
	private NetworkAddr getNextAddr(){
		int size = mAddrs.size();
		NetworkAddr addr = null;
		if (size != 0){
			mAddrIndex = (mAddrIndex + 1) % size;
			addr = mAddrs.get(mAddrIndex);
		}
		mEnvironment.setLicenseBytes(addr.getLicenseBytes());
		return addr;
	}

	/**
	 * 生成重连等待时间，第一次重连时加上maxSecond秒以内的随机数
	 */
	private long getReconnectTime() {
		// Base delay is 500 ms. Only the first failure adds a random part: with maxSecond 5,
		// nextLong % 5000 lies in -4999..4999, and its absolute value gives a first wait of 500 to
		// 5499 ms; later waits are 500 ms.
		long ret = 500;
		if (mCloseCount == 1){
			int time = maxSecond * 1000;
			ret += Math.abs(new Random(System.currentTimeMillis()).nextLong() % time);
		}
		return ret;
	}

	/**
	 * Fails every pending request with return code 1 and the given error code, then empties those
	 * entries.
	 */
	private void onError(int errorCode, String errorInfo){
		synchronized (mLsnKeyList) {
			if (mLsnKeyList.size() != 0){
				// The count is fixed before the callbacks, since a listener that resends on this
				// thread reenters the monitor and appends to the tail.
				int eventNum = mLsnKeyList.size();
				for (int i = 0; i < eventNum; i++){
					NetEventKey key = mLsnKeyList.get(i);
					INetworkEvent event = EventFactory.getEvent();
					// Attribute "11" carries the event id here and in the other error and reply
					// paths.
					CommonEvent_2.class.cast(event).setLongAttributeValue("11", key.mId);
					IEvent temp = IEvent.class.cast(event);
					temp.setReturnCode(1);
					temp.setErrorCode(errorCode + "", errorInfo);
					if (key == null){
						continue;
					}
					if (key.mListener == null){
						continue;
					}
					key.mListener.onNetResponse(event);
				}
				// Only the keys answered here go; a request a listener resent meanwhile stays.
				mLsnKeyList.subList(0, eventNum).clear();
			}
		}
	}

	/**
	 * Function 33 is keep-alive traffic: it refreshes the receive time, is answered when its event
	 * type is 2, and never reaches listeners.
	 */
	private void onEventRes(INetworkEvent event){
		if (event.getFunctionId() == 33){
			mLastReceviedTime = System.currentTimeMillis();
			if (event.getEventType() == 2){
				mConnection.send(KEEPALIVE_PACKET_ANSWER);
			}
		} else {
			// Taking the key removes it from the pending list before any callback runs.
			NetEventKey key = getEventKey(event.getEventId());
			if (event.getReturnCode() == 0){
				mLastReceviedTime = System.currentTimeMillis();
			}
			// Unmatched replies with id 0 go to every push listener, newest first; unmatched
			// nonzero ids, such as ones already expired, are dropped.
			if (key == null){
				//推送的key=0
				if (event.getEventId() == 0){
					Iterator<NetworkListener> iter = mAutoLsnList.iterator();
					while(iter.hasNext()){
						NetworkListener listener = iter.next();
						listener.onNetResponse(event);
					}
				}
			} else {
				key.mBack = true;
				if (key.mListener != null){
					if (DtkConfig.getInstance().getLogPacketJug()){
						HSLog.d("DTK------",Tool.resEventToString("response",event));
					}
					key.mListener.onNetResponse(event);
				}
			}
		}
	}

	/**
	 * With no channel yet, nothing is sent, though the key registered by postEvent stays pending.
	 */
	private void sendEvent(INetworkEvent event){
		if (mConnection != null){
			if(!cutEnable){
				String markId = DtkConfig.getInstance().getMarkId();
				if (markId != null){
					event.setResveredData("markid", markId);
				}
			}
			// Outgoing events use the same charset that onResponse applies when decoding replies.
			event.setCharset(defaultCharset);
			mConnection.send(event);
			if (DtkConfig.getInstance().getLogPacketJug()){
				IBizPacket packet = event.getBizPacket();
				if (packet instanceof TablePacket){
					TablePacket tablePacket = (TablePacket) packet;
					HSLog.d("DTK------",Tool.tablePacketToString("request",tablePacket,true));
				}
			}
		}
	}

	@Override
	public void addNetworkAddr(NetworkAddr addr) {
		mAddrs.add(addr);
	}

	@Override
	public void addPushNetworkListener(NetworkListener listener) {
		// At capacity the tail, which is the oldest listener, is dropped before the new one is put
		// at the head.
		if (mAutoLsnList.size() == DtkConfig.getInstance().getPushListenerSize()){
			mAutoLsnList.removeLast();
		}
		mAutoLsnList.addFirst(listener);
	}

	/**
	 * Both counters feed totalFlux, which getFlux reports and resetFlux zeroes.
	 */
	public void addRecieveFlux(long recieveFlux) {
		this.recieveFlux += recieveFlux;
		this.totalFlux += recieveFlux;
	}

	public void addSendFlux(long sendFlux) {
		this.sendFlux += sendFlux;
		this.totalFlux += sendFlux;
	}
	
	/**
	 * 检查事件是否仍在等待应答
	 */

	public boolean checkIsValid(int eventId){
		// Under the list's lock, so no reply or timeout scan finds the key taken out meanwhile.
		synchronized (mLsnKeyList) {
			// getEventKey removes the key, so it is re-added at the tail, which moves it later in
			// the order onTimeOut scans.
			NetEventKey key = getEventKey(eventId);
			if (key != null){
				mLsnKeyList.add(key);
			}
			return key != null;
		}
	}

	@Override
		public void clearPushNetworkListener() {
			if (mAutoLsnList != null){  
				mAutoLsnList.clear();
			}

		}

	/**
	 * 重登
	 * 
	 * @param recv 接收数据的线程
	 * @return false为失败
	 */
	public boolean doLogin(NetChannel.RecvRunnable recv) {
		// Runs on the receiving thread. T2Authenticate.execute sends the request and returns the
		// event id to await, then raw packets are read from recv directly. Other packets read
		// meanwhile are discarded.
		authenticating = true;
		authenticateTimeout = false;
		if (mEnvironment != null) {
			try {
				mAuth = new T2Authenticate(this);
				int key = mAuth.execute();
				INetworkEvent event;
				while(true){
					byte[] revData = recv.receiveData();
					event = EventFactory.getEvent();
					IEvent.class.cast(event).unpack(revData,0);
					// The loop ends on the awaited id, on any packet of the authentication
					// function, or on the timeout flag set by onTimeOut.
					if (event.getEventId() == key || event.getFunctionId() == T2Authenticate.FUNCTION_ID || authenticateTimeout){
						break;
					}
				}
				// On timeout, enable becomes -106 only when the last packet carried a numeric
				// error number other than -1.
				if (authenticateTimeout){
					authenticateTimeout = false;
					if (mNetWorkStatusListener != null){
						mNetWorkStatusListener.onAuthenticate(-106);
					}
					String erroNo = event.getErrorNo();
					int error  = -1;
					if (erroNo != null && erroNo.length() != 0){			// error no为空代表什么也没发，所以也不用报错
						try{
							error = Integer.parseInt(erroNo);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if (error != -1){
							enable = -106;
						}
					} 
					authenticating = false;
					return false;
				} else {
					// Success needs both return code 0 and error number "0"; it sets enable to 0
					// and stores the markid only when none is configured.
					if (event.getReturnCode() == 0 && event.getErrorNo().equals("0")){
						enable = 0;

						/**
						 * dtkconfig中没有markid时，存下这次的mark
						 */
						if (DtkConfig.getInstance().getMarkId() == null && event.getMarkID() != null){
							DtkConfig.getInstance().setMarkId(event.getMarkID());
						}
						if (mNetWorkStatusListener != null){
							mNetWorkStatusListener.onAuthenticate(0);
						}
						authenticating = false;
						return true;
					} else {
						if (mNetWorkStatusListener != null){
							mNetWorkStatusListener.onAuthenticate(-106);
						}
						int error = -1;
						String erroNo = event.getErrorNo();
						if (erroNo != null && erroNo.length() != 0){			// error no为空代表什么也没发，所以也不用报错
							try{
								error = Integer.parseInt(erroNo);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							if (error != -1){
								enable = -106;
							}
						} 
						authenticating = false;
						return false;
					}
				}
			} catch (IOException e) {
				// An I/O failure sets enable to -1 and calls onClosed, which has an empty body
				// here.
				enable = -1;
				onClosed();
				authenticating = false;
				return false;
			} catch (Exception e) {
				// Any other failure sets enable to -106 and reports -106 to the status listener.
				enable = -106;
				if (mNetWorkStatusListener != null){
					mNetWorkStatusListener.onAuthenticate(-106);
				}
				e.printStackTrace();
				authenticating = false;
				return false;
			} 
		}
		// With no environment nothing is sent, and the login counts as passed.
		authenticating = false;
		return true;
	}

	@Override
	public void doReconnect() {
		if (mConnection != null) {
			mConnection.reconnect();
		}
	}

	/**
	 * Only the -101 that terminate sets makes this false.
	 */
	public boolean enable(){
		/**
		 * 外部调用terminate函数时，enable置为-101
		 * 已经手动关闭连接时返回false
		 */
		if (enable == -10400){
			return true;
		}
		return enable != -101;
	}

	@Override
	public void establishConnection() throws NetworkException {
		establish();
	}
	
	@Override
	public void establishConnection(int connType) throws NetworkException {
		setNetworkType(connType);
		establish();
	}

	@Override
	public void establishConnection(int connType, int addrIndex) throws NetworkException {
		// The type is checked before the index; either can throw NetworkException before any
		// connect starts.
		setNetworkType(connType);
		setAddrIndex(addrIndex);
		establish();
	}

	@Override
	public String getCurrenNetAddrString() {
		// Lists every address starting at the current one and wrapping: with addresses a0, a1 and
		// a2 at index 1, it returns "a1,a2,a0", or null for an empty list.
		StringBuilder builder = new StringBuilder();
		for (int i = mAddrIndex; i < mAddrs.size(); i++){
			builder.append(mAddrs.get(i).getCompleteAddr() + ",");
		}
		for (int i = 0; i < mAddrIndex; i++){
			builder.append(mAddrs.get(i).getCompleteAddr() + ",");
		}
		return builder.length() == 0?null:builder.substring(0, builder.length() - 1);
	}

	@Override
	public String getCurrentNetAddress() {
		if (mAddrs == null) {
			return "";
		}
		// Returns an empty string when the index lies past the end, such as after a shorter list
		// was set.
		if (mAddrIndex >= mAddrs.size()){
			return "";
		} else {
			return mAddrs.get(mAddrIndex).getCompleteAddr();
		}
	} 
	
	
	@Override
	public Environment getEnvironment() {
		return mEnvironment;
	}


	@Override
	public long getFlux() {
		return totalFlux;
	}

	@Override
	public List<NetworkAddr> getNetworkList() {
		// Returns the same list object the service uses, so additions through it change the
		// rotation.
		return mAddrs;
	}

	public long getRecieveFlux() {
		return recieveFlux;
	}

	public long getSendFlux() {
		return sendFlux;
	}

	public boolean isReachAutoRecMaxTime() {
		// True once consecutive failures reach the address count.
		return mCloseCount >= mAddrs.size();
	}


   @Override
   public void onClosed() {

   }

   @Override
	 public void onConnect(boolean connect) {
		 synchronized(lock){
			 if (mConnection != null) {
				 // Offline: no retry is made, the channel is told of a network error, and every
				 // pending request fails with -10400.
				 if (!NetworkUtils.isNetworkAvailable()){
					mCloseCount = mAddrs.size() + 1;
					if (mNetWorkStatusListener != null){
						mNetWorkStatusListener.onConnect(this, connect);
					}
					if (mConnStatusListener != null){
						mConnStatusListener.onConnectFailed(mConnType);
					}

					mConnection.netWorkError();
					onError(-10400, ErrorUtils.getErrorInfoByNo(-10400));
				 } else {
					 if (connect){
						 // A success after failures first answers pending requests with code 0,
						 // then clears the count.
						 if (mCloseCount > 0){
							 //之前断开过，现在重连成功
							 onError(0, ErrorUtils.getErrorInfoByNo(0));
						 }
						 mCloseCount = 0;
						 // The notify listener is cleared after one call, so it fires only on the
						 // first success after being set.
						 DtkConfig.NetworkNotifyListener listener = DtkConfig.getInstance().getNetworkNotifyListener();
						 if (listener != null){
							listener.afterAuthenticate();
							DtkConfig.getInstance().setNetworkNotifyListener(null);
						 }
						 // Resets the receive time, so the heartbeat clock starts fresh on the new
						 // link.
						 setNetworkAvaliable();
						 if (mNetWorkStatusListener != null){
							mNetWorkStatusListener.onConnect(this, connect);
						 }
						 if (mConnStatusListener != null){
							mConnStatusListener.onConnectSuccess(mConnType);
						 }
					 } else {
					 	// Each failed connect or close counts once (a close always comes here).
					 	mCloseCount++;
					 	// Trace with 2 addresses: failure 1 retries address 1 after 500 to 5499
					 	// ms, failure 2 retries address 0 after 500 ms, and failure 3 exceeds the
					 	// count and fails pending requests with -10500.
					 	mConnection.setNetworkAddr(getNextAddr());
						if (mCloseCount <= mAddrs.size()) {
							try {
								synchronized (this) {
									// The delay is at least 500 ms, never 0, which would wait
									// without limit; terminate needs lock and so waits out this
									// delay.
									wait(getReconnectTime());
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mConnection.reconnect();
							// onReConnect is reported once per failure run, on the first retry
							// only.
							if (mCloseCount == 1){
								if (mConnStatusListener != null){
									mConnStatusListener.onReConnect(mConnType);
								}
							}
						} else {
							if (mNetWorkStatusListener != null){
								mNetWorkStatusListener.onConnect(this, connect);
							}
							if (mConnStatusListener != null){
								mConnStatusListener.onConnectFailed(mConnType);
							}
							onError(-10500, ErrorUtils.getErrorInfoByNo(-10500));
						}
					}
				 }
			 }
		 }
	 }

	@Override
	public void onError(int eventId, int errorCode, String errorInfo) {	
		if (eventId != 0){
			INetworkEvent event = EventFactory.getEvent();
			IEvent temp = IEvent.class.cast(event);
			temp.setReturnCode(errorCode);
			temp.setIntegerAttributeValue("11", eventId);
			temp.setErrorCode(String.valueOf(errorCode), errorInfo);
			NetEventKey key = getEventKey(eventId);
			if (key != null){
				key.mBack = true;
				if (key.mListener != null){
					key.mListener.onNetResponse(event);
				}
				return;
			} 
		}
	}

	@Override
	public void onResponse(byte[] res, int ch) {
		if (res != null){
			try {
				// Decode and callback exceptions are printed and swallowed, so the caller keeps
				// receiving.
				INetworkEvent rEvent = EventFactory.getEvent();
				IEvent event = IEvent.class.cast(rEvent);
				((CommonEvent_2) rEvent).setLongAttributeValue("11", 0);
				event.unpack(res,ch);
				rEvent.setCharset(defaultCharset);
				onEventRes(rEvent);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTimeOut() throws RuntimeException {
		NetEventKey key = null;
		IEvent temp = null;
		INetworkEvent rEvent = null;
		// One timestamp serves both the expiry scan and the silence check.
		long count = System.currentTimeMillis();
		//超时未应答的事件回调超时错误并删除
		synchronized (mLsnKeyList) {
			if (mConnection != null){
				int size = mLsnKeyList.size();
				// After each removal, i and size are decremented, so the loop index lands on the
				// element that moved into place.
				for (int i = 0; i < size; i++){
					key = mLsnKeyList.get(i);
					if (key == null){
						return;
					}
					long time = count - key.regeistTime;
					//事件设置了超时时间时按其判断，否则按全局超时时间
					if (key.mEventTimeOut != 0){
						// A key with its own timeout is checked by that value; for example, 3000
						// expires once 3001 ms have passed since registration.
						if (time > key.mEventTimeOut){
							mLsnKeyList.remove(key);
							i--;
							size--;					
							// An already answered key is dropped without a callback.
							if (key.mBack){
								continue;
							}
							rEvent = EventFactory.getEvent();
							temp = IEvent.class.cast(rEvent);
							temp.setReturnCode(1);
							temp.setIntegerAttributeValue("11", key.mId);
							temp.setErrorCode("-10200", ErrorUtils.getErrorInfoByNo(-10200));
							if (key.mListener != null){
								key.mListener.onNetResponse(rEvent);
							}
						} 
					} else {
						// Keys using the global timeout stop the scan at the first unexpired one,
						// since later keys were registered later.
						if (time > DtkConfig.getInstance().getSoTimeOut()){
							mLsnKeyList.remove(key);
							i--;
							size--;					
							if (key.mBack){
								continue;
							}
							rEvent = EventFactory.getEvent();
							temp = IEvent.class.cast(rEvent);
							temp.setReturnCode(1);
							temp.setIntegerAttributeValue("11", key.mId);
							temp.setErrorCode("-10200", ErrorUtils.getErrorInfoByNo(-10200));
							if (key.mListener != null){
								key.mListener.onNetResponse(rEvent);
							}
						} else {
							break;
						}
					}
				}
			}
		}
		
		long diff = count - mLastReceviedTime;
		// With heartbeat time 30000, socket timeout 10000 and netTimeOut 0, silence of 30001 to
		// 39999 ms sends keep-alives, and silence of 40000 ms or more breaks the link.
		synchronized(lock){
			/**
			 * 登录时超过2000毫秒没有返回，算超时
			 */
			if (authenticating && diff > 2000) {
				authenticateTimeout = true;
				// During login, silence over 2000 ms flags the timeout and throws to the caller of
				// onTimeOut.
				throw new RuntimeException("authenticate time out!");
			} else if (diff > DtkConfig.getInstance().getHeartBeatTime() && diff < DtkConfig.getInstance().getHeartBeatTime() + DtkConfig.getInstance().getSoTimeOut() + netTimeOut){
			//超过心跳时间没有返回包，开始发心跳
				if (mConnection != null && count - mLastSendedTime > DtkConfig.getInstance().getSoTimeOut()){
					//防止多次发送
					//只有mHeartBeat为1时发送心跳包
					if (mHeartBeat == 1){
						mConnection.send(KEEPALIVE_PACKET);
					} 
					// Updated even when mHeartBeat is not 1, so the send spacing holds for every
					// channel type.
					mLastSendedTime = System.currentTimeMillis();
				}
			} else if (diff > DtkConfig.getInstance().getHeartBeatTime() + DtkConfig.getInstance().getSoTimeOut() + netTimeOut){
			//超过心跳时间加超时时间没有返回包,表示网络不正常
				if (mConnection != null){
					// Resetting the receive time lets the break fire once per window instead of on
					// every tick.
					mLastReceviedTime = count;
					mConnection.netWorkError();
					onError(-10500, ErrorUtils.getErrorInfoByNo(-10500));
				}
			} 
		}
	}
	
	@Override
	public void postEvent(INetworkEvent event) {
		// The key is registered before sending, so a fast reply already finds it; with a null
		// mCurListener, the reply only removes the key.
		setNetworkListener(mCurListener, event);
		sendEvent(event);
	}
	
	@Override
	public void postEvent(INetworkEvent event, Handler handler) {
		// The reply listener is built around the given Handler.
		NetworkListenerImpl listener = new NetworkListenerImpl();
		listener.setHandler(handler);
		setNetworkListener(listener, event);
		sendEvent(event);
	}

	@Override
	public void postEvent(INetworkEvent event, NetworkListener listener) {
		setNetworkListener(listener, event);
		sendEvent(event);
	}

	@Override
	public void postEventForLogin(INetworkEvent event) {
		// When disabled, a response with return code -1 and the enable code as its error is built
		// and delivered to the key just registered, and the login timeout flag is set.
		setNetworkListener(mCurListener, event);
		if (mConnection != null){
			if (!enable()){
				INetworkEvent packet = EventFactory.getEvent();
				packet.setSenderId(event.getSenderId());
				packet.setFunctionId(event.getBizPacket().getFunctionId());
				packet.setSubSystemNo(event.getSubSystemNo());
				IEvent temp = IEvent.class.cast(packet);
				temp.changeToresponse();
				temp.setIntegerAttributeValue("11", event.getEventId());
				temp.setReturnCode(-1);
				temp.setErrorCode(enable + "", ErrorUtils.getErrorInfoByNo(enable));
				onEventRes(packet);
				authenticateTimeout = true;
				return;
			} else {
				String markId = DtkConfig.getInstance().getMarkId();
				if (markId != null){
					event.setResveredData("markid", markId);
				}
				// Sent with sendImmediately instead of send, with the markid attached whatever
				// cutEnable says.
				mConnection.sendImmediately(event);
			}
		}
	}


	@Override
	public void removePushNetworkListener(NetworkListener listener) {
		mAutoLsnList.remove(listener);
	}

	public void resetCloseCount() {
		mCloseCount = 0;
	}

	@Override
	public void resetFlux() {
		totalFlux = sendFlux = recieveFlux =0;
	}

	/**
	 * Restarts every pending request's expiry clock.
	 */
	public void resetNetworkKeyTime() {
		synchronized (mLsnKeyList) {
			Iterator<NetEventKey> ite = mLsnKeyList.iterator();
			NetEventKey key = null;
			while (ite.hasNext()){
				key = ite.next();
				key.regeistTime = System.currentTimeMillis();
			}
		}
	}

	@Override
	public void setAddrIndex(int index) throws NetworkException {
		if (index < 0 || index >= mAddrs.size()){
			throw new NetworkException("dx out of list size " + index);
		} else {
			mAddrIndex = index;
		}
	}

	@Override
	public void setDefaultCharset(String charset) {
		defaultCharset = charset;
	}

	@Override
	public void setEnvironment(Environment env) {
		mEnvironment = env;
	}

	@Override
	public void setHeartBeat(int heartbeat) {
		mHeartBeat = heartbeat;
	}

	/**
	 * Negative values are ignored; 0 is accepted.
	 */
	public void setMaxSecond(int max) {
		if (max >= 0){
			this.maxSecond = max;
		}
	}

	@Override
	public void setNetConnStatusListener(NetConnStatusListener listener) {
		this.mConnStatusListener = listener;
	}

	public void setNetTimeOut(int netTimeOut) {
		this.netTimeOut = netTimeOut;
	}

	@Override
	public void setNetworkAddrList(List<NetworkAddr> addr) {
		// Replaces the list object; mAddrIndex is left as it was.
		this.mAddrs = addr;
	}

	public void setNetworkAvaliable() {
		mLastReceviedTime = System.currentTimeMillis();
		enable = 0;
	}

	@Override
	public void setNetworkListener(NetworkListener listener) {
		this.mCurListener = listener;
	}

	@Override
	public void setNetworkListener(NetworkListener listener, INetworkEvent event){
		// The key records the id, the event's own timeout and its registration time for onTimeOut.
		NetEventKey key = new NetEventKey();
		key.mEventTimeOut = event.getEventTimeOut();
		key.mId = event.getEventId();
		key.mListener = listener;
		synchronized (mLsnKeyList) {
			mLsnKeyList.add(key);
		}
	}

	@Override
	public void setNetworkStatusListener(NetworkStatusListener listener) {
		mNetWorkStatusListener = listener;
	}  

	@Override
	public void setNetworkType(int connType) throws NetworkException {
		if (connType < 0 || connType > 3){
			throw new NetworkException("not support this Connection type: " + connType);
		} else {
			mConnType = connType;
		}
	}

	public void setNetworkUnAvaliable() {
		enable = -10300;
		if (mNetWorkStatusListener != null){
			mNetWorkStatusListener.onClose(this);
		}
		if (mConnStatusListener != null){
			mConnStatusListener.onConnectClosed(mConnType);
		}
	}

	@Override
	public void terminate() {
		// enable is set before taking lock, so establish and enable() see the termination even
		// while onConnect holds lock during its delay.
		enable = -101;
		/**
		 * 有可能和onConnect中的reconnect同时被调用
		 */
		synchronized (lock) {
			if (mConnection != null) {
				mConnection.closeConnection();
			}
		}
	}

	/**
	 * One pending request awaiting its reply.
	 */
	private final class NetEventKey {
		//事件id
		Integer mId;
		//回调listener
		NetworkListener mListener;
		//应答状态
		boolean mBack = false;
		//注册时间
		long regeistTime = System.currentTimeMillis();
		//最大超时时间
		int mEventTimeOut = 0;
		
		public NetEventKey() {
			regeistTime = System.currentTimeMillis();
		}

		
		/**
		 * Equality is by id, so LinkedList.remove drops the first entry with the same id, which
		 * need not be the same key object.
		 */
		@Override
		public boolean equals(Object o) {
			return o.hashCode() == mId.hashCode();
		}

		@Override
		public int hashCode() {
			return mId;
		}
	}

}
