// Stand-in for the Tapsell SDK (not the real one): only what the Tapsell adapter and the native
// banner helper call.
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A banner that starts loading when it is built; the listener is set afterwards, so the answer is
 * posted to the main looper. Once loaded, a plain teal view with the word "Ad".
 */
public class TapsellBannerView extends TextView {
    private final String zoneId;
    private TapsellBannerViewEventListener eventListener;

    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId) {
        super(context);
        // The banner type is not kept, so every banner has the same look, while Tapsell sizes the
        // banner by it.
        this.zoneId = zoneId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer();
            }
        });
    }

    public void setEventListener(TapsellBannerViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** No ad for a zone id that starts with "nofill", else a banner. */
    private void answer() {
        if (eventListener == null)
            return;
        if (zoneId.startsWith("nofill")) {
            eventListener.onNoAdAvailable();
            return;
        }
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF00695C);
        setPadding(24, 12, 24, 12);
        eventListener.onRequestFilled();
    }
}
