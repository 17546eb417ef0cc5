/*
 * Tests NetworkService under Robolectric. It checks refused authentication against a TLS server
 * stub for every connection type, and the routing of replies, pushes, keepalives and timeouts to
 * their listeners. It also checks that pending requests fail on channel errors and reconnects,
 * along with the setting checks and terminate. Most tests avoid real sockets: connect puts a
 * RecordingConnection into the private mConnection field by reflection, and the test then calls
 * onResponse, onTimeOut, onError and onConnect directly, using packed CommonEvent_2 bytes from
 * reply.
 */
package com.wellebex.armo.sdk.common.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.event.CommonEvent_2;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.exception.NetworkException;
import com.wellebex.armo.sdk.interfaces.net.INetworkService;
import com.wellebex.armo.sdk.interfaces.net.NetworkConnection;
import com.wellebex.armo.sdk.interfaces.net.NetworkListener;
import com.wellebex.armo.sdk.interfaces.net.NetworkStatusListener;
import com.wellebex.stubs.T2ServerStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {
	/**
	 * Holds the generated key store file, which is removed after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void everyTypeIsRefusedAtAuthenticationAndFailsPendingRequests() throws Exception {
		char[] password = "secret".toCharArray();
		File p12 = new File(tmp.getRoot(), "stub.p12");
		// keytool from the running JDK generates an EC key pair and a self-signed CN=localhost
		// certificate into the key store file. An exit code of 0 confirms it succeeded.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "t2",
				"-keyalg", "EC", "-dname", "CN=localhost", "-keystore", p12.getPath(), "-storepass", "secret").start();
		assertEquals(0, keytool.waitFor());
		KeyStore serverKeys = KeyStore.getInstance(p12, password);
		// The same key and certificate chain are copied into a BKS store. Its bytes become the key
		// material set on each NetworkAddr.
		KeyStore clientKeys = KeyStore.getInstance("BKS");
		clientKeys.load(null, null);
		clientKeys.setKeyEntry("t2", serverKeys.getKey("t2", password), password, serverKeys.getCertificateChain("t2"));
		ByteArrayOutputStream bks = new ByteArrayOutputStream();
		clientKeys.store(bks, password);
		// The JVM-wide trust store points at the same file, so the client trusts the stub's
		// self-signed certificate. The finally block clears the store path.
		System.setProperty("javax.net.ssl.trustStore", p12.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "secret");
		HandlerThread replies = new HandlerThread("replies");
		replies.start();
		BlockingQueue<INetworkEvent> answers = new LinkedBlockingQueue<>();
		// Answers are handled on the replies HandlerThread and queued, so the test thread can
		// block on take.
		Handler handler = new Handler(replies.getLooper()) {
			public void handleMessage(Message msg) {
				answers.add((INetworkEvent) msg.obj);
			}
		};
		try (T2ServerStub stub = new T2ServerStub(0, 0, T2ServerStub.serverContext(serverKeys, password))) {
			// Types 0 to 3 are the valid network types, since setNetworkType rejects 4 and -1 in a
			// later test.
			for (int type = 0; type < 4; type++) {
				NetworkAddr addr = new NetworkAddr(InetAddress.getLoopbackAddress().getHostAddress(), stub.getPort(), stub.getSslPort());
				addr.setKeyBytes(bks.toByteArray(), "secret");
				NetworkService service = new NetworkService();
				service.setMaxSecond(1);
				service.addNetworkAddr(addr);
				StatusRecorder status = new StatusRecorder();
				service.setNetworkStatusListener(status);
				service.establishConnection(type);
				INetworkEvent request = EventFactory.getEvent();
				service.postEvent(request, handler);
				// Each type must report the authentication result -106 to the status listener. The
				// pending request must then come back to the handler with the same event id and
				// error number "-10500".
				assertEquals("type " + type, -106, status.take());
				INetworkEvent answer = answers.take();
				assertEquals(request.getEventId(), answer.getEventId());
				assertEquals("-10500", answer.getErrorNo());
				// Each service is terminated before the next type builds a fresh one.
				service.terminate();
			}
		} finally {
			System.clearProperty("javax.net.ssl.trustStore");
			replies.quit();
		}
	}

	@Test(timeout = 30000)
	public void repliesPushesKeepalivesAndTimeoutsReachTheirListeners() throws Exception {
		NetworkService service = new NetworkService();
		RecordingConnection connection = connect(service);
		List<INetworkEvent> got = new ArrayList<>();
		INetworkEvent request = EventFactory.getEvent();
		service.postEvent(request, got::add);
		// A second reply with the same id is dropped, so only one answer reaches the listener.
		service.onResponse(reply(request.getEventId()), 0);
		service.onResponse(reply(request.getEventId()), 0);
		assertEquals(1, got.size());
		assertEquals(request.getEventId(), got.get(0).getEventId());

		List<Integer> pushed = new ArrayList<>();
		int size = DtkConfig.getInstance().getPushListenerSize();
		// One listener more than getPushListenerSize is added. A reply with event id 0 is treated
		// as a push, and only size listeners are called, newest first. With size 3, listeners 0 to
		// 3 are added and pushed is [3, 2, 1], leaving listener 0 out.
		for (int i = 0; i <= size; i++) {
			int number = i;
			service.addPushNetworkListener(event -> pushed.add(number));
		}
		service.onResponse(reply(0), 0);
		assertEquals(size, pushed.size());
		assertEquals(Integer.valueOf(size), pushed.get(0));
		assertEquals(Integer.valueOf(1), pushed.get(size - 1));

		CommonEvent_2 keepalive = new CommonEvent_2();
		keepalive.setFunctionId(33);
		keepalive.setEventType(1);
		// The two keepalive frames, function 33 with event types 1 and 2, leave two entries on the
		// connection, the second a 13-byte array. Neither reaches a push listener.
		service.onResponse(keepalive.pack(), 0);
		keepalive.setEventType(2);
		service.onResponse(keepalive.pack(), 0);
		assertEquals(2, connection.sent.size());
		assertEquals(13, ((byte[]) connection.sent.get(1)).length);
		assertEquals(size, pushed.size());

		got.clear();
		INetworkEvent own = EventFactory.getEvent();
		own.setEventTimeOut(50);
		service.postEvent(own, got::add);
		INetworkEvent young = EventFactory.getEvent();
		service.postEvent(young, got::add);
		INetworkEvent behind = EventFactory.getEvent();
		behind.setEventTimeOut(50);
		service.postEvent(behind, got::add);
		// After 100 ms, onTimeOut reports only own, with "-10200". behind is also past its 50 ms
		// but was posted after the unexpired young, and is not yet reported.
		Thread.sleep(100);
		service.onTimeOut();
		assertEquals(Arrays.asList(own.getEventId()), ids(got));
		assertEquals("-10200", got.get(0).getErrorNo());
		assertFalse(service.checkIsValid(own.getEventId()));
		assertTrue(service.checkIsValid(young.getEventId()));
		// checkIsValid is false for the timed-out id, and stays true for young on repeated calls.
		assertTrue(service.checkIsValid(young.getEventId()));
		Thread.sleep(DtkConfig.getInstance().getSoTimeOut());
		// After a full getSoTimeOut wait, young has expired too. This pass reports behind before
		// young, and young's answer also carries "-10200".
		service.onTimeOut();
		assertEquals(Arrays.asList(own.getEventId(), behind.getEventId(), young.getEventId()), ids(got));
		assertEquals("-10200", got.get(2).getErrorNo());
	}

	@Test(timeout = 30000)
	public void channelErrorsAndAReconnectFailPendingRequestsAndAResentOneIsAnswered() throws Exception {
		NetworkService service = new NetworkService();
		service.setMaxSecond(1);
		service.addNetworkAddr(new NetworkAddr("a", 9, 10));
		connect(service);
		INetworkEvent unheard = EventFactory.getEvent();
		service.postEvent(unheard);
		// A request posted without a listener, then failed through onError, must not throw.
		service.onError(unheard.getEventId(), -1, "no listener");

		List<INetworkEvent> got = new ArrayList<>();
		INetworkEvent resent = EventFactory.getEvent();
		// The cast selects the NetworkListener overload. The listener posts resent from inside its
		// own callback.
		service.postEvent(EventFactory.getEvent(), (NetworkListener) answer -> {
			got.add(answer);
			service.postEvent(resent, got::add);
		});
		service.onConnect(false);
		service.onConnect(true);
		// Across the disconnect and reconnect, the pending request is answered with error number
		// "0". A reply afterwards answers resent, giving two answers in order.
		assertEquals("0", got.get(0).getErrorNo());
		service.onResponse(reply(resent.getEventId()), 0);
		assertEquals(Arrays.asList(got.get(0).getEventId(), resent.getEventId()), ids(got));
	}

	@Test
	public void settingsAreCheckedAndTerminateRefusesNewConnections() throws Exception {
		NetworkService service = new NetworkService();
		for (String ip : new String[] { "a", "b", "c" }) {
			service.addNetworkAddr(new NetworkAddr(ip, 9, 10));
		}
		// Types outside 0 to 3 and indexes outside 0 to 2, for three addresses, throw
		// NetworkException.
		assertThrows(NetworkException.class, () -> service.setNetworkType(4));
		assertThrows(NetworkException.class, () -> service.setNetworkType(-1));
		assertThrows(NetworkException.class, () -> service.setAddrIndex(3));
		assertThrows(NetworkException.class, () -> service.setAddrIndex(-1));
		service.setAddrIndex(1);
		// Index 1 makes b the current address. The string lists the addresses from there around
		// the ring as ip:port.
		assertEquals("b:9,c:9,a:9", service.getCurrenNetAddrString());

		service.addSendFlux(3);
		service.addRecieveFlux(4);
		// getFlux is sent plus received, 3 + 4 = 7, and resetFlux zeroes all three totals.
		assertEquals(7, service.getFlux());
		service.resetFlux();
		assertEquals(0, service.getFlux() + service.getSendFlux() + service.getRecieveFlux());

		RecordingConnection connection = connect(service);
		StatusRecorder status = new StatusRecorder();
		service.setNetworkStatusListener(status);
		service.terminate();
		assertTrue(connection.closed);
		service.establishConnection(1);
		// After terminate has closed the injected connection, establishConnection reports a failed
		// connect (false) to the status listener.
		assertEquals(false, status.take());
	}

	private static RecordingConnection connect(NetworkService service) throws Exception {
		RecordingConnection connection = new RecordingConnection(service);
		// The field name must match NetworkService's private field, or getDeclaredField throws
		// NoSuchFieldException.
		Field field = NetworkService.class.getDeclaredField("mConnection");
		field.setAccessible(true);
		field.set(service, connection);
		return connection;
	}

	private static List<Integer> ids(List<INetworkEvent> events) {
		List<Integer> ids = new ArrayList<>();
		for (INetworkEvent event : events) {
			ids.add(event.getEventId());
		}
		return ids;
	}

	/** A reply as the server sends it. */
	private static byte[] reply(int eventId) {
		CommonEvent_2 reply = new CommonEvent_2();
		// The id goes into attribute "11" as a long, which the service matches against pending
		// requests. Id 0 matches none and is treated as a push.
		reply.setLongAttributeValue("11", eventId);
		reply.changeToresponse();
		return reply.pack();
	}

	/** Records what the service hands to its channel. */
	static class RecordingConnection extends NetworkConnection {
		/**
		 * Holds events and raw byte arrays alike, which is why the test casts an entry to byte[].
		 */
		final List<Object> sent = new ArrayList<>();
		boolean closed;

		RecordingConnection(NetworkService service) {
			super(service);
		}

		public void netWorkError() {
		}

		public boolean onCloseConnection() {
			// Assigns and returns true in one expression, so closed records that terminate called
			// it.
			return closed = true;
		}

		protected void onNetworkStatusChanged(int status) {
		}

		public void onStartRecvThread() {
		}

		public void reconnect() {
		}

		public void send(Object event) {
			sent.add(event);
		}

		public void send(byte[] data) {
			sent.add(data);
		}

		public void sendImmediately(INetworkEvent event) {
			sent.add(event);
		}

		public void shutdown() {
		}
	}

	/**
	 * Authentication results arrive as Integer and connect results as Boolean, and take blocks the
	 * test until the next one arrives.
	 */
	static class StatusRecorder extends LinkedBlockingQueue<Object> implements NetworkStatusListener {
		public void onAuthenticate(int result) {
			add(result);
		}

		public void onClose(INetworkService service) {
		}

		public void onConnect(INetworkService service, boolean connect) {
			add(connect);
		}
	}
}
