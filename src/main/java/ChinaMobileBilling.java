/*
 * Bridges native game code to the GameInterface billing SDK. Native code calls the public methods,
 * and each returns 0 at once. Billing outcomes reach native code only through
 * OnResponseCodeCallback, with CHINA_MOBILE_BILLING_RESPONSE and one of the result codes declared
 * at the end. The outcome is sent either immediately or later from the SDK's listener.
 */
import android.util.Log;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.ideaworks3d.marmalade.LoaderActivity;

class ChinaMobileBilling {

	/**
	 * Forwards a result to native code. Every caller in this class passes
	 * CHINA_MOBILE_BILLING_RESPONSE as eventUserData.
	 */
	static void OnResponseCodeCallback(final long eventUserData, final int result) {
		native_onResponseCodeCallback(eventUserData, result);
	}
	
	public int ChinaMobile_SdkInitialize(){
		GameInterface.initializeApp(LoaderActivity.m_Activity, "PlantsVsZombies Endless", "Example Studio", "4000000000 服务时间:8:00-22:00");
		return 0;
	}
	
	public int ChinaMobile_DoBilling(final boolean showUI, boolean rePay, final String itemIndex) {
		// An item the SDK already flags as activated is reported as ALREADY_PAID straight away,
		// without opening the SDK's billing flow.
		if (GameInterface.getActivateFlag(itemIndex)) {
			Log.i("ChinaMobile_DoBilling", "already paid! of index:[" + itemIndex + "] ");
			OnResponseCodeCallback(CHINA_MOBILE_BILLING_RESPONSE, CHINA_MOBILE_BILLING_RESULT_ALREADY_PAID);
		} else {
			Log.i("ChinaMobile_DoBilling", "start billing of index:[" + itemIndex + "] ");
			// The outcome arrives later through this callback, and each of its three methods maps
			// to exactly one result code.
			GameInterface.doBilling(showUI, rePay, itemIndex, new GameInterface.BillingCallback() {
				public void onBillingSuccess() {
					Log.i("ChinaMobile_DoBilling listener- BillingCallback", "billing successsed.");
					OnResponseCodeCallback(CHINA_MOBILE_BILLING_RESPONSE, CHINA_MOBILE_BILLING_RESULT_SUCCEED);
				}

				public void onBillingFail() {
					Log.e("ChinaMobile_DoBilling listener- BillingCallback", "billing failed.");
					OnResponseCodeCallback(CHINA_MOBILE_BILLING_RESPONSE, CHINA_MOBILE_BILLING_RESULT_FAILED);
				}
				
				public void onUserOperCancel() {
					Log.i("ChinaMobile_DoBilling listener- BillingCallback", "billin canceled by user.");
					OnResponseCodeCallback(CHINA_MOBILE_BILLING_RESPONSE, CHINA_MOBILE_BILLING_RESULT_CANCELED);
				}
			});			
		}
		// The return value says nothing about payment, since 0 is returned in both branches.
		return 0;
	}
	
	public int ChinaMobile_SdkExit(){
		// Only a confirmed exit closes the host activity. Cancelling leaves the game running.
		GameInterface.exit(new GameInterface.GameExitCallback(){
			@Override
			public void onConfirmExit() {
				LoaderActivity.m_Activity.finish();
			}
			@Override
            public void onCancelExit() {
            }
		});
		return 0;
	}

	public boolean ChinaMobile_IsMusicEnabled() {
		return GameInterface.isMusicEnabled();
	}

	/**
	 * Result codes 0 to 3 have the same values as those in the other billing classes.
	 */
	public static final int CHINA_MOBILE_BILLING_RESULT_SUCCEED = 0;
	public static final int CHINA_MOBILE_BILLING_RESULT_FAILED = 1;
	public static final int CHINA_MOBILE_BILLING_RESULT_CANCELED = 2;
	public static final int CHINA_MOBILE_BILLING_RESULT_ALREADY_PAID = 3;
	public static final long CHINA_MOBILE_BILLING_RESPONSE = 0;
	
	private static native void native_onResponseCodeCallback(long eventUserData, int result);
}
