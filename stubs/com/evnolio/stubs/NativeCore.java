/*
 * Stand-in for the native game core (libraries "evnolio" and "FTGLES"), which is not rebuilt.
 * Robolectric shadows of the native methods of SlotActivity, SlotView, SlotRenderer and SlotImage:
 * they draw nothing and call nothing back, and only record what the Java layer hands to the core,
 * for runs and tests to read back.
 */
package com.evnolio.stubs;

import com.evnolio.slot.SlotActivity;
import com.evnolio.slot.SlotImage;
import com.evnolio.slot.SlotRenderer;
import com.evnolio.slot.SlotView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeCore {
	public static volatile String[] initArgs;
	public static final Map<Integer, String> strings = new ConcurrentHashMap<>();
	public static final Map<Integer, Integer> nums = new ConcurrentHashMap<>();
	public static final List<Integer> connected = Collections.synchronizedList(new ArrayList<>());
	public static final List<Integer> closes = Collections.synchronizedList(new ArrayList<>());
	public static final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
	public static final List<Integer> pings = Collections.synchronizedList(new ArrayList<>());
	/** Each touch as { x, y, deltaX, deltaY, touchSlop }. */
	public static final List<float[]> touches = Collections.synchronizedList(new ArrayList<>());
	public static final List<int[]> resizes = Collections.synchronizedList(new ArrayList<>());
	/** Texture id to { width, height }. */
	public static final Map<Integer, int[]> textures = new ConcurrentHashMap<>();
	public static volatile int pauses, resumes, frames;

	private NativeCore() {
	}

	/** Forgets all that was recorded, as a new process of the core would. */
	public static void reset() {
		initArgs = null;
		for (Map<?, ?> m : Arrays.asList(strings, nums, textures)) m.clear();
		for (List<?> l : Arrays.asList(connected, closes, received, pings, touches, resizes)) l.clear();
		pauses = resumes = frames = 0;
	}

	@Implements(SlotActivity.class)
	public static class ActivityCore extends ShadowActivity {
		@Implementation
		protected static void nativeInitJNI(String szDeviceID, String szImgFileFullPath, String szFontFileFullPath,
				String szSpinFileFullPath) {
			initArgs = new String[] { szDeviceID, szImgFileFullPath, szFontFileFullPath, szSpinFileFullPath };
		}

		@Implementation
		protected static void nativeOnSessionConnected(int iErrorCode) {
			connected.add(iErrorCode);
		}

		@Implementation
		protected static void nativeOnSessionClose(int iReason) {
			closes.add(iReason);
		}

		@Implementation
		protected static void nativeOnSessionReceive(int size, byte[] data) {
			received.add(Arrays.copyOf(data, size));
		}

		@Implementation
		protected static void nativeOnSessionPingRequest(int iPingCode) {
			pings.add(iPingCode);
		}

		@Implementation
		protected static void nativeTouchEvent(float fXPos, float fYPos, float fDeltaX, float fDeltaY, int nTouchSlop) {
			touches.add(new float[] { fXPos, fYPos, fDeltaX, fDeltaY, nTouchSlop });
		}

		@Implementation
		protected static void nativeSetStr(int nStringIdx, String str) {
			strings.put(nStringIdx, str);
		}

		@Implementation
		protected static void nativeSetNum(int nValueIdx, int nValue) {
			nums.put(nValueIdx, nValue);
		}
	}

	@Implements(SlotView.class)
	public static class ViewCore extends ShadowGLSurfaceView {
		@Implementation
		protected static void nativePause() {
			pauses++;
		}

		@Implementation
		protected static void nativeResume() {
			resumes++;
		}
	}

	@Implements(SlotRenderer.class)
	public static class RendererCore {
		@Implementation
		protected static void nativeResize(int w, int h) {
			resizes.add(new int[] { w, h });
		}

		@Implementation
		protected static void nativeRender() {
			frames++;
		}
	}

	@Implements(SlotImage.class)
	public static class ImageCore {
		@Implementation
		protected static void nativeSetTextureData(int[] src, int width, int height, int texId) {
			textures.put(texId, new int[] { width, height });
		}
	}
}
