/*
 * Runs a TCP connection for length-framed packets on two threads. The receive thread connects,
 * logs in through mCallback and reads packets. The send thread drains a queue of frames to the
 * socket. The shared flag mBroken links them: while it is set, the send thread waits on
 * networkLock and the receive thread keeps calling connectAndSend. Once doConAndSend connects and
 * login succeeds, the sender is released and the frame held back during the outage is resent.
 * Outgoing frames are a 4-byte encoded length followed by the packed event, and socket writes and
 * socket replacement serialise on mBrokenLocker.
 */
package com.wellebex.armo.sdk.impl.net;

import android.util.Log;

import com.wellebex.armo.sdk.common.net.NetworkService;
import com.wellebex.armo.sdk.common.protocol.T2Protocol;
import com.wellebex.armo.sdk.common.util.NetworkDataWorker;
import com.wellebex.armo.sdk.common.util.NetworkUtils;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetworkConnection;
import com.wellebex.armo.t2sdk.interfaces.share.event.IEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NetChannel extends NetworkConnection {
	protected RecvRunnable mRecvRunnable = null;
	protected SendRunnable mSendRunnable = null;
	private static final String RECIEVE_THREAD_NAME = "recieve_thread";
	private static final String SEND_THREAD_NAME = "send_thread";
	/**
	 * Starts true, so the first send goes through the reconnect path. It is cleared only by
	 * doConAndSend after connect and login both succeed.
	 */
	protected boolean mBroken = true;
	protected Socket mSocket = null;
	/**
	 * Used by setLastData to tag the held frame with an event id, which sendLastData checks
	 * through checkIsValid before resending.
	 */
	private INetworkEvent lastSendEvent = null;
	private int lastDataId = 0;
	/**
	 * Guards socket writes in SendRunnable and sendImmediately against doConAndSend closing and
	 * replacing mSocket, and against each other.
	 */
	private byte[] mBrokenLocker = new byte[0];

	public NetChannel(NetworkService service) {
		super(service);
	}

	/**
	 * Returns true at once if a socket is already connected, and false if there is no network.
	 * Otherwise it opens a fresh socket with Nagle off. The 1 s read timeout makes reads in
	 * recvDataForLength wake every second to call onTimeOut.
	 */
	protected boolean connect() {
		boolean result = true;
		if (!NetworkUtils.isNetworkAvailable()) {
			result = false;
		} else {
			if (mSocket != null && mSocket.isConnected()) {
			} else {
				mSocket = new Socket();
				try {
					mSocket.setTcpNoDelay(true);
				} catch (SocketException e2) {
					e2.printStackTrace();
				}
				try {
					SocketAddress addr = new InetSocketAddress(mAddress.getIp(), mAddress.getNetPort());
					mSocket.connect(addr, mAddress.getConnectTimeOut());
					mSocket.setSoTimeout(1000);
				} catch (IOException e) {
					result = false;
				}
				if (!mSocket.isConnected()) {
					result = false;
				}
			}
		}
		return result;
	}

	@Override
	public void netWorkError() {
		// Dropping the held frame means it is not resent after the next reconnect.
		if (mSendRunnable != null) {
			mSendRunnable.clearLastData();
		}
		if (!mBroken) {
			mRecvRunnable.shutdownAndReconnect();
		}
	}

	@Override
	public boolean onCloseConnection() {
		// Cleared first so that both run loops exit once the shutdown calls below wake them.
		isRunning = false;
		if (mRecvRunnable != null) {
			mRecvRunnable.shutdown();
		}
		if (mSendRunnable != null) {
			mSendRunnable.shutdown();
		}
		mRecvRunnable = null;
		mSendRunnable = null;
		shutdown();
		return true;
	}

	@Override
	protected void onNetworkStatusChanged(int status) {
		if (status != 0 && mBroken && NetworkUtils.isNetworkAvailable()) {
			reconnect();
		}

	}

	@Override
	public void onStartRecvThread() {
		Thread recieveThread = null;
		Thread sendThread = null;
		// 初始化并启动接收数据线程
		if (mRecvRunnable == null) {
			mRecvRunnable = new RecvRunnable();
			mRecvRunnable.needConnect = true;
			// An existing connected socket is reused, and the channel counts as up.
			mBroken = (mSocket == null) || !mSocket.isConnected();
			recieveThread = new Thread(mRecvRunnable);
			recieveThread.setName(RECIEVE_THREAD_NAME);
		}
		// 发送线程
		if (mSendRunnable == null) {
			mSendRunnable = new SendRunnable();
			sendThread = new Thread(mSendRunnable);
			sendThread.setName(SEND_THREAD_NAME);
		}

		// Both threads start only when both runnables were created in this same call.
		if (sendThread != null && recieveThread != null) {
			sendThread.start();
			recieveThread.start();
		}
	}

	@Override
	public void reconnect() {
		if (mRecvRunnable != null) {
			// On the receive thread the reconnect runs inline, blocking for connect and login.
			// From any other thread it only wakes the receive thread if it is parked on its lock.
			if (RECIEVE_THREAD_NAME.equals(Thread.currentThread().getName())) {
				mRecvRunnable.connectAndSend();
			} else {
				mRecvRunnable.doConnect();
			}
		}
	}

	public int recv(byte[] data, int offset, int len) throws IOException {
		if (mSocket == null)
			return -1;
		return mSocket.getInputStream().read(data, offset, len);
	}

	/**
	 * Loops until len bytes are in data. A read timeout counts as 0 bytes and calls onTimeOut. A
	 * RuntimeException from onTimeOut becomes -1, and so an IOException. Example: len 4, the first
	 * read gives 3, so the next read asks for 1 at offset 3.
	 */
	protected void recvDataForLength(byte[] data, int offset, int len) throws IOException {
		int readTotal = 0;
		int curOffset = offset;
		while (readTotal != len) {
			if (mSocket == null) {
				throw (new IOException("连接不存在！"));
			}
			InputStream is = mSocket.getInputStream();
			// With offset 0, as every caller here passes, this is the number of bytes still
			// missing.
			int toLen = len - curOffset;
			int readLen = 0;
			try {
				readLen = is.read(data, curOffset, toLen);
			} catch (SocketTimeoutException ex) {
				readLen = 0;
				try {
					mCallback.onTimeOut();
				} catch (RuntimeException runtimeex) {
					readLen = -1;
				}
			}

			readTotal += readLen;
			curOffset += readLen;

			if (readLen == -1) { // 连接被关闭
				throw (new IOException("连接已经关闭！"));
			}
		}
	}

	@Override
	public void send(Object e) {
		// Objects that are not an INetworkEvent are ignored. If packing fails, data stays null and
		// send(byte[]) drops it.
		if (e instanceof INetworkEvent) {
			INetworkEvent t2event = INetworkEvent.class.cast(e);
			lastSendEvent = t2event;
			byte[] data = null;
			try {
				byte[] t2Data = IEvent.class.cast(t2event).pack();
				// Example: a packed event of 10 bytes gives a 14-byte frame, with the length in
				// bytes 0–3 and the payload in bytes 4–13.
				data = new byte[t2Data.length + 4];
				System.arraycopy(t2Data, 0, data, 4, t2Data.length);
				// 编码长度
				{
					System.arraycopy(T2Protocol.encodeLength(t2Data.length), 0, data, 0, 4);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				Log.e(TAG, "发送失败！！");
			}
			send(data);
		}
	}

	@Override
	public void send(final byte[] data) {
		if (data != null) {
			if (mSendRunnable == null || mRecvRunnable == null) {
				isRunning = true;
				startRecvThread();
			}
			// While broken, the frame is not queued. It replaces any earlier held frame as
			// lastData, and sendLastData resends it after a successful reconnect and login.
			if (mBroken) {
				mSendRunnable.setLastData(data);
				mCallback.resetCloseCount();
				reconnect();
			} else {
				mSendRunnable.send(data);
			}
		}
	}

	@Override
	public void sendImmediately(INetworkEvent e) {
		byte[] data = null;
		try {
			byte[] t2Data = IEvent.class.cast(e).pack();
			data = new byte[t2Data.length + 4];
			System.arraycopy(t2Data, 0, data, 4, t2Data.length);
			// 编码长度
			{
				System.arraycopy(T2Protocol.encodeLength(t2Data.length), 0, data, 0, 4);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e(TAG, "发送失败！！");
		}
		try {
			// Written under mBrokenLocker, as the send thread writes, so frames don't interleave.
			synchronized (mBrokenLocker) {
				if (data != null && mSocket != null && mSocket.isConnected()) {

					mSocket.getOutputStream().write(data);
					mCallback.addSendFlux(data.length);
				}
			}
		} catch (IOException ex) {
			if (!mBroken) {
				mBroken = true;
				mCallback.setNetworkUnAvaliable();
			}
			ex.printStackTrace();
		}
	}

	@Override
	public void shutdown() {
		// The close runs on NetworkDataWorker instead of the caller's thread. The local copy keeps
		// the old socket because mSocket is nulled straight after.
		if (mSocket != null && mSocket.isConnected()) {
			Socket socket = mSocket;
			NetworkDataWorker.getInstance().disPatchWork(new Runnable() {

				@Override
				public void run() {
					try {
						socket.close();
					} catch (IOException e1) {
						Log.e(TAG, "关闭失败！");
					}
				}

			});
			mBroken = true;
			mSocket = null;
		}
	}

	/**
	 * Send-thread body: a FIFO of ready frames, plus the lastData frame held while the connection
	 * is down.
	 */
	protected class SendRunnable implements Runnable {
		private boolean stop = false;
		private Object lock = new Object();
		private Object networkLock = new Object();
		private ConcurrentLinkedQueue<byte[]> sendQueue = new ConcurrentLinkedQueue<byte[]>();

		public void cleanSendQueue() {
			if (sendQueue != null) {
				sendQueue.clear();
			}
		}

		private byte[] lastData;

		public void clearLastData() {
			lastData = null;
			lastDataId = 0;
		}

		@Override
		public void run() {
			// Each pass first blocks while broken, then takes one frame. On an empty queue it
			// waits on lock. Emptiness is rechecked under lock, and send() notifies under the same
			// lock, so a frame added in between is not missed.
			while (isRunning) {
				if (!stop) {
					synchronized (networkLock) {
						if (mBroken) {
							try {
								// Woken by setSendLastData after a successful reconnect. It
								// notifies under networkLock, so the check above can't miss it.
								networkLock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					byte[] data = sendQueue.poll();
					if (data == null) {
						try {
							synchronized (lock) {
								if (sendQueue.isEmpty()) {
									lock.wait();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							data = null;
						}
					} else {
						try {
							synchronized (mBrokenLocker) {
								// The socket is written only while the connection is up. A null
								// socket instead marks the channel broken once.
								if (!mBroken) {
									if (mSocket != null) {
										mSocket.getOutputStream().write(data);
										mCallback.addSendFlux(data.length);
									} else if (!mBroken) {
										mBroken = true;
										mCallback.setNetworkUnAvaliable();
									}
								}
							}
						} catch (IOException ex) {
							// The frame that failed is not requeued. Marking broken makes the next
							// pass wait on networkLock until a reconnect succeeds.
							if (!mBroken) {
								mBroken = true;
								mCallback.setNetworkUnAvaliable();
							}
							Log.e(TAG, "发送失败！");
							ex.printStackTrace();
						}
					}
				}
			}
		}

		public void setLastData(final byte[] data) {
			lastData = data;
			// The id comes from the last event passed to send(Object), or is 0 if there has been
			// none.
			lastDataId = lastSendEvent == null ? 0 : lastSendEvent.getEventId();
		}

		public void sendLastData() {
			// The frame is resent only while the callback still accepts its event id. It is
			// queued, then forgotten, so it is sent at most once.
			if (lastData != null && mCallback.checkIsValid(lastDataId)) {
				mCallback.resetNetworkKeyTime();
				send(lastData);
				clearLastData();
			}
		}

		public void send(final byte[] data) {
			if (data != null) {
				synchronized (sendQueue) {
					sendQueue.add(data);
				}
				try {
					synchronized (lock) {
						lock.notify();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public void shutdown() {
			try {
				synchronized (lock) {
					lock.notifyAll();
				}
			} catch (IllegalThreadStateException e) {
				e.printStackTrace();
			}
			stop = true;
		}

		public void setSendLastData() {
			synchronized (networkLock) {
				// The frame is queued under networkLock before notify, so the woken send thread
				// finds it in the queue.
				mSendRunnable.sendLastData();
				networkLock.notify();
			}
			synchronized (lock) {
				lock.notify();
			}
		}
	}

	public class RecvRunnable implements Runnable {
		private Object lock = new Object();
		private boolean needConnect = false;
		/**
		 * While a reconnect is running, a nested connectAndSend call on this thread raises
		 * retryCount. Each such call buys one more attempt.
		 */
		private boolean isReconnecting = false;
		private int retryCount = 0;

		/**
		 * Example: retryCount 0 is decremented to -1 and one attempt is made. If a nested call
		 * during that attempt raised it to 0, a failed attempt loops once more. At the end it
		 * resets to 0.
		 */
		private synchronized void connectAndSend() {
			if (mBroken) {
				if (!isReconnecting) {
					isReconnecting = true;
					do {
						retryCount--;
					} while (!doConAndSend() && retryCount >= 0);
					retryCount = 0;
					isReconnecting = false;
				} else {
					retryCount++;
				}
			}
		}

		/**
		 * Queued frames are discarded. The whole swap happens under mBrokenLocker so that no write
		 * reaches the socket being replaced. After shutdown() clears needConnect, this only marks
		 * the channel broken.
		 */
		private boolean doConAndSend() {
			synchronized (mBrokenLocker) {
				if (mSendRunnable != null) {
					mSendRunnable.cleanSendQueue();
				}
				boolean stillBroken = mBroken;
				if (needConnect) {
					NetChannel.this.shutdown();
					if (connect()) {
						mCallback.setNetworkAvaliable();
						stillBroken = !mCallback.doLogin(this);
					}
					mBroken = stillBroken;
					mCallback.onConnect(!mBroken);
				} else if (!mBroken) {
					mBroken = true;
					mCallback.setNetworkUnAvaliable();
				}
			}
			// The sender is released only after the lock is dropped and the connection is known to
			// be up.
			if (!mBroken && mSendRunnable != null) {
				mSendRunnable.setSendLastData();
			}
			return !mBroken;
		}

		public void doConnect() {
			synchronized (lock) {
				lock.notify();
			}
		}

		public void receive() throws IOException {
			byte[] data = receiveData();
			if (mCallback != null && data != null) {
				// The counted size includes the 4-byte header.
				mCallback.addRecieveFlux(data.length + 4);
				mCallback.onResponse(data, 0);
			}

		}

		public byte[] receiveData() throws IOException {
			byte[] data = null;
			byte[] header = new byte[4]; // 保存协议头
			recvDataForLength(header, 0, 4);// 先读4个字节类型，判断是否错误

			// A result over 51200 is read in chunks. A positive result is read whole. A negative
			// result marks the connection broken, and null is returned. A result of 0 also returns
			// null.
			int packetHeaderLen = T2Protocol.checkT2Header(header);
			if (packetHeaderLen > 51200) {// 50Kb
				reconnect();
				data = recvDataInChunks(packetHeaderLen);
			} else if (packetHeaderLen > 0) {
				data = new byte[packetHeaderLen];
				recvDataForLength(data, 0, data.length);
			} else if (packetHeaderLen < 0) { // Protocol Error
				shutdownAndReconnect();
			}
			return data;

		}

		/**
		 * Example: len 120000 reads 51200, then 51200, then 17600 bytes, all into one array.
		 */
		private byte[] recvDataInChunks(int len) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream(51200);
			byte[] chunk = new byte[51200];
			int remaining = len;
			while (remaining > 0) {
				int n = Math.min(remaining, chunk.length);
				recvDataForLength(chunk, 0, n);
				out.write(chunk, 0, n);
				remaining -= n;
			}
			return out.toByteArray();
		}

		@Override
		public void run() {
			// While broken, once the callback reports the auto-reconnect limit, the socket is
			// closed and the thread parks until doConnect or shutdown wakes it. Then it retries.
			// Any receive failure marks the channel broken, and the next pass reconnects.
			connectAndSend();
			while (isRunning) {
				if (mBroken) {
					if (mCallback.isReachAutoRecMaxTime()) {
						try {
							synchronized (lock) {
								NetChannel.this.shutdown();
								lock.wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					connectAndSend();

				} else {
					try {
						receive();
					} catch (Exception e) { // Reset the connection
						mBroken = true;
						if (mCallback != null) {
							mCallback.setNetworkUnAvaliable();
							mCallback.onClosed();
							mCallback.onConnect(false);
						}
					}
				}
			}

		}

		public void shutdown() {
			try {
				synchronized (lock) {
					lock.notifyAll();
				}
			} catch (IllegalThreadStateException e) {
				e.printStackTrace();
			}
			// Later doConAndSend calls then mark the channel broken instead of reconnecting.
			needConnect = false;
		}

		public void shutdownAndReconnect() {
			// Only flags the channel. The receive loop's next pass performs the reconnect.
			mBroken = true;
			mCallback.setNetworkUnAvaliable();
		}
	}
}
