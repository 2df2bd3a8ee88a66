/*
 * Starts an SMS purchase through MultiModePay for native code and reports the result back through
 * native_onResponseCodeCallback. UNICOMVAC_Billing posts the work to the UI thread and returns 0
 * at once. On the UI thread, the item number is turned into a display name and passed with the
 * price and pay code to MultiModePay.sms. MsgCallBack later maps the SDK's result code to success
 * or failure and closes the SDK's progress dialog.
 */
import android.util.Log;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.multimode_billing_sms.ui.MultiModePay;

class UnicomVAC {
	
	static void OnResponseCodeCallback(final long eventUserData, final int result) {
		native_onResponseCodeCallback(eventUserData, result);
	}

	public int UNICOMVAC_Billing(final String daoju,final String money,final String code) {
		//daoju:1 关卡激活，2 20个钻石，3 80个钻石，4 150个钻石，5 100000硬币
		//money：钱数
		//code: 计费代码
		Log.i("UNICOMVAC_Billing", "***************1ff");

		LoaderActivity.m_Activity.runOnUiThread(new Runnable(){
													
		@Override
		public void run() {
			Log.i("UNICOMVAC_Billing", "***************1111111111111111");
			// Sending is enabled on the shared instance before each purchase.
			MultiModePay.getInstance().setEnableSend(true);
			
			String szRealDaoJu = "";
			// Only "1" to "5" have names. Any other value leaves the name empty, but the purchase
			// is still sent.
			if(daoju.equals("1"))
			{
				szRealDaoJu = "关卡激活";
			}
			else if(daoju.equals("2"))
			{
				szRealDaoJu = "20个钻石";
			}
			else if(daoju.equals("3"))
			{
				szRealDaoJu = "80个钻石";
			}
			else if(daoju.equals("4"))
			{
				szRealDaoJu = "150个钻石";
			}
			else if(daoju.equals("5"))
			{
				szRealDaoJu = "100000硬币";
			}
			
			// The money and code strings are passed on unchanged.
			MultiModePay.getInstance().sms(LoaderActivity.m_Activity,"示例科技", "010-00000000", "植物大战僵尸无尽版", szRealDaoJu, money, code,new MsgCallBack());
			Log.i("UNICOMVAC_Billing", "***************oooooooooooooooo");
		}
		});
		
		return 0;
	}

    class MsgCallBack implements MultiModePay.SMSCallBack{
        // 结果码 1 与 3 视为成功，其余视为失败
        @Override
        public void SmsResult(int parm1, String parm2) {
        Log.i("UNICOMVAC_Billing", "**************SmsResult222222222222222222");
        // Case 2 shares the default branch. CANCELED and ALREADY_PAID are never sent from this
        // class.
        switch(parm1){
        case 1:
	        OnResponseCodeCallback(UNICOMVAC_BILLING_RESPONSE,UNICOMVAC_BILLING_RESULT_SUCCEED);		
            break;
        case 2:
        default:
	        OnResponseCodeCallback(UNICOMVAC_BILLING_RESPONSE,UNICOMVAC_BILLING_RESULT_FAILED);
            break;
        case 3:
    	    OnResponseCodeCallback(UNICOMVAC_BILLING_RESPONSE,UNICOMVAC_BILLING_RESULT_SUCCEED);
            break;
        }	
        Log.i("UNICOMVAC_Billing", "**************SmsResult33333333333333");
        // The dialog is dismissed after the result is reported, whatever the code.
        MultiModePay.getInstance().DismissProgressDialog();
        }	
		/**
		 * Button clicks are ignored.
		 */
		@Override
		public void ButtonCLick(int parm1) {
		}	
    }
	
	public static final int UNICOMVAC_BILLING_RESULT_SUCCEED = 0;
	public static final int UNICOMVAC_BILLING_RESULT_FAILED = 1;
	public static final int UNICOMVAC_BILLING_RESULT_CANCELED = 2;
	public static final int UNICOMVAC_BILLING_RESULT_ALREADY_PAID = 3;//impossible
	public static final long UNICOMVAC_BILLING_RESPONSE = 0;
	
	private static native void native_onResponseCodeCallback(final long eventUserData, final int result);

}
