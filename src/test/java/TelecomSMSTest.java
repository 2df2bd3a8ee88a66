/*
 * Checks TelecomSMS against SMS.checkFee's settable answer; each billing must report exactly once,
 * with event 0.
 */
import static org.junit.Assert.assertEquals;

import cn.game189.sms.SMS;

import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelecomSMSTest {
	@After
	public void unpaid() {
		// SMS.answer is static, so it is reset to unpaid.
		SMS.answer = "unpaid";
	}

	private String bill(String answer) {
		SMS.answer = answer;
		NativeSide.reports.clear();
		// Set up before billing, so LoaderActivity.m_Activity exists when TelecomSMS_Billing runs.
		Robolectric.setupActivity(LoaderActivity.class);
		assertEquals(0, new TelecomSMS().TelecomSMS_Billing("fee1", "001", "20 gems", "0", 1, 1));
		return String.join(",", NativeSide.reports);
	}

	@Test
	public void billingReportsTheSdksAnswer() {
		// smsFail gives 1, smsOK gives 0 and smsCancel gives 2.
		assertEquals("TelecomSMS 0 1", bill("unpaid"));
		assertEquals("TelecomSMS 0 0", bill("ok"));
		assertEquals("TelecomSMS 0 2", bill("cancel"));
	}

	@Test
	public void alreadyPaidReportsOnlyThat() {
		// When checkFee returns true no listener is called, and the one report carries result 3.
		assertEquals("TelecomSMS 0 3", bill("paid"));
	}
}
