package com.wellebex.stubs;

import com.wellebex.armo.sdk.common.event.CommonEvent_2;
import com.wellebex.armo.sdk.common.protocol.T2Protocol;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the T2 server, not the real one. It listens on loopback: plain TCP for connection
 * types 0 and 1 and, given a key store, TLS for types 2 and 3. It reads T2 frames with the project's
 * own T2Protocol and CommonEvent_2 and answers every request, the licence authentication first of
 * all, with a refusal (error no 1): the licence check stays in force. Frames that are not events,
 * such as the client's raw keepalive, are ignored.
 *
 * Start: java -cp target/classes:target/test-classes com.wellebex.stubs.T2ServerStub [port [sslPort keystore password]]
 * (port 0 picks a free port; the ports are printed).
 */
public class T2ServerStub implements Closeable {
	public static final String REFUSAL_NO = "1";
	private final ServerSocket server;
	private final ServerSocket sslServer;

	public T2ServerStub(int port, int sslPort, SSLContext ssl) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		server = new ServerSocket(port, 50, loopback);
		sslServer = ssl == null ? null : ssl.getServerSocketFactory().createServerSocket(sslPort, 50, loopback);
		accept(server);
		if (sslServer != null) {
			accept(sslServer);
		}
	}

	/** A TLS context serving the key in the given key store. */
	public static SSLContext serverContext(KeyStore keys, char[] password) throws GeneralSecurityException {
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	public static void main(String[] args) throws Exception {
		SSLContext ssl = null;
		if (args.length > 3) {
			char[] password = args[3].toCharArray();
			ssl = serverContext(KeyStore.getInstance(new File(args[2]), password), password);
		}
		T2ServerStub stub = new T2ServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 0,
				args.length > 1 ? Integer.parseInt(args[1]) : 0, ssl);
		System.out.println("T2 server stand-in (refuses every licence) on " + InetAddress.getLoopbackAddress().getHostAddress()
				+ ", port " + stub.getPort() + (ssl == null ? "" : ", TLS port " + stub.getSslPort()));
		Thread.currentThread().join();
	}

	@Override
	public void close() throws IOException {
		server.close();
		if (sslServer != null) {
			sslServer.close();
		}
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public int getSslPort() {
		return sslServer == null ? -1 : sslServer.getLocalPort();
	}

	private void accept(ServerSocket listener) {
		start(() -> {
			while (!listener.isClosed()) {
				try {
					Socket socket = listener.accept();
					start(() -> serve(socket));
				} catch (IOException e) {
					// closed
				}
			}
		});
	}

	private void serve(Socket socket) {
		try (Socket client = socket) {
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			byte[] header = new byte[4];
			while (true) {
				in.readFully(header);
				int length = T2Protocol.checkT2Header(header);
				if (length < 0) {
					return;
				}
				byte[] body = new byte[length];
				in.readFully(body);
				CommonEvent_2 event = new CommonEvent_2();
				if (!event.unpack(body, 0) || event.getEventType() != CommonEvent_2.REQUEST) {
					continue;
				}
				System.out.println("refused function " + event.getFunctionId() + " (licence check in force)");
				event.changeToresponse();
				event.setReturnCode(1);
				event.setErrorCode(REFUSAL_NO, "licence refused");
				event.setMessageBody(null);
				byte[] reply = event.pack();
				out.write(T2Protocol.encodeLength(reply.length));
				out.write(reply);
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	private static void start(Runnable work) {
		Thread thread = new Thread(work, "t2-stub");
		thread.setDaemon(true);
		thread.start();
	}
}
