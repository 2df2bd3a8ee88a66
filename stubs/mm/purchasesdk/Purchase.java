// Stand-in for China Mobile's MM purchase SDK. It answers unpaid: every order fails, unless a
// test sets orderCode.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	private static final int INIT_OK = 100;
	private static final int ORDER_OK = 102;
	private static final int ORDER_OK_ALREADY = 104;
	private static final int NOT_INITIALIZED = 200;
	private static final int ORDER_FAILED = 401;

	/** Set only by a test: the code that an order answers with; 102 and 104 also give details. */
	public static int orderCode = ORDER_FAILED;

	private static Purchase instance;
	private String appId;
	private boolean initialized;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		initialized = appId != null;
		listener.onInitFinish(initialized ? INIT_OK : NOT_INITIALIZED);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		int code = initialized ? orderCode : NOT_INITIALIZED;
		HashMap<String, String> details = null;
		if (code == ORDER_OK || code == ORDER_OK_ALREADY) {
			details = new HashMap<String, String>();
			details.put("Paycode", payCode);
			details.put("OrderId", Long.toString(System.currentTimeMillis()));
		}
		listener.onBillingFinish(code, details);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "initialized";
		case ORDER_OK:
		case ORDER_OK_ALREADY:
			return "ordered";
		case NOT_INITIALIZED:
			return "not initialized";
		default:
			return "failed (" + code + ")";
		}
	}
}
