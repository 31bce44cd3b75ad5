/*
 * Plays sounds through SlotSound's static coreCall_* methods after startRenderer and
 * onSurfaceCreated have created it. It then checks the MediaPlayer, the SoundPool shadow, the
 * music stream's mute state and the vibrator. Index 19 plays through its MediaPlayer and never
 * through the pool, while indexes 1 and 2 go to the pool.
 */
package com.evnolio.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Sounds that the core plays through SlotSound, once the renderer created it. */
@RunWith(RobolectricTestRunner.class)
public class SlotSoundTest {
	@Test
	public void soundsPlayStopMuteAndVibrate() {
		SlotRenderTest.startRenderer(Robolectric.buildActivity(SlotActivity.class)).onSurfaceCreated(null, null);

		SlotSound.coreCall_PlaySound(19, 0);
		assertTrue(SlotSound.mediaPlayer[19].isPlaying());

		SlotSound.coreCall_PlaySound(1, 1);
		SlotSound.coreCall_PlaySound(2, 2);
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getStaticField(SlotSound.class, "m_SoundPool"));
		// A second argument of 1 gives loop -1, which repeats forever, and 2 gives loop 0, which
		// plays once.
		assertEquals(-1, pool.getResourcePlaybacks(SlotSound.resSound[1]).get(0).loop);
		assertEquals(0, pool.getResourcePlaybacks(SlotSound.resSound[2]).get(0).loop);
		assertFalse(pool.wasResourcePlayed(SlotSound.resSound[19]));

		SlotSound.coreCall_StopSoundAll();
		// StopSoundAll leaves the MediaPlayer sound at index 19 playing.
		assertTrue(SlotSound.mediaPlayer[19].isPlaying());

		AudioManager audio = (AudioManager) SlotActivity.mContext.getSystemService(Context.AUDIO_SERVICE);
		// 0 mutes STREAM_MUSIC and 1 unmutes it.
		SlotSound.coreCall_ActivateSound(0);
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		SlotSound.coreCall_ActivateSound(1);
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

		// The value is the vibration length in milliseconds, so 50 gives a 50 ms vibration.
		SlotSound.coreCall_SetVibrator(50);
		assertEquals(50, shadowOf((Vibrator) SlotActivity.mContext.getSystemService(Context.VIBRATOR_SERVICE))
				.getMilliseconds());
	}
}
