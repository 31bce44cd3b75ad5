/*
 * Checks what a single start of SlotActivity hands the core and shows. That covers the device id
 * and three resource paths in the files directory passed to nativeInitJNI, and the default login
 * file with its placeholder id at index 111. It also covers the SlotView as first child of the
 * TableLayout and the spin dialog.
 */
package com.evnolio.slot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.evnolio.stubs.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The program's start: Robolectric launches SlotActivity, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class SlotStartTest {
	@Test
	public void startHandsResourcesAndSettingsToCoreAndShowsSpinDialog() throws Exception {
		NativeCore.reset();
		SlotActivity activity = Robolectric.buildActivity(SlotActivity.class).setup().get();

		String dir = activity.getFilesDir().toString();
		assertArrayEquals(new String[] { "00000000000", dir + "/seastory1_img_180216.dat", dir + "/nanumgodic.ttf",
				dir + "/spinspin_101.dat" }, NativeCore.initArgs);
		// Indexes 1 to 3 are the three resource files, which must exist and be non-empty; the path
		// is the failure message.
		for (int i = 1; i < 4; i++) {
			assertTrue(NativeCore.initArgs[i], new File(NativeCore.initArgs[i]).length() > 0);
		}
		// With no saved login, the file holds the three placeholders and NO, each line ending in
		// CRLF.
		assertEquals("아이디\r\n패스워드\r\n닉네임\r\nNO\r\n",
				new String(Files.readAllBytes(new File(dir + "seastory3.ini").toPath()), "UTF-8"));
		assertEquals("아이디", NativeCore.strings.get(111));

		ViewGroup content = activity.findViewById(android.R.id.content);
		TableLayout layout = (TableLayout) content.getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof SlotView);

		boolean spinShown = false;
		// Any showing ProgressDialog whose message starts with the processing text counts,
		// wherever it sits in the list.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			spinShown |= d instanceof ProgressDialog && d.isShowing()
					&& shadowOf((ProgressDialog) d).getMessage().toString().startsWith("처리중입니다.");
		}
		assertTrue(spinShown);
	}
}
