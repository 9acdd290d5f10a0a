// Stand-in for ElevationImageView (com.qhutch.elevationimageview): an ImageView; the stand-in
// draws the image only, without the shadow.
package com.qhutch.elevationimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ElevationImageView extends ImageView {
    public ElevationImageView(Context context) {
        super(context);
    }

    public ElevationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElevationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
