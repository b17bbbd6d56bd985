/*
 * Forces its measured size to a fixed ratio, where the ratio is height divided by width, read from
 * XML attributes or set through setAspect. The aspect style picks which dimension comes from the
 * parent's measure spec and which is derived from it. Both results are passed to the superclass as
 * EXACTLY specs.
 */
package co.fentenex.game.ad.nativead.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import co.fentenex.game.ad.R;

import ir.tapsell.sdk.NoProguard;

/**
 * An image view which always remains at the aspect ratio
 * specified by a given ratio. One of its dimensions is match_parent
 * and the other one is defined according to the given ratio and match_parent dimension.
 */
public class RatioImageView extends AppCompatImageView implements NoProguard {

    /**
     * Height over width. The default 9/16 turns a width of 1080 into a height of 607.5, rounded to
     * 608.
     */
    private float aspectRatio = 9f / 16f;
    private AspectStyle aspectStyle = AspectStyle.FIXED_WIDTH;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView, 0, 0);
            try {
                // An unknown style id falls back to FIXED_WIDTH, and missing attributes use the
                // same defaults as the fields.
                aspectStyle = AspectStyle.fromId(a.getInt(R.styleable.RatioImageView_aspect_style, 0));
                aspectRatio = a.getFloat(R.styleable.RatioImageView_aspect_ratio, 9f / 16f);
            } finally {
                a.recycle();
            }
        }
    }

    public void setAspect(AspectStyle aspectStyle, float aspectRatio) {
        this.aspectStyle = aspectStyle;
        this.aspectRatio = aspectRatio;
        // Requests a new layout so that the new ratio applies on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes of the incoming specs are read, not their modes. In this branch the
        // height is round(ratio × width).
        if (this.aspectStyle == AspectStyle.FIXED_WIDTH) {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = Math.round(aspectRatio * widthSize);
            int width = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
            int height = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
            super.onMeasure(width, height);
        } else {
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // The width is round(height ÷ ratio): a height of 608 at 9/16 gives 1080.9, which
            // rounds to 1081.
            int widthSize = Math.round(heightSize / aspectRatio);
            int width = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
            int height = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
            super.onMeasure(width, height);
        }
    }
}
