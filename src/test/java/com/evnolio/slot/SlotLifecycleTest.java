/*
 * Checks how SlotActivity reacts to coreCall_Interrupt codes and to the activity's pause and
 * resume. Interrupt 1000 shows the spin ProgressDialog and 1001 dismisses it; code 4 ends the
 * session thread and finishes the activity. The pause test runs with StopRecordingSoundPool as a
 * shadow so it can see which streams pause stops. It also reads the ringer mode and NativeCore's
 * pause and resume counts around each step.
 */
package com.evnolio.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;

import com.evnolio.stubs.EchoServer;
import com.evnolio.stubs.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The spin dialog and exit that the core asks for with coreCall_Interrupt, and pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class SlotLifecycleTest {
	/** Records the streams that SoundPool is told to stop. */
	@Implements(SoundPool.class)
	public static class StopRecordingSoundPool extends ShadowSoundPool {
		/**
		 * Static so the test can read it without the shadow instance; since it outlives a test,
		 * the test clears it just before the step it checks.
		 */
		static final List<Integer> stopped = new ArrayList<>();

		@Implementation
		protected void stop(int streamID) {
			stopped.add(streamID);
		}
	}

	/**
	 * Scans the shown dialogs from newest to oldest; at least one ProgressDialog must have been
	 * shown, since with none the index drops below 0 and get throws.
	 */
	static ProgressDialog latestProgressDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; ; i--) {
			if (shown.get(i) instanceof ProgressDialog) {
				return (ProgressDialog) shown.get(i);
			}
		}
	}

	@Test
	public void spinDialogClosesAndShowsOnInterrupt() throws Exception {
		Robolectric.buildActivity(SlotActivity.class).setup();
		// Clears the shown-dialog list so the search below finds the dialog opened by the
		// interrupt, not the one from start-up.
		ShadowDialog.reset();
		SlotActivity.coreCall_Interrupt(1000);
		ProgressDialog spin = latestProgressDialog();
		assertTrue(spin.isShowing());
		assertTrue(shadowOf(spin).getMessage().toString().startsWith("처리중입니다."));

		SlotActivity.coreCall_Interrupt(1001);
		// The dismissal is posted to the main looper, so each poll idles the looper before
		// checking, for up to await's ten seconds.
		SlotSessionTest.await(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return !spin.isShowing();
		});
	}

	@Test
	public void exitInterruptDisconnectsSessionAndFinishes() throws Exception {
		SlotActivity activity = Robolectric.buildActivity(SlotActivity.class).setup().get();
		// Reset after setup, so the connected list holds only this session's result.
		NativeCore.reset();
		try (EchoServer server = new EchoServer(0)) {
			SlotActivity.coreCall_SetString(100, "127.0.0.1");
			SlotActivity.coreCall_SessionConnect(server.getPort());
			SlotSessionTest.await(() -> NativeCore.connected.contains(0));
			// The session thread is read by reflection so the test can wait for it to end after
			// the exit interrupt.
			SocketClient session = ReflectionHelpers.getField(activity, "m_Session");

			SlotActivity.coreCall_Interrupt(4);
			assertTrue(activity.isFinishing());
			// Waits at most 5 seconds; a session still alive after that fails the test.
			session.join(5000);
			assertFalse(session.isAlive());
		}
	}

	@Test
	@Config(shadows = StopRecordingSoundPool.class)
	public void pauseAndResumeTellCoreStopSoundsAndShowLoading() {
		ActivityController<SlotActivity> controller = Robolectric.buildActivity(SlotActivity.class);
		// startRenderer resets NativeCore and the held ringer mode, and onSurfaceCreated creates
		// SlotSound, so stream 1 can be played and its id read from m_nStreamID.
		SlotRenderTest.startRenderer(controller).onSurfaceCreated(null, null);
		SlotSound.coreCall_PlaySound(1, 1);
		StopRecordingSoundPool.stopped.clear();
		AudioManager audio = (AudioManager) SlotActivity.mContext.getSystemService(Context.AUDIO_SERVICE);
		// While the game runs, the ringer is set to vibrate; pause restores normal and resume sets
		// vibrate again.
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

		controller.pause();
		// One pause gives one nativePause; resumes reaches 2 after one resume because setup's own
		// resume already counted one.
		assertEquals(1, NativeCore.pauses);
		assertTrue(StopRecordingSoundPool.stopped.contains(SlotSound.m_nStreamID[1]));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		// Cleared so the dialog found below is the Loading dialog that resume shows.
		ShadowDialog.reset();
		controller.resume();
		assertEquals(2, NativeCore.resumes);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		ProgressDialog loading = latestProgressDialog();
		assertTrue(loading.isShowing());
		assertEquals("Loading...Please Wait...", shadowOf(loading).getMessage().toString());
	}
}
