/*
 * Drives the whole reminder path. PopCapPushNotification schedules an alarm, and the test replays
 * the alarm's saved intent into PopCapPushNotificationService. It then opens LoaderActivity with
 * the posted notification's content intent and asks the reminder whether the game started from it
 * and with a reward.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.popcap.util.PopCapPushNotificationService;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PopCapPushNotificationTest {
	/**
	 * Parsed in the default time zone both by the service and by the check in remind, so the check
	 * holds in any zone.
	 */
	private static final String DATE = "2027-01-02 08:30:00";
	private final PopCapPushNotification reminder = new PopCapPushNotification();
	private ShadowAlarmManager alarms;

	@Before
	public void start() {
		LoaderActivity activity = Robolectric.setupActivity(LoaderActivity.class);
		// The shadow records alarms, so the test reads them back and fires them by hand.
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	/** The alarm goes off, the service posts the reminder, and the player taps it. */
	private Notification remind(int nReserveNumber) throws Exception {
		// Set first; the service later reads this text from preferences as the notification text.
		assertEquals(0, reminder.UpdateUserLastOpt("planted 3 sunflowers"));
		assertEquals(0, reminder.PopCapNotificationStart(nReserveNumber, DATE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The trigger time must equal the date parsed with the pattern and locale the service
		// uses, in epoch milliseconds.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(DATE).getTime(), alarm.triggerAtTime);
		// The intent inside the PendingIntent carries the activity class name, the date and the
		// reserve number as extras.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		// startCommand runs onStartCommand, which posts the notification and then calls stopSelf.
		ServiceController<PopCapPushNotificationService> service =
				Robolectric.buildService(PopCapPushNotificationService.class, fired).create().startCommand(0, 1);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		NotificationManager notifications = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
		// The service posts under id 1, so this is the reminder just built.
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		// Opening LoaderActivity with the tapped intent is the step after which the reminder
		// reports a start from the notification.
		Robolectric.buildActivity(LoaderActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
		return notification;
	}

	@Test
	public void reminderWithRewardOpensTheGameWithIt() throws Exception {
		// Reserve number 2 is above 0, so the service adds it as the reward extra "2".
		Notification notification = remind(2);
		// The title is the application label loaded from its ApplicationInfo.
		assertEquals("Engine Extensions", shadowOf(notification).getContentTitle());
		assertEquals("planted 3 sunflowers", shadowOf(notification).getContentText());
		assertEquals(1, reminder.IsStartFromNotificationService());
		assertEquals(1, reminder.HasRward());
	}

	@Test
	public void reminderWithoutRewardOpensTheGameWithNone() throws Exception {
		// With reserve number 0 the service adds no reward extra, though the date extra is still
		// there.
		remind(0);
		assertEquals(1, reminder.IsStartFromNotificationService());
		assertEquals(0, reminder.HasRward());
	}

	@Test
	public void plainLaunchIsNotFromTheReminder() {
		// Only the launch in start ran, with no notification intent, so both answer 0.
		assertEquals(0, reminder.IsStartFromNotificationService());
		assertEquals(0, reminder.HasRward());
	}

	@Test
	public void dateThatDoesNotParseSchedulesNothing() {
		// "tomorrow" fails to parse, so StartService logs and returns before setting an alarm, yet
		// the call still returns 0.
		assertEquals(0, reminder.PopCapNotificationStart(1, "tomorrow"));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
