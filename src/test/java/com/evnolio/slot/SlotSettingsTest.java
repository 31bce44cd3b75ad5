/*
 * Checks that the strings the core sets at indexes 111 to 114 are written to seastory3.ini in the
 * files directory and are handed back to the core on the next start. It also checks how an unknown
 * index and the exit index are handled.
 */
package com.evnolio.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnolio.stubs.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Settings that the core hands back with coreCall_SetString, and the saved login. */
@RunWith(RobolectricTestRunner.class)
public class SlotSettingsTest {
	@Test
	public void savedLoginIsHandedToCoreOnNextStart() throws Exception {
		SlotActivity activity = Robolectric.buildActivity(SlotActivity.class).setup().get();
		SlotActivity.coreCall_SetString(111, "saved01");
		SlotActivity.coreCall_SetString(113, "nick01");
		SlotActivity.coreCall_SetString(114, "YES");
		SlotActivity.coreCall_SetString(112, "pw01");
		// The file lists 111, 112, 113 and 114 in that order, each ending in CRLF, although 112
		// was set last; the path joins getFilesDir and the name with no separator.
		assertEquals("saved01\r\npw01\r\nnick01\r\nYES\r\n", new String(
				Files.readAllBytes(new File(activity.getFilesDir() + "seastory3.ini").toPath()), "UTF-8"));

		// Resetting NativeCore before the second setup shows that the values come from the file,
		// not from this run's earlier calls.
		NativeCore.reset();
		Robolectric.buildActivity(SlotActivity.class).setup();
		assertEquals("saved01", NativeCore.strings.get(111));
		assertEquals("pw01", NativeCore.strings.get(112));
		assertEquals("nick01", NativeCore.strings.get(113));
		assertEquals("YES", NativeCore.strings.get(114));
	}

	@Test
	public void exitCodeFinishesAndUnknownIndexGivesToast() {
		SlotActivity activity = Robolectric.buildActivity(SlotActivity.class).setup().get();
		SlotActivity.coreCall_SetString(999, "x");
		assertEquals("999=x", ShadowToast.getTextOfLatestToast());

		// Index 4444 acts as an exit code; here it is given an empty string.
		SlotActivity.coreCall_SetString(4444, "");
		assertTrue(activity.isFinishing());
	}
}
