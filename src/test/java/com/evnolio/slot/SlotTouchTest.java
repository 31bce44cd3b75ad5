/*
 * Sends touch events through the activity and checks what reaches nativeTouchEvent. The record
 * holds x as a fraction of the GL view's width, y flipped and as a fraction of its height, two
 * deltas and the touch slop. start measures the laid-out view and the scaled slop, and the
 * expected values are built from them.
 */
package com.evnolio.slot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evnolio.stubs.NativeCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Touches on the game screen, handed to the core as fractions of the GL view. */
@RunWith(RobolectricTestRunner.class)
public class SlotTouchTest {
	SlotActivity activity;
	float width, height;
	int slop;

	@Before
	public void start() {
		NativeCore.reset();
		activity = Robolectric.buildActivity(SlotActivity.class).setup().get();
		View glView = SlotRenderTest.glView(activity);
		width = glView.getWidth();
		height = glView.getHeight();
		slop = ViewConfiguration.get(activity).getScaledTouchSlop();
		// The slop must be over 1 so that the 1-pixel move in the drag test stays under it.
		assertTrue(width > 0 && height > 0 && slop > 1);
	}

	void touch(int action, float x, float y) {
		// Down time, event time and meta state are 0; only the action and position matter.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void tapHandsPositionWithZeroDeltas() {
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		touch(MotionEvent.ACTION_UP, 100, 200);
		// A tap at (100, 200) gives 100/width and (height-200)/height, so y counts from the
		// bottom, and the deltas and slop field are all 0.
		assertArrayEquals(new float[] { 100 / width, (height - 200) / height, 0, 0, 0 }, NativeCore.touches.get(0), 1e-6f);
	}

	@Test
	public void dragPastSlopHandsDeltasAndMoveUnderSlopHandsNothing() {
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		touch(MotionEvent.ACTION_MOVE, 101, 200);
		assertTrue(NativeCore.touches.isEmpty());

		// From the last move at (101, 200) to (101-slop, 190), the deltas are previous minus
		// current, slop and 10, and the reported position is still the down point (100, 200).
		touch(MotionEvent.ACTION_MOVE, 101 - slop, 190);
		assertArrayEquals(new float[] { 100 / width, (height - 200) / height, slop, 10, slop },
				NativeCore.touches.get(0), 1e-6f);
	}
}
