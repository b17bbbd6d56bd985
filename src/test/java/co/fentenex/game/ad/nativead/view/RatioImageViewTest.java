/*
 * Inflates the native banner template and measures its RatioImageView twice. The first pass uses
 * the template's own aspect, an exact width and an open height. The second uses a fixed height
 * with ratio 0.5, set by setAspect, an exact height and an open width.
 */
package co.fentenex.game.ad.nativead.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;

import co.fentenex.game.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The template's banner image keeps its ratio on either fixed side. */
@RunWith(RobolectricTestRunner.class)
public class RatioImageViewTest {
    @Test
    public void measuresToItsRatio() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View template = LayoutInflater.from(activity).inflate(R.layout.native_banner_template, null);
        RatioImageView banner = template.findViewById(R.id.native_banner);

        // fixed_width, 0.5625 from the template: the height follows the width.
        banner.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(1080, banner.getMeasuredWidth());
        // 1080 × 0.5625 = 607.5, and the expected 608 shows the height is rounded to the nearest
        // pixel, not truncated to 607.
        assertEquals(608, banner.getMeasuredHeight());

        // fixed_height: the width follows the height.
        banner.setAspect(AspectStyle.FIXED_HEIGHT, 0.5f);
        banner.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        // 300 / 0.5 = 600, so the ratio is height over width in both modes.
        assertEquals(600, banner.getMeasuredWidth());
        assertEquals(300, banner.getMeasuredHeight());
    }
}
