package com.libs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shimmer library's layout under this app's package, so layouts can name it as
 * com.libs.ShimmerFrameLayout.
 */
public class ShimmerFrameLayout extends com.facebook.shimmer.ShimmerFrameLayout {

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
