/*
 * Tests that an event sent while a NetChannel is broken goes out exactly once after the socket is
 * replaced and the send runnable is told to resend, even when it is told twice. The test builds
 * each part by hand: the running flag, both runnables, and a loopback socket pair whose far end
 * reads the frame.
 */
package com.wellebex.armo.sdk.impl.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.wellebex.armo.sdk.common.event.CommonEvent_2;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.common.net.NetworkService;
import com.wellebex.armo.sdk.common.protocol.T2Protocol;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetworkListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

@RunWith(RobolectricTestRunner.class)
public class NetChannelTest {
	@Test(timeout = 10000)
	public void whatIsSentWhileBrokenGoesOutOnceAfterTheReconnect() throws Exception {
		NetworkService service = new NetworkService();
		NetChannel channel = new NetChannel(service) {
			{
				isRunning = true;
			}
		};
		channel.mSendRunnable = channel.new SendRunnable();
		channel.mRecvRunnable = channel.new RecvRunnable();
		INetworkEvent event = EventFactory.getEvent();
		// The event is posted to the service with an empty listener before the channel is asked to
		// send it.
		service.postEvent(event, (NetworkListener) answer -> {
		});
		// This send happens while no socket exists.
		channel.send(event);
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// A loopback ServerSocket on a free port, with a backlog of 1, is the peer that reads
			// what the channel writes.
			channel.mSocket = new Socket(server.getInetAddress(), server.getLocalPort());
			Socket peer = server.accept();
			peer.setSoTimeout(2000);
			channel.mBroken = false;
			channel.mSendRunnable.setSendLastData();
			// mBroken is cleared and setSendLastData is called twice, yet only one copy may be
			// written.
			channel.mSendRunnable.setSendLastData();
			new Thread(channel.mSendRunnable).start();
			DataInputStream in = new DataInputStream(peer.getInputStream());
			byte[] header = new byte[4];
			in.readFully(header);
			// The header's checkT2Header value gives the body length. The body must unpack to the
			// same event id.
			byte[] body = new byte[T2Protocol.checkT2Header(header)];
			in.readFully(body);
			CommonEvent_2 sent = new CommonEvent_2();
			sent.unpack(body, 0);
			assertEquals(event.getEventId(), sent.getEventId());
			peer.setSoTimeout(300);
			// A 300 ms read timeout with nothing more arriving shows that no second copy followed.
			assertThrows(SocketTimeoutException.class, () -> in.read());
		} finally {
			// Closing in finally ends the channel's socket and send thread even when an assertion
			// fails.
			channel.closeConnection();
		}
	}
}
