package br.com.bribeno.legislacaobrasileira;

import android.app.NotificationChannel;

/* Creates notification channels; only valid on API 26 and above. */
public abstract class NotificationChannelFactory {
	public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
		return new NotificationChannel(id, name, importance);
	}
}
