// Stand-in for China Telecom's SMS billing SDK. It answers unpaid: nothing is already paid and
// every payment fails, unless a test sets answer.
package cn.game189.sms;

import android.app.Activity;

public class SMS {
	private static final int ERROR_SEND = 1;
	private static final int ERROR_CANCELLED = 2;

	/** Set only by a test: "paid", "ok" or "cancel"; anything else answers unpaid. */
	public static String answer = "unpaid";

	/** Returns true when the fee is already paid; otherwise pays and answers through listener. */
	public static boolean checkFee(String feeName, Activity activity, SMSListener listener,
			String payCode, String message, String outChannel) {
		if ("paid".equals(answer)) {
			return true;
		}
		if ("ok".equals(answer)) {
			listener.smsOK(payCode);
		} else if ("cancel".equals(answer)) {
			listener.smsCancel(payCode, ERROR_CANCELLED);
		} else {
			listener.smsFail(payCode, ERROR_SEND);
		}
		return false;
	}
}
