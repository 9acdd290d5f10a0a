/*
 * Gives typed references to the eleven required views of R.layout.fragment_sleep_depth, whose root
 * must be a NestedScrollView. Callers either inflate the layout through one of the two inflate
 * overloads or pass an existing tree to bind. bind looks up each ID in declaration order,
 * assigning id before each attempt. It builds the binding only when all eleven views are found;
 * otherwise it throws a NullPointerException naming the first ID it could not find.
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
 * Instances come only from bind, through the private constructor, so every public field is
 * non-null on any instance a caller receives.
 */
public final class FragmentSleepDepthBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView arrowIV;

    @NonNull
    public final TextView deepPercent;

    @NonNull
    public final TextView deepTime;

    @NonNull
    public final TextView distanceTV;

    @NonNull
    public final LinearLayout l1;

    @NonNull
    public final TextView lightPercent;

    @NonNull
    public final TextView lightTime;

    @NonNull
    public final ImageView scoreIV;

    @NonNull
    public final TextView scoreTV;

    @NonNull
    public final TextView t1;

    @NonNull
    public final TextView t2;

    /**
     * Stores the already-checked views in the order bind supplies them; adding a view means
     * keeping this list, the fields and the call in bind in the same order.
     */
    private FragmentSleepDepthBinding(@NonNull NestedScrollView rootView, @NonNull ImageView arrowIV,
                                      @NonNull TextView deepPercent, @NonNull TextView deepTime,
                                      @NonNull TextView distanceTV, @NonNull LinearLayout l1,
                                      @NonNull TextView lightPercent, @NonNull TextView lightTime,
                                      @NonNull ImageView scoreIV, @NonNull TextView scoreTV,
                                      @NonNull TextView t1, @NonNull TextView t2) {
        this.rootView = rootView;
        this.arrowIV = arrowIV;
        this.deepPercent = deepPercent;
        this.deepTime = deepTime;
        this.distanceTV = distanceTV;
        this.l1 = l1;
        this.lightPercent = lightPercent;
        this.lightTime = lightTime;
        this.scoreIV = scoreIV;
        this.scoreTV = scoreTV;
        this.t1 = t1;
        this.t2 = t2;
    }

    /**
     * Narrows the return type to NestedScrollView, so callers need no cast to scroll.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSleepDepthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSleepDepthBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false gives the root its layout parameters, yet
        // keeps the layout root as the return value that bind needs.
        View root = inflater.inflate(R.layout.fragment_sleep_depth, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSleepDepthBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // A successful pass returns from inside the labeled block, so the throw after it is
        // reached only through a break.
        missingId: {
            id = R.id.arrowIV;
            ImageView arrowIV = ViewBindings.findChildViewById(rootView, id);
            if (arrowIV == null) {
                break missingId;
            }

            // The lookup is typed by the local's declaration, so a view of another class under
            // deep_percent throws a ClassCastException rather than the missing-view error.
            id = R.id.deep_percent;
            TextView deepPercent = ViewBindings.findChildViewById(rootView, id);
            if (deepPercent == null) {
                break missingId;
            }

            id = R.id.deep_time;
            TextView deepTime = ViewBindings.findChildViewById(rootView, id);
            if (deepTime == null) {
                break missingId;
            }

            id = R.id.distanceTV;
            TextView distanceTV = ViewBindings.findChildViewById(rootView, id);
            if (distanceTV == null) {
                break missingId;
            }

            id = R.id.l1;
            LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
            if (l1 == null) {
                break missingId;
            }

            id = R.id.light_percent;
            TextView lightPercent = ViewBindings.findChildViewById(rootView, id);
            if (lightPercent == null) {
                break missingId;
            }

            id = R.id.light_time;
            TextView lightTime = ViewBindings.findChildViewById(rootView, id);
            if (lightTime == null) {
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

            id = R.id.t2;
            TextView t2 = ViewBindings.findChildViewById(rootView, id);
            if (t2 == null) {
                break missingId;
            }

            // The cast happens last, so a root that is not a NestedScrollView fails with a
            // ClassCastException only after all eleven children are found.
            return new FragmentSleepDepthBinding((NestedScrollView) rootView, arrowIV, deepPercent,
                    deepTime, distanceTV, l1, lightPercent, lightTime, scoreIV, scoreTV, t1, t2);
        }
        // The message carries the full resource name of the failing lookup, e.g.
        // "com.norrarix.oxygentest:id/t2".
        String missingId = rootView.getResources().getResourceName(id);
        // If both deep_time and t2 are absent, deep_time is looked up first, so it alone appears
        // in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
