// Stand-in for the game's native code: one Robolectric shadow per billing class receives its
// native_onResponseCodeCallback and records "Class event result" in reports. robolectric.properties
// names the shadows, so every test and the example have them.
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class NativeSide {
	public static final List<String> reports = new ArrayList<String>();

	static void report(String caller, long event, int result) {
		reports.add(caller + " " + event + " " + result);
	}

	/** Runs the main looper until done holds, for work that a background thread posts to it. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Implements(className = "ChinaMobileBilling")
	public static class ChinaMobileBillingNative {
		@Implementation
		protected static void native_onResponseCodeCallback(long event, int result) {
			report("ChinaMobileBilling", event, result);
		}
	}

	@Implements(className = "ChinaMobileMM")
	public static class ChinaMobileMMNative {
		@Implementation
		protected static void native_onResponseCodeCallback(long event, int result) {
			report("ChinaMobileMM", event, result);
		}
	}

	@Implements(className = "TelecomSMS")
	public static class TelecomSMSNative {
		@Implementation
		protected static void native_onResponseCodeCallback(long event, int result) {
			report("TelecomSMS", event, result);
		}
	}

	@Implements(className = "UnicomVAC")
	public static class UnicomVACNative {
		@Implementation
		protected static void native_onResponseCodeCallback(long event, int result) {
			report("UnicomVAC", event, result);
		}
	}
}
