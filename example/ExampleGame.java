/*
 * Runs one game session end to end under Robolectric, in the order a Unity host would drive it. A
 * local MediationServer is started once for the class from example/example-config.json. Its
 * address goes into the fentenex.server property before the application exists, so the core's
 * first config request reaches it. The test then waits for an alarm to be scheduled and
 * initializes the Unity bridge. It then requests and shows ads, cycles a banner, loads and binds a
 * native banner, and fires the alarm. Last, it prints the notifications, Unity messages and server
 * requests that were recorded.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.calnovik.game.core.FenteNex;
import co.fentenex.game.ad.FenteNexAdUnity;
import co.fentenex.game.ad.R;
import co.fentenex.game.ad.listener.NativeListener;
import co.fentenex.game.ad.nativead.NativeBannerAd;
import co.fentenex.game.ad.nativead.TapsellNativeHelper;
import co.fentenex.game.ad.provider.model.AdUnit;
import co.fentenex.standin.MediationServer;

import com.unity3d.player.UnityPlayer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The host's part, the way a Unity game drives the SDK: the stand-in server serves
 * example-config.json, the app starts (AbrApplication starts the core), then Unity's calls.
 * Run with: mvn -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    /**
     * Shared by every test of the class; created in startServer and stopped in stopServer.
     */
    private static MediationServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The path is relative, so it is resolved against the working directory, which is the
        // project root when run through Maven.
        server = MediationServer.start(new File("example/example-config.json"));
        // FenteNex.getServerAddress reads this property at each use. Robolectric creates the
        // application for play only after @BeforeClass, so AbrApplication.onCreate, FenteNex.start
        // and requestConfig already see this address.
        System.setProperty("fentenex.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void play() throws Exception {
        // Robolectric created this application before the test method, so its onCreate, and with
        // it the core's start and the config request, has already run.
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The config answer arrives on the HTTP client's thread, so this polls until some alarm
        // has been scheduled before driving the game.
        waitUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);

        // setup takes the activity through create, start and resume before it is handed to the
        // Unity bridge.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any FenteNexAdUnity call, as a Unity host's player would have it.
        UnityPlayer.currentActivity = activity;
        FenteNexAdUnity.initialize();

        // Each zone is requested before it is shown; the rewarded zone below is shown twice after
        // a single request.
        FenteNexAdUnity.requestAd("level-end-interstitial");
        FenteNexAdUnity.showAd("level-end-interstitial");
        FenteNexAdUnity.requestAd("extra-life-rewarded");
        FenteNexAdUnity.showAd("extra-life-rewarded");
        FenteNexAdUnity.showAd("extra-life-rewarded");

        FenteNexAdUnity.showBannerAd("menu-banner", 1, 2, 5);
        FenteNexAdUnity.hideBanner();
        FenteNexAdUnity.displayBanner();

        FrameLayout nativeParent = new FrameLayout(activity);
        // A one-element array lets the anonymous listener store the loaded unit for this method to
        // read, since captured locals must be effectively final.
        final AdUnit[] loaded = new AdUnit[1];
        TapsellNativeHelper.loadNativeBanner(activity, "shop-native", new NativeListener() {
            @Override
            public void onStateChanged(AdUnit adUnit) {
                loaded[0] = adUnit;
            }

            @Override
            public void onError(int code) {
                System.out.println("native banner error " + code);
            }

            @Override
            public void onNoAdAvailable() {
                System.out.println("no native banner");
            }

            @Override
            public void onNoNetwork() {
                System.out.println("no network");
            }
        });
        // setParentView names nativeParent, which is where the title view is looked up once the
        // banner is bound.
        NativeBannerAd nativeBanner = new TapsellNativeHelper.NativeBannerBuilder()
                .setContentTemplate(R.layout.native_banner_template)
                .setTitleId(R.id.native_title)
                .setDescriptionId(R.id.native_description)
                .setLogoId(R.id.native_logo)
                .setBannerId(R.id.native_banner)
                .setCtaButtonId(R.id.native_cta)
                .setSponsoredId(R.id.native_sponsored)
                .setParentView(nativeParent)
                .build(activity);
        // loaded[0] holds whatever onStateChanged had stored by this point, and stays null if no
        // state change has been reported.
        TapsellNativeHelper.bindNativeBanner(activity, nativeBanner, loaded[0]);
        TextView title = nativeParent.findViewById(R.id.native_title);
        System.out.println("Native banner title: " + title.getText());

        // Sends the scheduled alarm's PendingIntent now rather than at its time. Idling the main
        // looper then lets the queued delivery run, so any notification it posts shows up in the
        // list below.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("Notification posted: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        }

        // ad logs and analytics events go out asynchronously: give them a moment to arrive
        Thread.sleep(1000);
        System.out.println("Unity received:");
        // Locked while iterating so that entries added from other threads cannot change the list
        // mid-loop. Each entry is printed as its second element followed by its third in
        // parentheses.
        synchronized (UnityPlayer.messages) {
            for (String[] message : UnityPlayer.messages) {
                System.out.println("  " + message[1] + "(" + message[2] + ")");
            }
        }
        System.out.println("The server received:");
        for (MediationServer.Request request : server.requests()) {
            System.out.println("  " + request.method + " " + request.path + " " + request.body);
        }
    }

    /**
     * Returns after at most 100 checks, about 5 seconds of 50 ms sleeps, whether or not the
     * condition has become true; the caller does not learn which.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }
}
