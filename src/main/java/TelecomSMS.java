/*
 * Runs a fee check through the SMS SDK for native code and reports the outcome through
 * native_onResponseCodeCallback with TELECOM_SMS_BILLING_RESPONSE. TelecomSMS_Billing passes the
 * caller's imsi, pay code, message and channel straight to SMS.checkFee, together with a listener
 * whose three methods each map to one result code.
 */
import android.util.Log;

import cn.game189.sms.SMS;
import cn.game189.sms.SMSListener;

import com.ideaworks3d.marmalade.LoaderActivity;

class TelecomSMS {
	static void OnResponseCodeCallback(final long eventUserData, final int result) {
		native_onResponseCodeCallback(eventUserData, result);
	}

	/**
	 * nDisplayTimeframe and nCancelMode are not passed to the SDK.
	 */
	public int TelecomSMS_Billing(String imsi, String payCode, String msg,
			String outChl, int nDisplayTimeframe, int nCancelMode) {
		// checkFee 返回 true 表示已付费
		boolean bRst = SMS.checkFee(imsi, 
										LoaderActivity.m_Activity, 
										new SMSListener(){
												// The listener reports SUCCEED, FAILED or CANCELED.
												// The fee code and errorCode are only logged, not
												// forwarded.
												@Override
												    public void smsOK(String fee_code) {
														Log.i("SMSListener", "free of[" + fee_code + "] successsed.");
														OnResponseCodeCallback(TELECOM_SMS_BILLING_RESPONSE, TELECOM_SMS_BILLING_RESULT_SUCCEED);
												    }
													
												    @Override
												    public void smsFail(String fee_code, int errorCode) {
													Log.e("SMSListener", "failed! free of:[" + fee_code + "] errorCode:" + errorCode);
													OnResponseCodeCallback(TELECOM_SMS_BILLING_RESPONSE, TELECOM_SMS_BILLING_RESULT_FAILED);
												    }

												    @Override
												    public void smsCancel(String fee_code, int errorCode) {
													Log.e("SMSListener", "Canceled! free of:[" + fee_code + "] errorCode:" + errorCode);
													OnResponseCodeCallback(TELECOM_SMS_BILLING_RESPONSE, TELECOM_SMS_BILLING_RESULT_CANCELED);
												    }
										}, 
										payCode, 
										msg, 
										outChl);		
				
		// On a true return, native code gets ALREADY_PAID at once, and nothing here waits for the
		// listener.
		if(bRst) {
			Log.e("SMSListener", "already paid! free of:[" + imsi + "] ");				
			OnResponseCodeCallback(TELECOM_SMS_BILLING_RESPONSE, TELECOM_SMS_BILLING_RESULT_ALREADY_PAID);
		}
		return 0;
	}

	/**
	 * Values 0 to 3 match those of the other billing classes.
	 */
	public static final int TELECOM_SMS_BILLING_RESULT_SUCCEED = 0;
	public static final int TELECOM_SMS_BILLING_RESULT_FAILED = 1;
	public static final int TELECOM_SMS_BILLING_RESULT_CANCELED = 2;
	public static final int TELECOM_SMS_BILLING_RESULT_ALREADY_PAID = 3;
	public static final long TELECOM_SMS_BILLING_RESPONSE = 0;
	
	private static native void native_onResponseCodeCallback(final long eventUserData, final int result);
}
