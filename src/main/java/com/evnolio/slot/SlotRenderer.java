/*
 * Drives the native game from GLSurfaceView's render thread. On surface creation it makes the
 * sound object once, initialises the native side, uploads textures and then builds native objects,
 * in that order. On a size change it closes the splash dialog before passing the size on. Each
 * frame it paces to about 30 ms before calling nativeRender.
 */
package com.evnolio.slot;

import android.app.Dialog;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SlotRenderer implements GLSurfaceView.Renderer {
	public SlotSound m_pSound;
	public int m_nFpsTime;
	public long m_lStartTime;
	public long m_lEndTime;

	Dialog m_SplashDialog;

	static {
		// A repeat load of the same library, as SlotView also does, is ignored.
		System.loadLibrary("evnolio");
	}

	public SlotRenderer(SlotView view, Dialog splashDialog) {
		m_pSound = null;
		m_nFpsTime = 33;
		m_lStartTime = 0;
		m_lEndTime = 0;
		m_SplashDialog = splashDialog;
	}

	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
		// Sounds survive surface recreation, so they are built only the first time.
		if (m_pSound == null) {
			m_pSound = new SlotSound(SlotActivity.mContext);
		}

		nativeInit();
		// Textures do not outlive the surface, so they are loaded on every creation.
		new SlotImage(gl10, SlotActivity.mContext);
		nativeCreateObject1();
		nativeCreateObject2();

		// Starts the pacing clock, so the first frame is measured from surface creation.
		m_lStartTime = System.currentTimeMillis();
		m_lEndTime = 0;
	}

	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		
		m_SplashDialog.dismiss();

		nativeResize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl10) {
		// Integer division turns 1000 / 33 into 30 ms per frame. If 12 ms passed since the last
		// frame started, the thread sleeps 18 ms; a frame that took 30 ms or more gets no sleep.
		long nTime = 1000 / m_nFpsTime;
		m_lEndTime = System.currentTimeMillis();

		long lRenderTime = (m_lEndTime - m_lStartTime);
		if (lRenderTime < nTime) {
			try {
				Thread.sleep(nTime - lRenderTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// The start is taken after the sleep, so the next interval covers render time plus
		// whatever happens between frames.
		m_lStartTime = System.currentTimeMillis();

		nativeRender();
	}

	private static native void nativeInit();

	private static native void nativeResize(int w, int h);

	private static native void nativeRender();

	private static native void nativeDone();

	private static native void nativeCreateObject1();

	private static native void nativeCreateObject2();

}
