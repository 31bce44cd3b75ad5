/*
 * Stand-in for the game server, which is not rebuilt: a TCP server on 127.0.0.1, at the port it is
 * given or one it picks (port 0), that writes back each packet it receives.
 */
package com.evnolio.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class EchoServer extends Thread implements AutoCloseable {
	private final ServerSocket m_Server;

	public EchoServer(int iPort) throws IOException {
		m_Server = new ServerSocket(iPort, 8, InetAddress.getLoopbackAddress());
		setDaemon(true);
		start();
	}

	public int getPort() {
		return m_Server.getLocalPort();
	}

	@Override
	public void run() {
		while (!m_Server.isClosed()) {
			try {
				final Socket client = m_Server.accept();
				Thread echo = new Thread(() -> {
					try (Socket s = client; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
						byte[] buf = new byte[1024];
						for (int n; (n = in.read(buf)) > 0; ) {
							out.write(buf, 0, n);
						}
					} catch (IOException e) {
					}
				});
				echo.setDaemon(true);
				echo.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	@Override
	public void close() throws IOException {
		m_Server.close();
	}
}
