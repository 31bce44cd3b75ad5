/*
 * Checks three ways SlotActivity tells the player something: a long toast, a message dialog titled
 * with the string set at index 161 beforehand, and a prize toast that contains the amount.
 */
package com.evnolio.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Notices that the core shows the player. */
@RunWith(RobolectricTestRunner.class)
public class SlotNoticeTest {
	@Test
	public void longToastMessageDialogAndPrizeToastShow() {
		Robolectric.buildActivity(SlotActivity.class).setup();

		SlotActivity.toastCreateLong("긴 알림");
		assertEquals("긴 알림", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		// Index 161 is set before the message is shown, and the dialog then carries it as its
		// title.
		SlotActivity.coreCall_SetString(161, "공지");
		SlotActivity.coreCall_ShowMessage(0, "점검 예정입니다.");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("공지", shadowOf(dialog).getTitle().toString());
		assertEquals("점검 예정입니다.", shadowOf(dialog).getMessage().toString());

		SlotActivity.coreCall_ShowPrize(1, 7, 50000);
		// Only the amount 50000 is checked in the prize toast text; the effect of the other two
		// arguments is not.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("50000"));
	}
}
