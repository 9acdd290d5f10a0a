// Stand-in for WheelView's WheelUtils (com.wx.wheelview.util): dp to pixel conversion.
package com.wx.wheelview.util;

import android.content.Context;

public final class WheelUtils {
    private WheelUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
