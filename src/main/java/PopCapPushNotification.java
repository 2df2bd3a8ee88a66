/*
 * Lets native code start the push-notification service and check how the host activity was
 * launched. The two query methods read the launch Intent's extras. They return 1 when the key
 * supplied by PopCapPushNotificationService maps to a string, and 0 otherwise, so a null activity,
 * no extras or a missing key all give 0.
 */
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.popcap.util.PopCapPushNotificationService;

class PopCapPushNotification {
	
	public int PopCapNotificationStart(int nReserveNumber, String szDate) {
		
		// The service is given the activity before StartService is called.
		PopCapPushNotificationService.Instance().SetOwnActivity(LoaderActivity.m_Activity);
		PopCapPushNotificationService.Instance().StartService(nReserveNumber, szDate);
		
		return 0;
	}
	
	public int IsStartFromNotificationService()
	{
		int nRst = 0;
		
		if(LoaderActivity.m_Activity == null)
		{
			nRst = 0;
		}
		else
		{
			Intent intent = LoaderActivity.m_Activity.getIntent();
			Bundle bundle = intent.getExtras();
			
			if(bundle == null)
			{
				Log.d("OOOOOOOOOOOOOOO", "extras == null");
				nRst = 0;
			}
			else
			{
				// Bundle.getString returns null both when the key is absent and when its value is
				// not a String, and both cases give 0.
				String data = bundle.getString(PopCapPushNotificationService.getSrvkey());
				
				if(data == null)
				{
					nRst = 0;
				}
				else
				{
					Log.d("222222222222222222222", "start from notification");
					nRst = 1;
				}
			}
		}
		
		return nRst;
	}
	
	public int UpdateUserLastOpt(String lastOpt) {
		PopCapPushNotificationService.Instance().SetUserLastOpt(lastOpt);
		return 0;
	}
	
	/**
	 * Same check as IsStartFromNotificationService, but against the reward key.
	 */
	public int HasRward() {
		int nRst = 0;
		
		if(LoaderActivity.m_Activity == null)
		{
			nRst = 0;
		}
		else
		{
			Intent intent = LoaderActivity.m_Activity.getIntent();
			Bundle bundle = intent.getExtras();
			
			if(bundle == null)
			{
				Log.d("OOOOOOOOOOOOOOO", "extras == null");
				nRst = 0;
			}
			else
			{
				String data = bundle.getString(PopCapPushNotificationService.getSrvRwdKey());
				
				if(data == null)
				{
					nRst = 0;
				}
				else
				{
					Log.d("111111111111111", "data = " + data);
					nRst = 1;
				}
			}
		}
		
		return nRst;
	}
}
