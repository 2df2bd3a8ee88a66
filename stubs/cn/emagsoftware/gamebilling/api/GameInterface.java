// Stand-in for China Mobile's game billing SDK. It answers unpaid: no item is activated and every
// billing fails, unless a test sets answer.
package cn.emagsoftware.gamebilling.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {
	/** Set only by a test: "success", "cancel" or "activated"; anything else answers unpaid. */
	public static String answer = "unpaid";

	private static Activity activity;
	private static String gameName;

	public interface BillingCallback {
		void onBillingSuccess();
		void onBillingFail();
		void onUserOperCancel();
	}

	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	public static void initializeApp(Activity activity, String gameName, String company, String servicePhone) {
		GameInterface.activity = activity;
		GameInterface.gameName = gameName;
	}

	public static boolean getActivateFlag(String itemIndex) {
		return "activated".equals(answer);
	}

	public static void doBilling(boolean showUI, boolean rePay, String itemIndex, BillingCallback callback) {
		if ("success".equals(answer)) {
			callback.onBillingSuccess();
		} else if ("cancel".equals(answer)) {
			callback.onUserOperCancel();
		} else {
			callback.onBillingFail();
		}
	}

	/** Asks the player on the activity given to initializeApp. */
	public static void exit(final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setTitle(gameName)
				.setMessage("Exit?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}

	/** The SDK's own music setting, which the player turns on or off in the SDK; on by default. */
	public static boolean isMusicEnabled() {
		return true;
	}
}
