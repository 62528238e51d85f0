/*
 * Rating bar that applies its theme and sets up a TunnelCache helper from the layout attributes.
 * When the helper holds a cached bitmap, measuring widens the bar to one bitmap width per star.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.jalsavik.aegissole.R;

public final class StarRatingBar extends RatingBar {
    public final TunnelCache helper;

    public StarRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        RatingBarSetup.applyTheme(this, getContext());
        this.helper = new TunnelCache(this);
        this.helper.init(attributeSet, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        Bitmap bitmap = (Bitmap) this.helper.cached;
        if (bitmap != null) {
            // Example: a 24-pixel-wide bitmap with 5 stars asks for 120 pixels, reduced to fit an
            // AT_MOST spec; the height stays as measured.
            setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * getNumStars(), i, 0), getMeasuredHeight());
        }
    }
}
