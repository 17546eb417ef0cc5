/*
 * Overrides connect to open a TLS socket to the address's SSL port. It loads a BKS client key
 * store from the address's key bytes and password, then builds a TLS context from those key
 * managers with the default trust managers. After connecting it runs the handshake. Unlike the
 * plain connect, it skips the network and already-connected checks, and it fails when no key bytes
 * are set.
 */
package com.wellebex.armo.sdk.impl.net;

import android.util.Log;

import com.wellebex.armo.sdk.common.net.NetworkService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.KeyStore;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class SslChannel extends NetChannel {

	public SslChannel(NetworkService service) {
		super(service);
	}

	@Override
	protected boolean connect() {
		boolean result = true;
		// This plain socket is replaced at 581 when keys exist. Without keys it stays unconnected
		// and the result is false.
		mSocket = new Socket();
		try {
			SocketAddress sockaddr = new InetSocketAddress(mAddress.getIp(), mAddress.getSslPort());
			SSLContext context = SSLContext.getInstance("TLS");
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
			KeyStore ks = KeyStore.getInstance("BKS");

			byte[] keys = mAddress.getKeyBytes();
			if (keys != null) {
				InputStream kin = new ByteArrayInputStream(keys);
				ks.load(kin, mAddress.getSSLPWD().toCharArray());
				kin.close();
				kmf.init(ks, mAddress.getSSLPWD().toCharArray());
				// default trust managers verify the server certificate
				context.init(kmf.getKeyManagers(), null, null);

				SocketFactory socketFactory = context.getSocketFactory();
				mSocket = (SSLSocket) socketFactory.createSocket();
				// Both timeouts are 10 s here, so recvDataForLength calls onTimeOut every 10 s
				// instead of every second.
				mSocket.setSoTimeout(10000);
				mSocket.connect(sockaddr, 10000);
				if (mSocket.isConnected()) {
					try {
						((SSLSocket) mSocket).startHandshake();
					} catch (Exception e) {
						Log.e(TAG, "SSL握手失败！");
						e.printStackTrace();
						result = false;
					}
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			// Any failure, including key store loading or a wrong password, gives false, and the
			// channel stays broken.
			result = false;
			Log.e(TAG, "SSL链接失败！");
		}
		return result;
	}
}
