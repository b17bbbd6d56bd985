/*
 * Builds and shows local notifications from a NotificationResponse, either right away or at a
 * scheduled time. scheduleNotification puts the response into a broadcast PendingIntent as a
 * serializable extra and registers it with AlarmManager. When that alarm fires, onReceive reads
 * the extra back and calls makeAndPublishNotification. makeNotification makes sure the channel
 * exists, builds a notification that opens the app's launch activity when tapped, and hands it to
 * a callback. publishNotification then shows it on the main thread under the response's id.
 */
package co.calnovik.game.core.helper.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import co.calnovik.game.core.helper.ImageLoaderHelper;
import co.calnovik.game.core.model.PushInfo;
import co.calnovik.game.core.response.NotificationResponse;

import java.io.Serializable;

public class PushHelper extends BroadcastReceiver {
	/**
	 * Every notification is built on this channel id, so makeNotification registers the channel
	 * before each build. Creating a channel whose id already exists does not add a second channel.
	 */
	private static final String CHANNEL_ID = "FenteNexNotificationChannel";
	private static final String TAG = "PushHelper";
	private ImageLoaderHelper imageLoaderHelper;

	public PushHelper() {
		imageLoaderHelper = new ImageLoaderHelper();
	}

	private void createNotificationChannel(Context context) {
		// Channels exist only from API 26. On older versions the builder's channel id is ignored,
		// so returning early is enough.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
			return;
		}
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		String title = "FenteNexChannel";
		String description = "";

		int importance = NotificationManager.IMPORTANCE_DEFAULT;
		NotificationChannel channel = new NotificationChannel(
				CHANNEL_ID, title, importance);
		channel.setDescription(description);

		// Register the channel with the system
		NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
		if (notificationManager == null) {
			return;
		}
		notificationManager.createNotificationChannel(channel);
	}

	private PendingIntent makeLaunchAppNotificationIntent(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent launchIntent = pm.getLaunchIntentForPackage(
				context.getPackageName());
		// Null when the package declares no launcher activity. makeNotification then builds the
		// notification with no tap action.
		if (launchIntent == null) {
			return null;
		}
		// NEW_TASK with CLEAR_TASK starts the launch activity in a fresh task and finishes any
		// activities already in it.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return PendingIntent.getActivity(context, 0, launchIntent, 0);
	}

	public void makeAndPublishNotification(Context context, NotificationResponse notificationResponse) {
		makeNotification(context, notificationResponse.getPushInfo(), new PushCallback() {
			@Override
			public void onNotificationMade(Notification notification) {
				// The response id is the notification id, so a later response with the same id
				// replaces the notification already shown.
				publishNotification(context, notificationResponse.getId(), notification);
			}
		});
	}

	public void makeNotification(final Context context, PushInfo pushInfo, final PushCallback pushCallback) {
		// With no push info nothing is built and the callback is never called, so nothing is
		// published.
		if (pushInfo == null) {
			return;
		}
		createNotificationChannel(context);
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
		// The small icon is the app's own icon resource taken from its ApplicationInfo.
		final int iconResourceId = context.getApplicationInfo().icon;
		builder.setSmallIcon(iconResourceId);
		builder.setContentTitle(pushInfo.getTitle());
		builder.setContentText(pushInfo.getText());
		PendingIntent launchIntent = makeLaunchAppNotificationIntent(context);
		if (launchIntent != null) {
			builder.setContentIntent(launchIntent);
		}
		// Auto-cancel removes the notification once the user taps it.
		builder.setAutoCancel(true);
		// The callback runs synchronously on the calling thread, before makeNotification returns.
		pushCallback.onNotificationMade(builder.build());
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The key must match the one scheduleNotification writes. Extras of any other type are
		// ignored below.
		Serializable extra = intent.getSerializableExtra("notificationData");
		if (extra == null) {
			return;
		}
		if (!(extra instanceof NotificationResponse)) {
			return;
		}
		makeAndPublishNotification(context, (NotificationResponse) extra);
	}

	public interface PushCallback {
		void onNotificationMade(Notification notification);
	}

	public void publishNotification(Context context, int id, Notification notification) {
		final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
		// notify runs directly when already on the main thread. Otherwise it is posted to the main
		// looper, so this method may return before the notification appears.
		if (Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
			manager.notify(id, notification);
		} else {
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					manager.notify(id, notification);
				}
			});
		}
	}

	public void scheduleNotification(Context context, NotificationResponse notificationResponse) {
		Intent intent = new Intent(context, PushHelper.class);
		intent.putExtra("notificationData", notificationResponse);
		// Request code 0 with FLAG_UPDATE_CURRENT gives every scheduled notification the same
		// PendingIntent. A new call overwrites the stored extra, and the alarm set below replaces
		// any earlier one.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) {
			return;
		}

		// RTC takes wall-clock milliseconds from the publish date and does not wake the device;
		// the alarm is delivered once the device is awake.
		alarmManager.set(AlarmManager.RTC, notificationResponse.getPublishDate().getTime(), alarmIntent);
	}
}
