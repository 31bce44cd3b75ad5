/*
 * Hosts the game's GL view. It shows the splash in a full-screen dialog, hands that dialog to
 * SlotRenderer so the renderer can close it, and forwards pause and resume to native code after
 * the view's own handling.
 */
package com.evnolio.slot;

import android.app.Dialog;
import android.content.Context;
import android.opengl.GLSurfaceView;

public class SlotView extends GLSurfaceView {
	static {
		System.loadLibrary("evnolio");
	}

	private final SlotRenderer m_coreRenderer;

	public SlotView(Context context, SlotSplash splash) {
		super(context);
		setEGLContextClientVersion(1);
		// false asks for a config without a depth buffer, to go with the OpenGL ES 1 context set
		// above.
		setEGLConfigChooser(false);
		
		Dialog splashDialog = new Dialog(context,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		splashDialog.setContentView(splash);
		splashDialog.show();

		m_coreRenderer = new SlotRenderer(this, splashDialog);
		setRenderer(m_coreRenderer);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The base class pauses the render thread first, so native pausing runs after rendering
		// has stopped.
		nativePause();
	}

	@Override
	public void onResume() {
		super.onResume();
		nativeResume();
		// 포커스와 화면 유지
		this.setFocusable(true);
		this.setKeepScreenOn(true);
	}

	private static native void nativePause();

	private static native void nativeResume();
}
