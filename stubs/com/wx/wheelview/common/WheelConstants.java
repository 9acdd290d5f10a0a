// Stand-in for WheelView's WheelConstants (com.wx.wheelview.common): the constants the app uses.
package com.wx.wheelview.common;

import android.graphics.Color;

public final class WheelConstants {
    /** The colour of a dialog wheel's extra text. */
    public static final int DIALOG_WHEEL_COLOR = Color.rgb(0x9b, 0x9b, 0x9b);

    private WheelConstants() {
    }
}
