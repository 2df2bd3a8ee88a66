import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's part, as a start: LoaderActivity comes up, then each job is called once as the
 * game's native code would, and each return value and report is printed. Not in the plain test
 * run; `mvn -B test -Dtest=HostExample` runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	private static void print(String job, Object returned) {
		System.out.println(job + " returned " + returned + ", reports " + NativeSide.reports);
		NativeSide.reports.clear();
	}

	@Test
	public void run() throws InterruptedException {
		LoaderActivity activity = Robolectric.setupActivity(LoaderActivity.class);
		// the device's SIM, through Robolectric's TelephonyManager
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860012193456789012");

		ChinaMobileBilling chinaMobile = new ChinaMobileBilling();
		print("ChinaMobile_SdkInitialize", chinaMobile.ChinaMobile_SdkInitialize());
		print("ChinaMobile_DoBilling", chinaMobile.ChinaMobile_DoBilling(true, false, "001"));
		print("ChinaMobile_SdkExit", chinaMobile.ChinaMobile_SdkExit());
		print("ChinaMobile_IsMusicEnabled", chinaMobile.ChinaMobile_IsMusicEnabled());

		ChinaMobileMM mm = new ChinaMobileMM();
		print("ChinaMobileMM_SdkInitialize", mm.ChinaMobileMM_SdkInitialize());
		NativeSide.idleUntil(() -> ChinaMobileMM.purchase != null);
		int ordered = mm.ChinaMobileMM_DoBilling("30000000000001");
		NativeSide.idleUntil(() -> !NativeSide.reports.isEmpty());
		print("ChinaMobileMM_DoBilling", ordered);

		print("TelecomSMS_Billing", new TelecomSMS().TelecomSMS_Billing("fee1", "001", "20 gems", "0", 1, 1));
		print("UNICOMVAC_Billing", new UnicomVAC().UNICOMVAC_Billing("2", "2", "120808000001"));
		print("GetProvince", new SimInfo().GetProvince());

		PopCapPushNotification reminder = new PopCapPushNotification();
		print("PopCapNotificationStart", reminder.PopCapNotificationStart(1, "2027-01-02 08:30:00"));
		print("UpdateUserLastOpt", reminder.UpdateUserLastOpt("planted 3 sunflowers"));
		print("IsStartFromNotificationService", reminder.IsStartFromNotificationService());
		print("HasRward", reminder.HasRward());
	}
}
