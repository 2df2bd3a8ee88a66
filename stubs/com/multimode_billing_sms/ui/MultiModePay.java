// Stand-in for China Unicom's billing SDK. It shows its progress dialog with the order and
// answers unpaid, unless a test sets result.
package com.multimode_billing_sms.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class MultiModePay {
	/** Set only by a test: the code that SmsResult gets; 1 and 3 are paid, 0 is unpaid. */
	public static int result = 0;

	private static MultiModePay instance;
	private boolean enableSend;
	private ProgressDialog progressDialog;

	public interface SMSCallBack {
		void SmsResult(int result, String message);
		void ButtonCLick(int button);
	}

	public static MultiModePay getInstance() {
		if (instance == null) {
			instance = new MultiModePay();
		}
		return instance;
	}

	public void setEnableSend(boolean enableSend) {
		this.enableSend = enableSend;
	}

	public void sms(Context context, String company, String phone, String game, String item,
			String money, String code, SMSCallBack callback) {
		progressDialog = ProgressDialog.show(context, game, item + " " + money + " (" + code + ")");
		int answer = enableSend ? result : 0;
		callback.SmsResult(answer, answer == 1 || answer == 3 ? "paid" : "not paid");
	}

	public void DismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
