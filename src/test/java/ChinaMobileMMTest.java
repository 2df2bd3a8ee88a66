/*
 * Checks ChinaMobileMM against Purchase: initialization must leave the static purchase and
 * listener set, and each order's code must reach NativeSide.reports once the main looper runs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ideaworks3d.marmalade.LoaderActivity;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChinaMobileMMTest {
	private final ChinaMobileMM mm = new ChinaMobileMM();

	@Before
	public void initialize() throws InterruptedException {
		// Cleared so that idleUntil below waits for this test's own initialization to set
		// purchase.
		ChinaMobileMM.purchase = null;
		ChinaMobileMM.listener = null;
		Robolectric.setupActivity(LoaderActivity.class);
		assertEquals(0, mm.ChinaMobileMM_SdkInitialize());
		// idleUntil sleeps 10 ms and idles the main looper up to 500 times, about five seconds; it
		// returns without failing if purchase never appears, leaving the asserts to catch it.
		NativeSide.idleUntil(() -> ChinaMobileMM.purchase != null);
	}

	@After
	public void unpaid() {
		// 401 is the failing order code.
		Purchase.orderCode = 401;
	}

	@Test
	public void initializeSetsUpTheSdkOnTheUiThread() {
		assertNotNull(ChinaMobileMM.listener);
		assertNotNull(ChinaMobileMM.purchase);
		shadowOf(Looper.getMainLooper()).idle();
		// Purchase.init answers 100 only when setAppInfo gave an app id, and 200 otherwise.
		assertTrue(ShadowLog.getLogsForTag("IAPListener").stream()
				.anyMatch(log -> log.msg.equals("Init finish, status code = 100")));
	}

	private String order() {
		NativeSide.reports.clear();
		assertEquals(0, mm.ChinaMobileMM_DoBilling("30000000000001"));
		shadowOf(Looper.getMainLooper()).idle();
		return String.join(",", NativeSide.reports);
	}

	@Test
	public void orderReportsTheSdksCode() {
		// Order code 401 gives result 1 and code 102 gives result 0, both with event 0.
		assertEquals("ChinaMobileMM 0 1", order());
		Purchase.orderCode = 102;
		assertEquals("ChinaMobileMM 0 0", order());
	}
}
