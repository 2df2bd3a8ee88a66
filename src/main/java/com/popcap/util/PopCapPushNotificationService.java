package com.popcap.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The local reminder. Instance() is the object that the game talks to; the alarm that StartService
 * sets starts this service, which posts the notification that opens the owning activity.
 */
public class PopCapPushNotificationService extends Service {
	private static final String TAG = "PopCapPushNotification";
	private static final String PREFS = "PopCapPushNotification";
	private static final String LAST_OPT = "lastOpt";
	private static final String EXTRA_ACTIVITY = "activity";
	private static final String EXTRA_RESERVE = "reserveNumber";

	private static PopCapPushNotificationService instance;
	private Activity ownActivity;
	private String userLastOpt;

	public static PopCapPushNotificationService Instance() {
		if (instance == null) {
			instance = new PopCapPushNotificationService();
		}
		return instance;
	}

	/** The extra that carries the reminder's date into the opened activity. */
	public static String getSrvkey() {
		return "notificationDate";
	}

	/** The extra that carries the reward, when the reminder holds one. */
	public static String getSrvRwdKey() {
		return "notificationReward";
	}

	public void SetOwnActivity(Activity activity) {
		ownActivity = activity;
		saveUserLastOpt();
	}

	/** Kept until an activity is known, then saved where the service reads it. */
	public void SetUserLastOpt(String lastOpt) {
		userLastOpt = lastOpt;
		saveUserLastOpt();
	}

	private void saveUserLastOpt() {
		if (ownActivity != null && userLastOpt != null) {
			ownActivity.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(LAST_OPT, userLastOpt).commit();
		}
	}

	/** Sets an alarm at szDate, local time "yyyy-MM-dd HH:mm:ss", that starts this service. */
	public void StartService(int nReserveNumber, String szDate) {
		long when;
		try {
			when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(szDate).getTime();
		} catch (ParseException e) {
			Log.e(TAG, "no reminder, the date does not parse: " + szDate);
			return;
		}
		Intent intent = new Intent(ownActivity, PopCapPushNotificationService.class)
				.putExtra(EXTRA_ACTIVITY, ownActivity.getClass().getName())
				.putExtra(getSrvkey(), szDate)
				.putExtra(EXTRA_RESERVE, nReserveNumber);
		PendingIntent operation = PendingIntent.getService(ownActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		((AlarmManager) ownActivity.getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, when, operation);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent open = new Intent().setClassName(this, intent.getStringExtra(EXTRA_ACTIVITY))
				.putExtra(getSrvkey(), intent.getStringExtra(getSrvkey()))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int reserveNumber = intent.getIntExtra(EXTRA_RESERVE, 0);
		if (reserveNumber > 0) {
			open.putExtra(getSrvRwdKey(), String.valueOf(reserveNumber));
		}
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
				.setContentText(getSharedPreferences(PREFS, MODE_PRIVATE).getString(LAST_OPT, ""))
				.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true)
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, notification);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
