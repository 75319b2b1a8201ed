/*
 * Checks that starting MainActivity schedules a daily repeating alarm aimed at
 * DailyReminderReceiver, and that the receiver posts at most one reminder per day. fire delivers
 * whichever alarm is scheduled next and runs the main thread's pending work. The test fires three
 * times. The first fire posts a reminder, the second on the same day posts none, and the third
 * posts again once the stored last date has been moved back.
 */
package br.com.bribeno.legislacaobrasileira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderReceiverTest {

	/**
	 * Peeking each time picks up the alarm that is scheduled now rather than one held from an
	 * earlier fire.
	 */
	private static void fire(AlarmManager alarmManager) {
		// A repeating alarm is scheduled anew each time it fires.
		shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm());
		// Runs the broadcast's work on the main looper before the notifications are counted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dailyAlarmPostsOneReminderADay() {
		Context context = RuntimeEnvironment.getApplication();
		// The flag keeps MainActivity from redirecting to the terms screen, so its setup runs and
		// schedules the alarm.
		context.getSharedPreferences("AsLeisPrefs", Context.MODE_PRIVATE).edit().putBoolean("termsAccepted", true).commit();
		Robolectric.buildActivity(MainActivity.class).setup();

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// The pending intent names the receiver class explicitly.
		assertEquals(DailyReminderReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		fire(alarmManager);
		assertEquals(1, shadowOf(notifications).size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("daily_reminder_channel", notification.getChannelId());
		// Both the notification's channel id and the channel itself are checked, since a
		// notification posted to a missing channel is not shown on newer Android versions.
		assertNotNull(notifications.getNotificationChannel("daily_reminder_channel"));
		assertEquals("Resenha Diária", notification.extras.getString(Notification.EXTRA_TITLE));
		assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).contains("Resenhas Diárias"));
		// Tapping the reminder opens MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// Clearing the list first lets the next count show only what the next fire posts.
		notifications.cancelAll();
		fire(alarmManager);
		// On the same day the date saved by the receiver blocks a second reminder.
		assertEquals(0, shadowOf(notifications).size());

		// Moving the stored date back makes it differ from today, so the next fire posts again.
		context.getSharedPreferences("DailyReminderPrefs", Context.MODE_PRIVATE).edit().putString("lastNotificationDate", "2000-01-01").commit();
		fire(alarmManager);
		assertEquals(1, shadowOf(notifications).size());
	}
}
