/*
 * Makes an ImageView let go of its current image so the view no longer holds the drawable.
 */
package com.pridatra.cute.adview.util;

import android.widget.ImageView;

public class ImageRecycler {
    /**
     * Releases the view's bitmap by dropping its drawable. The bitmap itself is not recycled,
     * because the resource cache may still share it with other views.
     */
    public static void recycle(ImageView imageView) {
        // A null view is ignored.
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
