/*
 * Checks SimInfo.GetProvince against the SIM serial set through Robolectric's TelephonyManager
 * shadow: serials of two lengths yield a province and anything else yields 0.
 */
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class SimInfoTest {
	private int provinceFor(String simSerialNumber) {
		// Each call sets up a fresh activity and sets the serial on it.
		LoaderActivity activity = Robolectric.setupActivity(LoaderActivity.class);
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		sim.setSimSerialNumber(simSerialNumber);
		return new SimInfo().GetProvince();
	}

	@Test
	public void provinceComesFromWhereTheSerialsLengthPutsIt() {
		// A 20-digit serial gives 19 and a 16-digit serial gives 31.
		assertEquals(19, provinceFor("89860012193456789012"));
		assertEquals(31, provinceFor("3110987654321098"));
	}

	@Test
	public void anotherLengthOrNoSerialGivesZero() {
		// A 13-digit serial and a null serial both give 0.
		assertEquals(0, provinceFor("8986001219345"));
		assertEquals(0, provinceFor(null));
	}
}
