package com.wellebex.armo.compatible;

import java.util.Timer;
import java.util.TimerTask;

public class Handler {
	public static byte[] lock = new byte[0]; 
	private static MessageQueue msgQueue;
	private static Thread processThread;
	private static final Timer delayTimer = new Timer(true);
	
	static{
		if(msgQueue == null)
			msgQueue = new MessageQueue();
		
		if (processThread == null) {
			processThread = new Thread() {
				@Override
				public void run() {
					Message msg;
					while (true) {
				
						// Dispatch happens while holding lock, so sendMessage from another thread
						// blocks until the current handler returns.
						synchronized (lock) {
							msg = msgQueue.deQueue();
							if (msg != null) {
								Handler handler = msg.getTarget();
								if (handler != null)
									handler.dispatchMessage(msg);
							} else
								try{
									// wait releases lock until sendMessage enqueues and calls
									// notify.
									lock.wait();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
						}
					}
				}
			};
			processThread.start();
		}
	}
	
	/**
	 * 构造函数
	 */
	public Handler() {
	}
	
	/**
	 * 构造函数
	 * @param callback 回调接口
	 */
	public Handler(Callback callback) {
		mCallback = callback;
	}
	
	Callback mCallback;
	private void handleCallback(Message message){
		message.callback.run();
	}

	/**
	 * 处理消息，跳过已通过removeCallbacks取消的执行对象
	 * @param msg 消息对象
	 */
	public void dispatchMessage(Message msg) {
		// A runnable passed to removeCallbacks is skipped once; match consumes one delete-list
		// entry.
		if (msgQueue.match(msg.callback))
			return;
		if (msg.callback != null) {
			handleCallback(msg);
		} else {
			// A Callback returning true consumes the message, so handleMessage is not called.
			if (mCallback != null && mCallback.handleMessage(msg))
				return;
			handleMessage(msg);
		}
			
	}

	/**
	 * 处理消息
	 * @param msg 消息对象
	 */
	public void handleMessage(Message msg) {

	}

	/**
	 * 获取一个新的消息对象
	 * @return
	 */
	public Message obtainMessage() {
		Message msg = new Message();
		msg.setTarget(this);
		return msg;
	}
	
	private class DelayTask extends TimerTask {
		
		private Runnable runnable;
		public DelayTask(Runnable runnable) {
			this.runnable = runnable;
	}
		@Override
		public void run() {
			sendMessage(new Message(this.runnable));
		}
		
	}
	
	/**
	 * 在delayMillis毫秒之后执行runnable对象中的run方法
	 * @param runnable 实现了Runnable接口的类对象
	 * @param delayMillis 延迟的毫秒数
	 */
	public void postDelayed(Runnable runnable, long delayMillis) {
		// One daemon Timer serves every call; when the delay ends the runnable is sent to the
		// dispatch thread, which skips it if removeCallbacks came first.
		delayTimer.schedule(new DelayTask(runnable), delayMillis);
	}

	/**
	 * 取消对某个runnable对象的执行
	 * @param runnable 实现了Runnable接口的类对象
	 */
	public void removeCallbacks(Runnable runnable) {
		synchronized (lock) {
			msgQueue.removeRunnable(runnable);
		}
	}

	/**
	 * 发送消息
	 * @param msg 消息对象
	 */
	public void sendMessage(Message msg) {
		// Null messages are ignored; a message without a target goes to this Handler.
		if (msg != null) {
			if (msg.getTarget()==null)
				msg.setTarget(this);
			synchronized (lock) {
				msgQueue.enQueue(msg);
				lock.notify();
			}
		}
	}
	
	/**
	 * 处理消息的回调接口
	 *
	 */
	public static interface Callback {
	    /**
	     * 处理消息
	     * @param msg
	     */
	    public boolean handleMessage(Message msg);
	}
}
