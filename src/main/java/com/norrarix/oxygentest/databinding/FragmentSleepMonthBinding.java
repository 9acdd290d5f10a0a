/*
 * Holds typed, non-null references to five child views of the fragment_sleep_month layout, whose
 * root is a NestedScrollView. Both inflate overloads end in bind, which looks up each ID in order
 * and creates the instance only when all are present. Otherwise it throws a NullPointerException
 * naming the first one absent.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.calendarView.MyCalendarView;

public final class FragmentSleepMonthBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView avgScoreTV;

  @NonNull
  public final TextView avgTimeTV;

  /**
   * Declared as MyCalendarView, so the view under R.id.calendarView must be that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final MyCalendarView calendarView;

  @NonNull
  public final TextView weekDayAvgTimeTV;

  @NonNull
  public final TextView weekEndAvgTimeTV;

  /**
   * Private, so bind, after rejecting nulls, is the only caller.
   */
  private FragmentSleepMonthBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView avgScoreTV, @NonNull TextView avgTimeTV,
      @NonNull MyCalendarView calendarView, @NonNull TextView weekDayAvgTimeTV,
      @NonNull TextView weekEndAvgTimeTV) {
    this.rootView = rootView;
    this.avgScoreTV = avgScoreTV;
    this.avgTimeTV = avgTimeTV;
    this.calendarView = calendarView;
    this.weekDayAvgTimeTV = weekDayAvgTimeTV;
    this.weekEndAvgTimeTV = weekEndAvgTimeTV;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the parent serves only for layout params. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sleep_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepMonthBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // Each break leaves id holding the ID whose lookup failed. For example, it holds
    // R.id.calendarView when the two text views before it were found.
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

      id = R.id.calendarView;
      MyCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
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

      // The cast requires the root passed to bind to be a NestedScrollView.
      return new FragmentSleepMonthBinding((NestedScrollView) rootView, avgScoreTV, avgTimeTV,
          calendarView, weekDayAvgTimeTV, weekEndAvgTimeTV);
    }
    // Reached only after a break. getResourceName turns id into its package-qualified name for the
    // message, such as com.norrarix.oxygentest:id/weekEndAvgTimeTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
