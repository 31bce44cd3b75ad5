/*
 * Plays the game's sound effects and music through two paths: a MediaPlayer per resource index and
 * one SoundPool loaded with the same resources. isMediaPlayer decides per index which path plays,
 * and stops, a sound. All state is static, so the constructor, which builds both sets from the
 * Context it is given, has to run before any static call, and a second instance replaces the first
 * one's players and pool. The constructor also switches the ringer to vibrate, and release frees
 * the players and the pool.
 */
package com.evnolio.slot;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import com.evnolio.seastory103.R;

import java.util.HashMap;

public class SlotSound {
	
	/**
	 * Positions in this table are the sound numbers every method below uses; the SoundPool sample
	 * map uses the same numbers as keys.
	 */
	public static final int[] resSound = { R.raw.ss_shoot_itembelt_spin_0, R.raw.ss_shoot_itembelt_spin_1, // SHOOT
			R.raw.ss_shoot_itembelt_spin_2, R.raw.ss_shoot_itembelt_spin_3, R.raw.ss_shoot_itembelt_spin_4,
			R.raw.ss_shoot_itembelt_spin_5, R.raw.ss_shoot_soojo, R.raw.ss_shoot_itembelt_bomb, R.raw.ss_shoot_bonus_1,
			R.raw.ss_shoot_bonus_2, R.raw.ss_shoot_bonus_3, R.raw.ss_shoot_itembelt_bonus_1,
			R.raw.ss_shoot_itembelt_bonus_2, R.raw.ss_shoot_itembelt_bonus_3, R.raw.ss_shoot_pin_1,
			R.raw.ss_shoot_pin_2, R.raw.ss_shoot_pin_3, R.raw.ss_shoot_pin_4, R.raw.ss_shoot_pin_5,

			R.raw.ss_event_background_day_go, R.raw.ss_event_background_evening_go, R.raw.ss_event_thunder, // SPECIAL
			R.raw.ss_event_fever, R.raw.ss_event_1_humanfish, R.raw.ss_event_2_turtle, R.raw.ss_event_3_jellyfish,
			R.raw.ss_event_4_shark, R.raw.ss_event_5_whale, R.raw.ss_event_6_watership_1,

			R.raw.ss_bgm_money, 
			R.raw.ss_reels_spin_1, R.raw.ss_reels_spin_2, R.raw.ss_reels_spin_3, R.raw.ss_reels_spin_4,
			R.raw.ss_reels_spin_ing, R.raw.ss_reels_spin, R.raw.ss_reels_reel_spin, R.raw.ss_reels_2sec, //reels
			R.raw.ss_reels_stop, R.raw.ss_reels_fit, R.raw.ss_reels_jackpot_start,
			R.raw.ss_reels_jackpot_boom_1, R.raw.ss_reels_jackpot_boom_2, R.raw.ss_reels_chance,

			R.raw.ss_reels_chance_fail, R.raw.ss_reels_move, R.raw.ss_reels_chance_success,

			R.raw.ss_pang_0000, R.raw.ss_pang_0001, R.raw.ss_pang_0002, R.raw.ss_pang_0003, R.raw.ss_pang_0004,
			R.raw.ss_pang_0005, //CELEBRATION
			R.raw.ss_cele_0004_joker, R.raw.ss_cele_0003_bar, R.raw.ss_cele_0002_seven, 
			R.raw.ss_cele_0001_star, R.raw.ss_cele_0000_target,

			R.raw.ss_bgm_0000, R.raw.ss_bgm_0001, R.raw.ss_bgm_0002,

			R.raw.ss_reels_laser_1, R.raw.ss_reels_boom_1, R.raw.ss_reels_boom_2, R.raw.ss_reels_boom_3,
			R.raw.ss_reels_spark, R.raw.ss_event_6_watership_2,
			R.raw.ss_reels_laser_2,
			R.raw.ss_reels_laser_3,
			R.raw.ss_reels_jackpot_1,
			R.raw.ss_reels_jackpot_2,
			R.raw.ss_reels_jackpot_3,

	};

	
	/**
	 * Bounds every loop and array here; playSound accepts only 1 up to one below this value.
	 */
	static int _SOUND_COUNT_TOTAL_ = 72;

	static private Context m_Context;

	static private SoundPool m_SoundPool;
	static private AudioManager m_AudioManager;
	// The device's ringer mode while the game holds it on vibrate, else -1.
	static private int m_nRingerMode = -1;
	static private HashMap<Integer, Integer> m_SoundPoolMap;

	/**
	 * Both arrays are indexed by sound number. m_nStreamID keeps only the latest SoundPool stream
	 * per number, so a replay overwrites the ID and only that newest stream can be stopped.
	 */
	static MediaPlayer[] mediaPlayer = new MediaPlayer[_SOUND_COUNT_TOTAL_];
	static int[] m_nStreamID = new int[_SOUND_COUNT_TOTAL_];

	static boolean bActivateSound = true;

	public SlotSound(Context theContext) {
		m_Context = theContext;

		CreateMediaPlayer();
		CreateSoundPool();
	}

	/**
	 * Fills one slot per index from 0, including indices that the SoundPool path plays.
	 */
	public void CreateMediaPlayer() {
		for (int soundID = 0; soundID < _SOUND_COUNT_TOTAL_; soundID++) {
			mediaPlayer[soundID] = MediaPlayer.create(m_Context, resSound[soundID]);
		}
	}

	
	static void mediaPlayer_playSound(int nIdx) {
		mediaPlayer[nIdx].start();
	}

	
	static void mediaPlayer_stopSound(int nIdx) {
		mediaPlayer[nIdx].stop();
	}

	
	/**
	 * Any positive value unmutes the music stream, while zero or a negative value mutes it.
	 */
	static void mediaPlayer_activeSound(int nActive) {
		if (nActive > 0) {
			m_AudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		} else {
			m_AudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}

	}

	
	static void mediaPlayer_releaseSound() {
		for (int soundID = 0; soundID < _SOUND_COUNT_TOTAL_; soundID++) {
			mediaPlayer[soundID].release();
		}
	}

