/*
 * A single callback that receives a reply or pushed event as an INetworkEvent.
 */
package com.wellebex.armo.sdk.interfaces.net;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 应答或推送的回调
 */
public interface NetworkListener {
	public void onNetResponse(INetworkEvent event);
}
