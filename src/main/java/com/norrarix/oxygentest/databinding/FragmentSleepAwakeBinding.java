/*
 * Gives typed references to the ten required views of R.layout.fragment_sleep_awake, whose root
 * must be a NestedScrollView. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to a parent by hand, and then call bind. bind looks up each ID in declaration
 * order and returns a complete binding, or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

/**
 * The constructor is private, so instances exist only after bind has found every view.
 */
public final class FragmentSleepAwakeBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout addLV;

    @NonNull
    public final ImageView arrowIV;

    /**
     * Held as a plain View, so a caller needs a cast to use anything beyond View methods.
     */
    @NonNull
    public final View awakeLine;

    @NonNull
    public final TextView awakePercent;

    @NonNull
    public final TextView awakeTime;

    @NonNull
    public final TextView awakeTimes;

    @NonNull
    public final LinearLayout l1;

    @NonNull
    public final ImageView scoreIV;

    @NonNull
    public final TextView scoreTV;

    @NonNull
    public final TextView t1;

    /**
     * Takes the views in the same order bind passes them and checks none of them, because bind has
     * already rejected nulls.
     */
    private FragmentSleepAwakeBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout addLV,
                                      @NonNull ImageView arrowIV, @NonNull View awakeLine,
                                      @NonNull TextView awakePercent, @NonNull TextView awakeTime,
                                      @NonNull TextView awakeTimes, @NonNull LinearLayout l1,
                                      @NonNull ImageView scoreIV, @NonNull TextView scoreTV,
                                      @NonNull TextView t1) {
        this.rootView = rootView;
        this.addLV = addLV;
        this.arrowIV = arrowIV;
        this.awakeLine = awakeLine;
        this.awakePercent = awakePercent;
        this.awakeTime = awakeTime;
        this.awakeTimes = awakeTimes;
        this.l1 = l1;
        this.scoreIV = scoreIV;
        this.scoreTV = scoreTV;
        this.t1 = t1;
    }

    /**
     * Returns the NestedScrollView type rather than View, so scroll methods are available
     * directly.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSleepAwakeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSleepAwakeBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root and not the parent;
        // the parent still provides layout parameters.
        View root = inflater.inflate(R.layout.fragment_sleep_awake, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSleepAwakeBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Reaching the end of the block returns; every break falls through to the throw, with id
        // still set to the lookup that failed.
        missingId: {
            id = R.id.addLV;
            LinearLayout addLV = ViewBindings.findChildViewById(rootView, id);
            if (addLV == null) {
                break missingId;
            }

            id = R.id.arrowIV;
            ImageView arrowIV = ViewBindings.findChildViewById(rootView, id);
            if (arrowIV == null) {
                break missingId;
            }

            id = R.id.awakeLine;
            View awakeLine = ViewBindings.findChildViewById(rootView, id);
            if (awakeLine == null) {
                break missingId;
            }

            // From here the IDs are snake_case while the fields are camelCase, e.g. awake_percent
            // fills awakePercent.
            id = R.id.awake_percent;
            TextView awakePercent = ViewBindings.findChildViewById(rootView, id);
            if (awakePercent == null) {
                break missingId;
            }

            id = R.id.awake_time;
            TextView awakeTime = ViewBindings.findChildViewById(rootView, id);
            if (awakeTime == null) {
                break missingId;
            }

            id = R.id.awake_times;
            TextView awakeTimes = ViewBindings.findChildViewById(rootView, id);
            if (awakeTimes == null) {
                break missingId;
            }

            id = R.id.l1;
            LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
            if (l1 == null) {
                break missingId;
            }

            id = R.id.scoreIV;
            ImageView scoreIV = ViewBindings.findChildViewById(rootView, id);
            if (scoreIV == null) {
                break missingId;
            }

            id = R.id.scoreTV;
            TextView scoreTV = ViewBindings.findChildViewById(rootView, id);
            if (scoreTV == null) {
                break missingId;
            }

            id = R.id.t1;
            TextView t1 = ViewBindings.findChildViewById(rootView, id);
            if (t1 == null) {
                break missingId;
            }

            // The cast runs only after all ten lookups succeed, and it throws a ClassCastException
            // if the root is not a NestedScrollView.
            return new FragmentSleepAwakeBinding((NestedScrollView) rootView, addLV, arrowIV,
                    awakeLine, awakePercent, awakeTime, awakeTimes, l1, scoreIV, scoreTV, t1);
        }
        // Named from the ID of the lookup that failed, e.g. "com.norrarix.oxygentest:id/scoreTV".
        String missingId = rootView.getResources().getResourceName(id);
        // With both arrowIV and t1 missing, arrowIV is checked first and is the only ID reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
