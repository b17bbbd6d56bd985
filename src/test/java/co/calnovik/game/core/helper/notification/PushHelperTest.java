/*
 * Checks PushHelper's path from a server-sent notification to a posted one. Once the config from
 * ad-config.json is handled, an alarm is scheduled. Firing that alarm's PendingIntent reaches the
 * receiver, which posts notification id 9 whose content intent opens the app's launcher activity.
 * A second test shows the receiver posts nothing for an intent carrying no notification.
 */
package co.calnovik.game.core.helper.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import co.fentenex.standin.MediationServer;
import co.fentenex.testing.TestServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPackageManager;

/** A notification that the server sends is scheduled, then posted when its alarm fires. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
    private static MediationServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start("ad-config.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theServersNotificationIsPostedWhenItsAlarmFires() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the game's launcher activity, which the notification opens
        ComponentName launcher = new ComponentName(app, "co.example.game.MainActivity");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        // The shadow package manager knows no activities by default. The launcher is registered
        // with a MAIN/LAUNCHER filter so the notification's content intent can resolve to it.
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        // The alarm is set only after the server's answer has been handled off the test thread, so
        // the test waits for it.
        TestServer.waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The trigger time is compared exactly, so the time from the fixture must reach
        // AlarmManager unchanged.
        assertEquals(1767225600000L, alarm.triggerAtTime);

        // Sending the PendingIntent delivers the broadcast. Idling the main looper then lets the
        // receiver run and post before the checks.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is looked up by id 9; under any other id this returns null and the next
        // line throws.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(9);
        assertEquals("Daily reward", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your chest is ready.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(launcher, shadowOf(notification.contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void anIntentWithoutTheNotificationPostsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent names the receiver but carries no extras, so there is nothing for it to post.
        new PushHelper().onReceive(app, new Intent(app, PushHelper.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
