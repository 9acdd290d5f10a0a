package com.norrarix.oxygentest.utils.stravazpot.authenticaton.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The button that starts the Strava sign-in (activity_strava's sign_in_button).
 */
public class StravaLoginButton extends AppCompatButton {
    public StravaLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
