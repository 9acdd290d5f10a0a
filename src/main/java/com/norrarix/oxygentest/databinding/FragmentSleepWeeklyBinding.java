/*
 * Holds typed references to the views of the fragment_sleep_weekly layout, so callers read them as
 * fields instead of searching by id. A caller either inflates the layout through one of the
 * inflate overloads, both of which end in bind, or passes an already inflated root straight to
 * bind. bind resolves thirteen child views in a fixed order. It builds the instance only when
 * every one of them is found, and otherwise throws with the resource name of the first missing id.
 * Nothing is shared between instances, and no field changes after construction.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.MyCombinedChart;

/**
 * Every field is final and is set once in the private constructor, so a binding always points at
 * the views of the one root it was built from.
 */
public final class FragmentSleepWeeklyBinding implements ViewBinding {
    /**
     * Kept private and typed as NestedScrollView; the cast in bind needs the layout's top element
     * to be that type, or bind throws ClassCastException after all lookups succeed.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView avgScoreTV;

    @NonNull
    public final TextView avgTimeTV;

    /**
     * s0 through s6 are seven TextViews bound from layout ids of the same names, looked up in that
     * order in bind.
     */
    @NonNull
    public final TextView s0;

    @NonNull
    public final TextView s1;

    @NonNull
    public final TextView s2;

    @NonNull
    public final TextView s3;

    @NonNull
    public final TextView s4;

    @NonNull
    public final TextView s5;

    @NonNull
    public final TextView s6;

    @NonNull
    public final LinearLayout scoreLL;

    @NonNull
    public final TextView weekDayAvgTimeTV;

    @NonNull
    public final TextView weekEndAvgTimeTV;

    /**
     * Typed as MyCombinedChart, so the view found under weeklyChart must be of that class for the
     * assignment in bind to succeed.
     */
    @NonNull
    public final MyCombinedChart weeklyChart;

    /**
     * Private so that instances come only from bind, which passes each argument only after
     * checking it is not null.
     */
    private FragmentSleepWeeklyBinding(@NonNull NestedScrollView rootView, @NonNull TextView avgScoreTV,
            @NonNull TextView avgTimeTV, @NonNull TextView s0, @NonNull TextView s1, @NonNull TextView s2,
            @NonNull TextView s3, @NonNull TextView s4, @NonNull TextView s5, @NonNull TextView s6,
            @NonNull LinearLayout scoreLL, @NonNull TextView weekDayAvgTimeTV, @NonNull TextView weekEndAvgTimeTV,
            @NonNull MyCombinedChart weeklyChart) {
        this.rootView = rootView;
        this.avgScoreTV = avgScoreTV;
        this.avgTimeTV = avgTimeTV;
        this.s0 = s0;
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
        this.s5 = s5;
        this.s6 = s6;
        this.scoreLL = scoreLL;
        this.weekDayAvgTimeTV = weekDayAvgTimeTV;
        this.weekEndAvgTimeTV = weekEndAvgTimeTV;
        this.weeklyChart = weeklyChart;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSleepWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root detached, and its own layout attributes get no params
        // from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSleepWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is held back as false here so the returned view is the layout root that
        // bind needs; with true, inflate would return parent instead.
        View root = inflater.inflate(R.layout.fragment_sleep_weekly, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the inflated root and not on parent, so lookups search only this layout's
        // views even after it joins a larger tree.
        return bind(root);
    }

    /**
     * Lookups run in field order, so when several views are absent the exception names only the
     * first; for example, with both avgScoreTV and weeklyChart missing, the message names
     * avgScoreTV.
     */
    @NonNull
    public static FragmentSleepWeeklyBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.avgScoreTV;
            TextView avgScoreTV = ViewBindings.findChildViewById(rootView, id);
            if (avgScoreTV == null) {
                break missingId;
            }

            id = R.id.avgTimeTV;
            TextView avgTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (avgTimeTV == null) {
                break missingId;
            }

            id = R.id.s0;
            TextView s0 = ViewBindings.findChildViewById(rootView, id);
            if (s0 == null) {
                break missingId;
            }

            id = R.id.s1;
            TextView s1 = ViewBindings.findChildViewById(rootView, id);
            if (s1 == null) {
                break missingId;
            }

            id = R.id.s2;
            TextView s2 = ViewBindings.findChildViewById(rootView, id);
            if (s2 == null) {
                break missingId;
            }

            id = R.id.s3;
            TextView s3 = ViewBindings.findChildViewById(rootView, id);
            if (s3 == null) {
                break missingId;
            }

            id = R.id.s4;
            TextView s4 = ViewBindings.findChildViewById(rootView, id);
            if (s4 == null) {
                break missingId;
            }

            id = R.id.s5;
            TextView s5 = ViewBindings.findChildViewById(rootView, id);
            if (s5 == null) {
                break missingId;
            }

            id = R.id.s6;
            TextView s6 = ViewBindings.findChildViewById(rootView, id);
            if (s6 == null) {
                break missingId;
            }

            id = R.id.scoreLL;
            LinearLayout scoreLL = ViewBindings.findChildViewById(rootView, id);
            if (scoreLL == null) {
                break missingId;
            }

            id = R.id.weekDayAvgTimeTV;
            TextView weekDayAvgTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (weekDayAvgTimeTV == null) {
                break missingId;
            }

            id = R.id.weekEndAvgTimeTV;
            TextView weekEndAvgTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (weekEndAvgTimeTV == null) {
                break missingId;
            }

            id = R.id.weeklyChart;
            MyCombinedChart weeklyChart = ViewBindings.findChildViewById(rootView, id);
            if (weeklyChart == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups returned a view; the root cast happens here,
            // after them.
            return new FragmentSleepWeeklyBinding((NestedScrollView) rootView, avgScoreTV, avgTimeTV, s0, s1, s2, s3,
                    s4, s5, s6, scoreLL, weekDayAvgTimeTV, weekEndAvgTimeTV, weeklyChart);
        }
        // getResourceName turns the numeric id into a readable package:type/name string, such as
        // one ending in id/weeklyChart when the chart is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Reporting the layout name here makes the failure point at the missing layout entry
        // instead of a later null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
