// Stand-in for the Tapsell SDK (not the real one): only what the Tapsell adapter and the native
// banner helper call.
package ir.tapsell.sdk.nativeads;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.UUID;

/**
 * Native banners: getAd fills any zone, except one whose id starts with "nofill". An ad's content
 * comes from its ids: the title "Ad " + ad id, the description "Zone " + zone id, and a plain teal
 * logo and banner image.
 */
public class TapsellNativeBannerManager {

    /** Answers at once, with a new ad id or no ad. */
    public static void getAd(Context context, String zoneId, TapsellNativeBannerAdLoadListener listener) {
        // Tapsell fetches the ad over the network and calls the listener later, not before
        // returning.
        if (zoneId.startsWith("nofill"))
            listener.onNoAdAvailable();
        else
            listener.onRequestFilled(UUID.randomUUID().toString());
    }

    /** Fills the template's views with the ad and puts the template in its parent view. */
    public static void bindAd(Activity activity, TapsellNativeBannerViewManager manager, String adId, String zoneId) {
        // The CTA button, sponsored and clickable view ids are never read, so nothing bound here
        // responds to clicks, while Tapsell makes the ad's views open it.
        Builder builder = manager.builder;
        setText(manager.view, builder.titleId, "Ad " + adId);
        setText(manager.view, builder.descriptionId, "Zone " + zoneId);
        setImage(manager.view, builder.logoId);
        setImage(manager.view, builder.bannerId);
        if (builder.parentView != null) {
            builder.parentView.removeAllViews();
            builder.parentView.addView(manager.view);
        }
    }

    private static void setText(View template, int id, String text) {
        View view = template.findViewById(id);
        if (view instanceof TextView)
            ((TextView) view).setText(text);
    }

    private static void setImage(View template, int id) {
        View view = template.findViewById(id);
        if (view instanceof ImageView)
            ((ImageView) view).setImageDrawable(new ColorDrawable(0xFF00695C));
    }

    public static class Builder {
        int contentViewTemplate;
        int appInstallationViewTemplate;
        int titleId;
        int descriptionId;
        int logoId;
        int bannerId;
        int ctaButtonId;
        int sponsoredId;
        int clickableViewId;
        ViewGroup parentView;

        public Builder setContentViewTemplate(int layoutId) {
            contentViewTemplate = layoutId;
            return this;
        }

        public Builder setAppInstallationViewTemplate(int layoutId) {
            appInstallationViewTemplate = layoutId;
            return this;
        }

        public Builder setTitleId(int id) {
            titleId = id;
            return this;
        }

        public Builder setDescriptionId(int id) {
            descriptionId = id;
            return this;
        }

        public Builder setLogoId(int id) {
            logoId = id;
            return this;
        }

        public Builder setBannerId(int id) {
            bannerId = id;
            return this;
        }

        public Builder setCTAButtonId(int id) {
            ctaButtonId = id;
            return this;
        }

        public Builder setSponsoredId(int id) {
            sponsoredId = id;
            return this;
        }

        public Builder setClickableViewId(int id) {
            clickableViewId = id;
            return this;
        }

        public Builder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        /** Inflates the content template, or the app installation one when no content one is set. */
        public TapsellNativeBannerViewManager inflateTemplate(Context context) {
            // Tapsell picks the template by the type of the ad it got, and this picks it only by
            // which template was set.
            int template = contentViewTemplate != 0 ? contentViewTemplate : appInstallationViewTemplate;
            View view = LayoutInflater.from(context).inflate(template, parentView, false);
            return new TapsellNativeBannerViewManager(this, view);
        }
    }
}