	void CreateSoundPool() {

		// At most 16 streams play at once on the music stream; the last argument is the default
		// converter quality.
		m_SoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);

		m_SoundPoolMap = new HashMap<Integer, Integer>();
		
		try {
			m_AudioManager = (AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE);
			ringerMode_vibrate(true);
		} catch (Exception e) {
			
		}
		// Starts at 1, matching playSound's lower bound, so sample 0 is not loaded into the pool.
		for (int soundID = 1; soundID < _SOUND_COUNT_TOTAL_; soundID++) {
			m_nStreamID[soundID] = 0;			
			m_SoundPoolMap.put(soundID, m_SoundPool.load(m_Context, resSound[soundID], soundID));
			Log.d("SESSION", "SlotSound...Audio " + (soundID + 1));
		}
	}

	/**
	 * The ringer stays on vibrate only while the game is in front: true saves the device's ringer
	 * mode and switches to vibrate, false gives the saved mode back. Each acts once until the other.
	 */
	static void ringerMode_vibrate(boolean bVibrate) {
		try {
			if (bVibrate && m_nRingerMode < 0) {
				m_nRingerMode = m_AudioManager.getRingerMode();
				m_AudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} else if (!bVibrate && m_nRingerMode >= 0) {
				m_AudioManager.setRingerMode(m_nRingerMode);
				m_nRingerMode = -1;
			}
		} catch (Exception e) {
		}
	}

	// Indices played through MediaPlayer instead of the SoundPool
	static boolean isMediaPlayer(int nIdx) {
		boolean isMediaPlayer = false;

		// The nested ranges give true for 19, 21 to 28, 40 to 42, 53 to 60 and 66, and false for
		// every other index. For example, 25 is a MediaPlayer sound, while 20 and 35 go through
		// the SoundPool.
		if (nIdx >= 19) {
			if (nIdx == 19) {
				isMediaPlayer = true;
			} else if (nIdx != 20) {
				if (nIdx < 29) {
					isMediaPlayer = true;
				} else if (nIdx >= 40) {
					if (nIdx < 43) {

						isMediaPlayer = true;
					} else if (nIdx >= 53) {
						if (nIdx < 61) {

							isMediaPlayer = true;
						} else if (nIdx == 66) {

							isMediaPlayer = true;
						}
					}
				}
			}
		}
		return isMediaPlayer;
	}

	/**
	 * Only the SoundPool path uses nLoop: 1 loops and any other value plays once. MediaPlayer
	 * indices ignore it.
	 */
	static void coreCall_PlaySound(int nIdx, int nLoop) {
		if (isMediaPlayer(nIdx)) {
			mediaPlayer_playSound(nIdx);
		} else {
			if (nLoop == 1) {
				playSound(nIdx, true);
			} else {
				playSound(nIdx, false);
			}
		}
	}

	
	static void playSound(int soundID, boolean bLoop) {

		if (soundID < 1 || soundID >= _SOUND_COUNT_TOTAL_)
			return;
		try {
			
			// The stream's integer volume index is passed as is for both channels, so a music
			// stream at index 0 plays silently.
			float fVolume = m_AudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			
			int nLoop = 0;
			if (bLoop == true) {
				// SoundPool treats -1 as looping forever and 0 as playing once.
				nLoop = -1;
			}
			// The sample ID comes from the map filled in CreateSoundPool, and the returned stream
			// ID is kept for coreCall_StopSound.
			m_nStreamID[soundID] = m_SoundPool
					.play(m_SoundPoolMap.get(soundID), fVolume, fVolume, 1, nLoop, 1.0f);			
			
		} catch (Exception e) {
		}
	}

	/**
	 * Same mute switch as mediaPlayer_activeSound.
	 */
	static void coreCall_ActivateSound(int nActivate) {
		if (nActivate > 0) {
			m_AudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		} else {
			m_AudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}

	}

	
	static void coreCall_StopSoundAll() {
		try {

			// MediaPlayer indices are skipped, so music played through a player keeps going.
			for (int nIdx = 1; nIdx < _SOUND_COUNT_TOTAL_; nIdx++) {
				if (isMediaPlayer(nIdx))
					continue;
				coreCall_StopSound(nIdx);
			}
		} catch (Exception e) {
		}
	}

	static void coreCall_StopSound(int nIdx) {
		try {
			if (isMediaPlayer(nIdx))
				return;
			
			// Stops only the stream last started for this index.
			m_SoundPool.stop(m_nStreamID[nIdx]);// stop sound
		} catch (Exception e) {
		}
	}

	/**
	 * An exception in one step skips the steps after it.
	 */
	public void release() {
		try {
			mediaPlayer_releaseSound();
			m_SoundPool.release();
			m_SoundPoolMap.clear();
		} catch (Exception e) {
		}
	}

   /**
    * Looks up the vibrator service on each call and vibrates for msec milliseconds; failures are
    * swallowed.
    */
   static void coreCall_SetVibrator(int msec){
	   try{
		   Vibrator vibrator = (Vibrator) m_Context.getSystemService(Context.VIBRATOR_SERVICE);
		   vibrator.vibrate(msec);
	   }catch(Exception e){
		  
	   }
   }

}
