package com.evnolio.slot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.evnolio.stubs.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The render job; Robolectric gives no GL surface, so the test plays the GL thread's part. */
@RunWith(RobolectricTestRunner.class)
public class SlotRenderTest {
	/** The renderer that SlotView set up for a started SlotActivity, with SlotSound's players preparing. */
	static SlotRenderer startRenderer(ActivityController<SlotActivity> controller) {
		NativeCore.reset();
		// A new process starts with the device's ringer mode not held; statics outlive a test.
		ReflectionHelpers.setStaticField(SlotSound.class, "m_nRingerMode", -1);
		// Gives every sound a 100 ms duration and no preparation delay, so SlotSound's
		// MediaPlayers can prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		SlotActivity activity = controller.setup().get();
		return ReflectionHelpers.getField(glView(activity), "m_coreRenderer");
	}

	/** The SlotView that SlotActivity put in its TableLayout. */
	static View glView(SlotActivity activity) {
		// Depends on the layout: content's first child is the TableLayout, and its first child is
		// the SlotView.
		return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void surfaceCallbacksLoadTextureCloseSplashResizeAndRender() {
		SlotRenderer renderer = startRenderer(Robolectric.buildActivity(SlotActivity.class));
		// Taken before the surface callbacks, because onSurfaceChanged is what closes it.
		Dialog splash = ReflectionHelpers.getField(renderer, "m_SplashDialog");

		renderer.onSurfaceCreated(null, null);
		assertNotNull(renderer.m_pSound);
		// Texture 0 is loaded at 128 by 96, the size SlotSplash is given below.
		assertArrayEquals(new int[] { 128, 96 }, NativeCore.textures.get(0));

		renderer.onSurfaceChanged(null, 320, 470);
		assertFalse(splash.isShowing());
		// The surface size reaches the core unchanged.
		assertArrayEquals(new int[] { 320, 470 }, NativeCore.resizes.get(0));

		renderer.onDrawFrame(null);
		assertEquals(1, NativeCore.frames);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void splashDrawsAtTitleImageOwnSize() {
		SlotSplash splash = new SlotSplash(RuntimeEnvironment.getApplication(), 128, 96);
		splash.draw(new Canvas(Bitmap.createBitmap(128, 96, Bitmap.Config.ARGB_8888)));
		assertFalse(splash.loaderScaled.isRecycled());
	}
}
