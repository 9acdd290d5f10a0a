/*
 * Binds the fragment_s_p_o2_month layout. Both inflate methods build the tree and add it to a
 * parent only on request. bind then finds three child views by id, in the order avgAwakeTV,
 * avgSleepTV, calendarView, and wraps them together with the NestedScrollView root. The first id
 * with no view stops the search with a NullPointerException naming it, so a returned object always
 * has every field set.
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

public final class FragmentSPO2MonthBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView avgAwakeTV;

  @NonNull
  public final TextView avgSleepTV;

  /**
   * The lookup result is cast to MyCalendarView, so a view of another type under calendarView
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final MyCalendarView calendarView;

  private FragmentSPO2MonthBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView avgAwakeTV, @NonNull TextView avgSleepTV,
      @NonNull MyCalendarView calendarView) {
    this.rootView = rootView;
    this.avgAwakeTV = avgAwakeTV;
    this.avgSleepTV = avgSleepTV;
    this.calendarView = calendarView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSPO2MonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSPO2MonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters only; attaching happens below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_s_p_o2_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSPO2MonthBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Example: if avgAwakeTV and avgSleepTV exist but calendarView does not, the block exits with
    // id equal to R.id.calendarView, and that name appears in the exception.
    missingId: {
      id = R.id.avgAwakeTV;
      TextView avgAwakeTV = ViewBindings.findChildViewById(rootView, id);
      if (avgAwakeTV == null) {
        break missingId;
      }

      id = R.id.avgSleepTV;
      TextView avgSleepTV = ViewBindings.findChildViewById(rootView, id);
      if (avgSleepTV == null) {
        break missingId;
      }

      id = R.id.calendarView;
      MyCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException after all
      // three lookups succeed.
      return new FragmentSPO2MonthBinding((NestedScrollView) rootView, avgAwakeTV, avgSleepTV,
          calendarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
