/*
 * Runs the socket session against a loopback server and checks the callbacks that reach
 * NativeCore. Each test resets NativeCore, sets up an activity and sets the server address at
 * index 100, then connects with coreCall_SessionConnect. The session runs on its own thread, so
 * results are polled with await. After each test the session thread is interrupted and joined, so
 * no thread from one test writes into the next test's recorded lists.
 */
package com.evnolio.slot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnolio.stubs.EchoServer;
import com.evnolio.stubs.NativeCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The network session, as the core drives it through the static coreCall_* methods. */
@RunWith(RobolectricTestRunner.class)
public class SlotSessionTest {
	/**
	 * Polls up to 100 times at 100 ms, about ten seconds, and stops as soon as the condition
	 * holds; it fails if the condition still does not hold.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Before
	public void start() {
		NativeCore.reset();
		Robolectric.buildActivity(SlotActivity.class).setup();
		SlotActivity.coreCall_SetString(100, "127.0.0.1");
	}

	@After
	public void stopSession() throws InterruptedException {
		SocketClient session = ReflectionHelpers.getField(SlotActivity.pThis, "m_Session");
		session.interrupt();
		session.join();
	}

	@Test
	public void sessionConnectsPingsAndEchoesPacketToCore() throws Exception {
		try (EchoServer server = new EchoServer(0)) {
			SlotActivity.coreCall_SessionConnect(server.getPort());
			await(() -> NativeCore.connected.contains(SocketInterface._SOCKET_ERROR_NULL_));
			// Robolectric's clock starts near 0, so the first ping waits for it to pass m_iPingTimeout.
			ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
			await(() -> NativeCore.pings.contains(0));

			// The echo server writes these five bytes back, so the core must receive exactly the
			// packet that was sent.
			byte[] packet = { 1, 2, 3, 4, 5 };
			SlotActivity.coreCall_SessionSend(packet);
			await(() -> !NativeCore.received.isEmpty());
			assertArrayEquals(packet, NativeCore.received.get(0));
		}
	}

	@Test
	public void refusedConnectionGivesConnectErrorThenClose() throws Exception {
		int port;
		// Binds a free port and closes it at once, so nothing listens there and the connect below
		// is refused.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		SlotActivity.coreCall_SessionConnect(port);
		await(() -> !NativeCore.closes.isEmpty());
		// A refused connect is reported once, as _SOCKET_ERROR_CONNECT_, along with the close that
		// the await waits for.
		assertEquals(Arrays.asList(SocketInterface._SOCKET_ERROR_CONNECT_), NativeCore.connected);
	}

	@Test
	public void serverClosingConnectionClosesSession() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			SlotActivity.coreCall_SessionConnect(server.getLocalPort());
			// Accepting the connection and closing it at once ends the stream for the session,
			// which then reports close with 0 after its successful connect.
			server.accept().close();
			await(() -> NativeCore.closes.contains(0));
			assertEquals(Arrays.asList(SocketInterface._SOCKET_ERROR_NULL_), NativeCore.connected);
		}
	}
}
