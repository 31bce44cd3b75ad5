/*
 * Drives the input dialogs that SlotActivity opens for a dialog index, as the core would, and
 * checks what then reaches the NativeCore shadows. confirm opens a dialog, fills its EditText
 * fields in order, presses the positive button and runs the main looper. assertShownAgain then
 * checks that a refused input gave a toast and a new dialog with the same title. Each test resets
 * NativeCore and sets up a new activity first, because the recorded maps are static and outlive a
 * test.
 */
package com.evnolio.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evnolio.stubs.NativeCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Input dialogs that the core opens with coreCall_ShowDialog. */
@RunWith(RobolectricTestRunner.class)
public class SlotDialogTest {
	/** Opens dialog nDialogIdx as the core does, types the inputs and confirms. */
	static AlertDialog confirm(int nDialogIdx, String... inputs) {
		SlotActivity.coreCall_ShowDialog(nDialogIdx);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's view holds the EditText fields as direct children in input order, so
		// inputs[0] goes to child 0; inputs must not outnumber the fields.
		ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
		for (int i = 0; i < inputs.length; i++) {
			((EditText) fields.getChildAt(i)).setText(inputs[i]);
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper, so a reopened dialog or a toast from the click
		// exists before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	static void assertShownAgain(AlertDialog refused, String toast) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// A refusal must bring up a new dialog object with a matching title, which shows that the
		// same dialog index was opened again.
		assertNotSame(refused, again);
		assertTrue(again.isShowing());
		assertEquals(shadowOf(refused).getTitle(), shadowOf(again).getTitle());
	}

	@Before
	public void start() {
		NativeCore.reset();
		Robolectric.buildActivity(SlotActivity.class).setup();
	}

	@Test
	public void loginIdTypedIntoDialogReachesCore() {
		confirm(111, "player1");
		assertEquals("player1", NativeCore.strings.get(111));
	}

	@Test
	public void shortIdAndDifferingJoinPasswordsAreAskedAgain() {
		assertShownAgain(confirm(111, "a"), "아이디는 2자 이상 12자 이하이어야 합니다.");
		// The core still holds the placeholder id set at start, so the refused one-letter id was
		// never handed over.
		assertEquals("아이디", NativeCore.strings.get(111));

		// 123 and 124 are the first and second join passwords; only when the 124 entry matches the
		// earlier 123 entry is the password stored at index 112.
		confirm(123, "secret1");
		assertShownAgain(confirm(124, "secret2"), "두 패스워드가 동일하지 않습니다.");
		assertEquals("패스워드", NativeCore.strings.get(112));

		confirm(124, "secret1");
		assertEquals("secret1", NativeCore.strings.get(112));
	}

	@Test
	public void depositAmountMustBeInRange() {
		assertShownAgain(confirm(221, "9999"), "충전 요청은 최소 1 만원 이상입니다.");
		// A 4-digit amount and an 11-digit amount give the same toast, and index 221 keeps its
		// earlier value of 100000.
		assertShownAgain(confirm(221, "12345678901"), "충전 요청은 최소 1 만원 이상입니다.");
		assertEquals(100000, (int) NativeCore.nums.get(221));

		confirm(221, "20000");
		assertEquals(20000, (int) NativeCore.nums.get(221));
	}

	@Test
	public void askDialogHandsTitleAndQuestionAndRefusesShortTitle() {
		assertShownAgain(confirm(151, "abc", "question"), "질문 제목은 최소 4자 이상입니다.");
		// A 3-character title is refused before either string is handed over, so index 151 has no
		// entry.
		assertEquals(null, NativeCore.strings.get(151));

		confirm(151, "title", "question");
		assertEquals("title", NativeCore.strings.get(151));
		assertEquals("question", NativeCore.strings.get(152));
	}

	@Test
	public void unknownDialogIndexGivesErrorToast() {
		// An index with no dialog gives a toast that names the index, and no dialog.
		SlotActivity.coreCall_ShowDialog(999);
		assertEquals("999= Error = 999", ShadowToast.getTextOfLatestToast());
	}
}
