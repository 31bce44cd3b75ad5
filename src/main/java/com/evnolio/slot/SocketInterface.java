/*
 * Callbacks the socket client reports to; the constants are codes passed to onSocketConnection,
 * where zero means connected.
 */
package com.evnolio.slot;

public interface SocketInterface {	
	public static int _SOCKET_ERROR_NULL_ = 0;
	public static int _SOCKET_ERROR_CREATE_ = 1;
	public static int _SOCKET_ERROR_CONNECT_ = 2;
	public static int _SOCKET_ERROR_IN_STREAM_ = 3;
	public static int _SOCKET_ERROR_OUT_STREAM_ = 4;
	
	public void onSocketConnection(int error);
	
	public void onSocketDisconnection();
	
	public void onSocketPing();
	
	public void onSocketReceive(int len, byte[] data);
}
