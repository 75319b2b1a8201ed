/*
 * Posts at most one reminder notification per calendar day each time this broadcast arrives.
 * onReceive compares today's date string with the one kept in private preferences and returns
 * early when they match. Otherwise it records today, makes sure the high-importance channel exists
 * on API 26 and above, and posts a randomly chosen message that opens MainActivity when tapped.
 * The channel id string must be the same in ensureNotificationChannel and the builder. The fixed
 * notification id makes a new reminder replace any earlier one still shown.
 */
package br.com.bribeno.legislacaobrasileira;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DailyReminderReceiver extends BroadcastReceiver {

    /**
     * onReceive picks one of these ten messages by random index, so entries can be added or
     * removed with no other change.
     */
    private static final String[] REMINDER_MESSAGES = {
        "Bom dia! Que tal conferir as Resenhas Diárias de hoje?",
        "Mantenha-se atualizado! Veja as Resenhas Diárias agora.",
        "Não perca as novidades! As Resenhas Diárias estão esperando por você.",
        "Hora de se informar! Confira as Resenhas Diárias.",
        "Sua dose diária de conhecimento está pronta! Veja as Resenhas Diárias.",
        "Fique por dentro! Resenhas Diárias disponíveis.",
        "Que tal começar o dia se atualizando? Verifique as Resenhas Diárias.",
        "Novas leis e regulamentos? Descubra nas Resenhas Diárias de hoje.",
        "Informação é poder! Veja o que há de novo nas Resenhas Diárias.",
        "Um ótimo dia para aprender algo novo! Confira as Resenhas Diárias."
    };

    /**
     * On API levels below 26 there are no channels and this does nothing. Registering an id that
     * already exists creates no duplicate, so calling it on every broadcast only repeats the same
     * registration.
     */
    private void ensureNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must match the one given to NotificationCompat.Builder in onReceive, or on
            // API 26 and above the notification has no channel to appear in.
            String channelId = "daily_reminder_channel";
            NotificationChannel channel = NotificationChannelFactory.newNotificationChannel(
                    channelId,
                    "Daily Reminder",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Canal para notificações de Resenha Diária");
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("DailyReminderPrefs", Context.MODE_PRIVATE);
        String lastNotificationDate = prefs.getString("lastNotificationDate", null);
        // Dates are compared as yyyy-MM-dd strings in the device time zone. Broadcasts at 08:00
        // and 21:00 on the same day give the same string, so only the first one posts. On the
        // first run the stored value is null, which never equals a date string, so that broadcast
        // proceeds.
        String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        // Se a data da última notificação é a mesma de hoje, não faz nada
        if (todayDate.equals(lastNotificationDate)) {
            return;
        }

        // Atualiza a data da última notificação para hoje
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lastNotificationDate", todayDate);
        editor.apply();

        // On API 26 and above the channel has to exist before notify is called, so this runs
        // before the notification is built.
        ensureNotificationChannel(context);

        // nextInt(length) returns 0 to 9 here, which is always a valid index.
        String message = REMINDER_MESSAGES[new Random().nextInt(REMINDER_MESSAGES.length)];
        Intent mainIntent = new Intent(context, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP finishes the activities above it
        // instead of stacking another copy on top.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // On recent API levels a PendingIntent must declare mutability; FLAG_IMMUTABLE keeps the
        // wrapped intent from being altered when it is sent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);

        // Devices before API 26 use PRIORITY_HIGH, because they have no channel importance.
        // setAutoCancel dismisses the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "daily_reminder_channel")
                .setSmallIcon(DrawableRes.iconNotification) // Verifique se o ícone existe em res/drawable
                .setContentTitle("Resenha Diária")
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is fixed, a later reminder replaces one still in the shade instead of
        // adding a second.
        notificationManager.notify(1, builder.build());
    }
}
