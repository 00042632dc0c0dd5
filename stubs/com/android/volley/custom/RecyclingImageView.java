// Stand-in for the "volley custom" image view the shop's lists use (com.android.volley.custom,
// not part of the served Volley): an ImageView that drops its drawable when it leaves the window,
// so recycled list rows don't keep large bitmaps alive.
package com.android.volley.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }
}
