/*
 * Checks UnicomVAC against MultiModePay: the result code maps to success or failure, and the
 * progress dialog shows the item label chosen from daoju, then is dismissed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.multimode_billing_sms.ui.MultiModePay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnicomVACTest {
	@After
	public void unpaid() {
		// MultiModePay.result is static; 0 is the unpaid code.
		MultiModePay.result = 0;
	}

	private String bill(int sdkResult, String daoju) {
		MultiModePay.result = sdkResult;
		NativeSide.reports.clear();
		Robolectric.setupActivity(LoaderActivity.class);
		assertEquals(0, new UnicomVAC().UNICOMVAC_Billing(daoju, "2", "120808000001"));
		return String.join(",", NativeSide.reports);
	}

	private String shownOrder() {
		// The latest dialog is the one MultiModePay.sms showed, with "item money (code)" as its
		// message.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertFalse("dismissed after the report", progress.isShowing());
		return shadowOf(progress).getMessage().toString();
	}

	@Test
	public void results1And3ReportSuccessAndTheRestFailure() {
		// sms passes result on only when sending is enabled, so getting result 0 for 1 and 3 also
		// shows that UnicomVAC enabled it; any other code reports 1.
		assertEquals("UnicomVAC 0 0", bill(1, "1"));
		assertEquals("UnicomVAC 0 0", bill(3, "1"));
		assertEquals("UnicomVAC 0 1", bill(0, "1"));
	}

	@Test
	public void theItemLabelFollowsDaoju() {
		bill(1, "2");
		// With daoju "9" the item label is empty, so the message starts with the space before the
		// money "2".
		assertEquals("20个钻石 2 (120808000001)", shownOrder());
		bill(1, "9");
		assertEquals(" 2 (120808000001)", shownOrder());
	}
}
