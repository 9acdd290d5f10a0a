// Stand-in for MPAndroidChart's Utils: dp conversion and text measuring for the plain chart stand-in.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {
    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        // Falls back to the text size when the bounds have no height, and null or empty text gives
        // 0 here; MPAndroidChart returns the bounds height as is.
        return r.height() > 0 ? r.height() : (int) paint.getTextSize();
    }
}
