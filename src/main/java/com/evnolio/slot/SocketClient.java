/*
 * Runs one TCP client connection on its own thread. run() connects, then loops: it reads with a
 * short timeout and writes at most one queued packet per pass. Received bytes, ping ticks, connect
 * results and disconnects go to a SocketInterface listener. Other threads queue outgoing packets
 * through SendData, and the loop thread drains them. The loop ends on a closed stream, an I/O
 * error or an interrupt, and Disconnection then releases the socket.
 */
package com.evnolio.slot;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SocketClient extends Thread {
	public int m_iConnectionTimeout = 5;
	/**
	 * Seconds between onSocketPing calls; IsPingTime multiplies it by 1000 to compare with
	 * millisecond clock values.
	 */
	public int m_iPingTimeout = 60;
	
	/**
	 * Starting at 0 makes the first loop pass ping at once, since the current epoch time minus 0
	 * far exceeds 60000 ms.
	 */
	public long m_lLastPingTime = 0;
	
	/**
	 * Multiplied by 100 to give the read timeout in milliseconds, so the default 10 yields 1000 ms
	 * between send-queue checks when nothing arrives.
	 */
	public int m_iInterruptTimeout = 10;
	
	public String m_strError = "";
	
	private SocketInterface m_SocketInterface = null;
	private Socket m_Socket = null;
	private InputStream m_InputStream = null;
	private OutputStream m_OutputStream = null;
	/**
	 * A concurrent queue, so other threads can offer packets while the run thread polls them.
	 */
	Queue<byte[]> m_sendData = new ConcurrentLinkedQueue<byte[]>();
	
	
	String m_strServerAddress = "203.0.113.10";
	int m_iServerPort = 9005;
	
	public SocketClient(SocketInterface socketInterface) {
		m_SocketInterface = socketInterface;
	}
	
	@Override
	public void run() {
		// Any packet queued before the thread starts is discarded here.
		m_sendData.clear();
		
		boolean bReceiveOK = true;
		
		byte[] receiveBuffer = new byte[1024];
		
		if(Connection(m_strServerAddress, m_iServerPort))
		{			
			// Alternates between a short blocking read and flushing one queued packet
			while (isInterrupted() != true) {
				if (IsPingTime() && m_SocketInterface != null) {
					m_lLastPingTime = GetTime();
					m_SocketInterface.onSocketPing();
				}
				try {
					if(m_InputStream != null)
					{
						int iSize = m_Socket.getInputStream().read(receiveBuffer);
						// -1: the server closed the connection.
						if (iSize < 0) {
							bReceiveOK = false;
						}
								
						// Only the first iSize bytes of the buffer are new, and the same array is
						// overwritten by the next read.
						if (iSize > 0 && bReceiveOK && m_SocketInterface != null) {								
							m_SocketInterface.onSocketReceive(iSize, receiveBuffer);
						}
					}						
				} catch (SocketTimeoutException e) {
					// A read timeout is the normal idle case and ends the loop only if the thread
					// was interrupted.
					if (Thread.currentThread().isInterrupted() != false) {
						Log.d("SESSION", "Thread.currentThread().isInterrupted()");
						bReceiveOK = false;
					}										
				} catch (IOException e) {
					Log.d("SESSION", "IOException e");
					bReceiveOK = false;
				}
				
				if (Thread.currentThread().isInterrupted() != false) {
					Log.d("SESSION", "isInterrupted()");
					bReceiveOK = false;
				}
				
				if (bReceiveOK == false) {
					break;
				}
				
				// Only one packet is sent per pass, so a backlog of N packets takes N passes, each
				// possibly waiting out the read timeout first.
				if(m_sendData.isEmpty() == false)
				{
					byte[] data = m_sendData.poll();					
					if(data.length > 0)
					{
						
						try {
							m_Socket.getOutputStream().write(data);
						} catch (IOException e) {
							e.printStackTrace();
							bReceiveOK = false;
							break;
						}
					}
				}
			}
			
			// The loop ends only on a failure or an interrupt. An interrupted thread closes quietly;
			// any other failure tells the listener it was disconnected.
			if(Thread.currentThread().isInterrupted() == false)
			{
				Disconnection(true);
			}
			else
			{
				Disconnection(false);
			}
		}
		else
		{		
			// A failed connect also tells the listener it was disconnected, after Connection has
			// already reported the error code.
			Disconnection(true);			
		}
	}
		
	public Boolean Connection(String strHost, int iPort) {
		
		Log.d("SESSION", "SocketClient::BEGIN");
		Log.d("SESSION", "Connection...["+strHost+","+iPort+"]");
		// If a socket already exists, nothing is done and true is returned.
		if(m_Socket == null)
		{
			SocketAddress inetSocketAddress;
			m_Socket = new Socket();
			
			try {
				if (m_Socket.getTcpNoDelay() == false) {
					m_Socket.setTcpNoDelay(true);
				}								        
			} catch (SocketException e) {
				return false;
			} catch (IOException e) {
				return false;
			}
			
			try {
				// Short read timeout so the run loop can service the send queue
				m_Socket.setSoTimeout(m_iInterruptTimeout * 100);
			} catch (SocketException e) {
				e.printStackTrace();
				
				m_strError = "Time Out Error !!! (0x00)";
				
				if(m_SocketInterface != null)
				{
					m_SocketInterface.onSocketConnection(
							SocketInterface._SOCKET_ERROR_CREATE_
							);
				}
				
				return false;
			}				
			
			try {
				inetSocketAddress = new InetSocketAddress(strHost,iPort);
				m_Socket.connect(inetSocketAddress, m_iConnectionTimeout * 1000);
			} catch (IOException e) {
				e.printStackTrace();
				
				m_strError = "Time Out Error !!! (0x01)";
				
				Log.d("SESSION", "SocketClient::connection error");

				if(m_SocketInterface != null)
				{
					m_SocketInterface.onSocketConnection(
							SocketInterface._SOCKET_ERROR_CONNECT_
							);
				}
				
				return false;
			}				
			
			try {
				m_InputStream = m_Socket.getInputStream();							
				}catch (IOException e) {
					e.printStackTrace();
				
					m_strError = "Time Out Error !!! (0x02)";
					
					if(m_SocketInterface != null)
					{
					m_SocketInterface.onSocketConnection(
							SocketInterface._SOCKET_ERROR_IN_STREAM_
							);
					}
					
					return false;
				}				
				
				try {
					m_OutputStream = m_Socket.getOutputStream();				
				} catch (IOException e) {
					e.printStackTrace();

					m_strError = "Time Out Error !!! (0x03)";
					
					if(m_SocketInterface != null)
					{
					m_SocketInterface.onSocketConnection(
							SocketInterface._SOCKET_ERROR_OUT_STREAM_
							);
					}
					
					return false;    
			}
			
			
			if(m_SocketInterface != null)
			{
				// Code zero reports a successful connection.
				m_SocketInterface.onSocketConnection(
						SocketInterface._SOCKET_ERROR_NULL_
						);
			}
		}
		
		Log.d("SESSION", "OK...SocketClient::Connection...END");
		
		return true;
	}
	
	/**
	 * Only a negative len is rejected; the array is queued whole by reference whatever len says,
	 * so its contents at send time are what get written.
	 */
	public Boolean SendData(int len, byte[] data)
	{
		if(len < 0)
		{
			return false;
		}
		
		m_sendData.offer(data);
		
		return true;
	}
	
	/**
	 * The fields are nulled so a later Connection builds a new socket; bNotify decides whether the
	 * listener hears onSocketDisconnection.
	 */
	public void Disconnection(Boolean bNotify)
	{
		try {
        
			if(m_InputStream != null)
			{
				m_InputStream.close();
				m_InputStream = null;
			}
			
			if(m_OutputStream != null)
			{
				m_OutputStream.close();
				m_OutputStream = null;
			}
			
			if(m_Socket != null)
			{
				m_Socket.close();
				m_Socket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}							
		
		if(bNotify == true)
		{
			if(m_SocketInterface != null)
			{
				m_SocketInterface.onSocketDisconnection();
			}
		}
	}
	
	private long GetTime()
	{   
		return System.currentTimeMillis();
	}
	
	public Boolean IsPingTime()
	{            
		// With the default 60, this turns true once more than 60000 ms have passed since
		// m_lLastPingTime.
		return (GetTime() - m_lLastPingTime) > m_iPingTimeout * 1000;
	}
}
