package com.wellebex.armo.compatible;

public class Message {
	private Handler target;
	/**
	 * When set, dispatch runs this instead of calling handleMessage.
	 */
	public Runnable callback;
	
	public int what;
	public Object obj;
	public Message(){
		
	}
	public Message(Runnable callback){
		this.callback = callback;
	}
	/**
	 * @return the target
	 */
	public Handler getTarget() {
		return target;
	}
	/**
	 * @param target the target to set
	 */
	public void setTarget(Handler target) {
		this.target = target;
	}
}
