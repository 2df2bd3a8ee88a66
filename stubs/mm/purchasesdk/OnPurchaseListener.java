// Stand-in for the listener of China Mobile's MM purchase SDK: the calls that Purchase makes.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onBeforeApply();
	void onAfterApply();
	void onBeforeDownload();
	void onAfterDownload();
	void onInitFinish(int code);
	void onBillingFinish(int code, HashMap details);
	void onQueryFinish(int code, HashMap details);
}
