/*
 * Checks ChinaMobileBilling against GameInterface's settable answer. Each test starts
 * LoaderActivity, initializes the SDK, sets GameInterface.answer, calls one job and compares what
 * reached native_onResponseCodeCallback, as collected in NativeSide.reports.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChinaMobileBillingTest {
	private final ChinaMobileBilling billing = new ChinaMobileBilling();

	@Before
	public void start() {
		// Set up before the SDK is initialized, so LoaderActivity.m_Activity exists when
		// initialization runs.
		Robolectric.setupActivity(LoaderActivity.class);
		billing.ChinaMobile_SdkInitialize();
	}

	@After
	public void unpaid() {
		// GameInterface.answer is static, so it is put back to unpaid to keep the next test from
		// seeing this one's answer.
		GameInterface.answer = "unpaid";
	}

	/**
	 * Clearing first drops earlier reports, and joining them makes an extra or missing callback
	 * show as a mismatch.
	 */
	private String billOnce(String answer) {
		GameInterface.answer = answer;
		NativeSide.reports.clear();
		assertEquals(0, billing.ChinaMobile_DoBilling(true, false, "001"));
		return String.join(",", NativeSide.reports);
	}

	@Test
	public void billingReportsTheSdksAnswer() {
		// Each report reads "class event result": event 0, with result 1 on fail, 0 on success and
		// 2 on cancel.
		assertEquals("ChinaMobileBilling 0 1", billOnce("unpaid"));
		assertEquals("ChinaMobileBilling 0 0", billOnce("success"));
		assertEquals("ChinaMobileBilling 0 2", billOnce("cancel"));
	}

	@Test
	public void activatedItemReportsAlreadyPaidAndStartsNoBilling() {
		// doBilling would answer fail here, so the lone report with result 3 shows that its fail
		// callback never reached native code.
		assertEquals("ChinaMobileBilling 0 3", billOnce("activated"));
	}

	private AlertDialog askToExit() {
		assertEquals(0, billing.ChinaMobile_SdkExit());
		// getLatestDialog gives the dialog that GameInterface.exit just showed.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void exitFinishesTheGameOnlyWhenConfirmed() {
		askToExit().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The click is handled through the main looper, so it is idled before checking whether the
		// activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(LoaderActivity.m_Activity.isFinishing());

		askToExit().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(LoaderActivity.m_Activity.isFinishing());
	}

	@Test
	public void musicFollowsTheSdksSetting() {
		// GameInterface.isMusicEnabled returns true, the value expected here.
		assertTrue(billing.ChinaMobile_IsMusicEnabled());
	}
}
