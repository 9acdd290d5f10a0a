/*
 * Wraps the item_heart_rate_workout layout in one object so callers reach its eleven named child
 * views through typed fields instead of looking them up again. A caller can inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated view
 * straight to bind. bind looks up each child by ID in a fixed order. It either builds the holder
 * or throws on the first child it cannot find, so a binding it returns never has a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.MyCombinedChart;

/**
 * Instances come only from bind, because the constructor is private. All fields are final, so a
 * binding points at the same views for its whole life.
 */
public final class ItemHeartRateWorkoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIV;

  @NonNull
  public final TextView avg;

  @NonNull
  public final TextView bmp;

  @NonNull
  public final LinearLayout chartLL;

  @NonNull
  public final ConstraintLayout itemLL;

  @NonNull
  public final TextView workoutAvgTv;

  @NonNull
  public final MyCombinedChart workoutHrLineChart;

  @NonNull
  public final View workoutLine;

  @NonNull
  public final TextView workoutTimeTV;

  @NonNull
  public final TextView workoutTitle;

  @NonNull
  public final TextView workoutTotalTimeTV;

  /**
   * Stores views that bind has already checked and does no checks of its own. Every argument must
   * therefore be non-null, which bind ensures before calling it.
   */
  private ItemHeartRateWorkoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIV,
      @NonNull TextView avg, @NonNull TextView bmp, @NonNull LinearLayout chartLL,
      @NonNull ConstraintLayout itemLL, @NonNull TextView workoutAvgTv,
      @NonNull MyCombinedChart workoutHrLineChart, @NonNull View workoutLine,
      @NonNull TextView workoutTimeTV, @NonNull TextView workoutTitle,
      @NonNull TextView workoutTotalTimeTV) {
    this.rootView = rootView;
    this.arrowIV = arrowIV;
    this.avg = avg;
    this.bmp = bmp;
    this.chartLL = chartLL;
    this.itemLL = itemLL;
    this.workoutAvgTv = workoutAvgTv;
    this.workoutHrLineChart = workoutHrLineChart;
    this.workoutLine = workoutLine;
    this.workoutTimeTV = workoutTimeTV;
    this.workoutTitle = workoutTitle;
    this.workoutTotalTimeTV = workoutTotalTimeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The typed fields below are all descendants of this LinearLayout, so adding the root to a
    // parent brings all of them along.
    return rootView;
  }

  @NonNull
  public static ItemHeartRateWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout parameters are applied to the inflated root, and false
    // leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeartRateWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The layout gets the
    // parent's layout parameters but is added by hand below, so inflate returns the layout's own
    // root, not the parent.
    View root = inflater.inflate(R.layout.item_heart_rate_workout, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeartRateWorkoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is a single exit for every failed lookup. Any break skips the constructor
    // call and goes to the code that reports the ID.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID of the view
      // that was not found. For example, if arrowIV is found but avg is not, id is R.id.avg when
      // the block exits.
      id = R.id.arrowIV;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. It
      // returns null when no child has this ID.
      ImageView arrowIV = ViewBindings.findChildViewById(rootView, id);
      if (arrowIV == null) {
        break missingId;
      }

      id = R.id.avg;
      TextView avg = ViewBindings.findChildViewById(rootView, id);
      if (avg == null) {
        break missingId;
      }

      id = R.id.bmp;
      TextView bmp = ViewBindings.findChildViewById(rootView, id);
      if (bmp == null) {
        break missingId;
      }

      id = R.id.chartLL;
      LinearLayout chartLL = ViewBindings.findChildViewById(rootView, id);
      if (chartLL == null) {
        break missingId;
      }

      id = R.id.itemLL;
      ConstraintLayout itemLL = ViewBindings.findChildViewById(rootView, id);
      if (itemLL == null) {
        break missingId;
      }

      id = R.id.workout_avg_tv;
      TextView workoutAvgTv = ViewBindings.findChildViewById(rootView, id);
      if (workoutAvgTv == null) {
        break missingId;
      }

      id = R.id.workout_hr_line_chart;
      MyCombinedChart workoutHrLineChart = ViewBindings.findChildViewById(rootView, id);
      if (workoutHrLineChart == null) {
        break missingId;
      }

      id = R.id.workout_line;
      View workoutLine = ViewBindings.findChildViewById(rootView, id);
      if (workoutLine == null) {
        break missingId;
      }

      id = R.id.workout_Time_TV;
      TextView workoutTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (workoutTimeTV == null) {
        break missingId;
      }

      id = R.id.workout_title;
      TextView workoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutTitle == null) {
        break missingId;
      }

      id = R.id.workout_Total_Time_TV;
      TextView workoutTotalTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (workoutTotalTimeTV == null) {
        break missingId;
      }

      // The cast to LinearLayout throws a ClassCastException if bind is given a root of another
      // type, even when every child was found.
      return new ItemHeartRateWorkoutBinding((LinearLayout) rootView, arrowIV, avg, bmp, chartLL,
          itemLL, workoutAvgTv, workoutHrLineChart, workoutLine, workoutTimeTV, workoutTitle,
          workoutTotalTimeTV);
    }
    // getResourceName turns the integer ID into its full resource name so the message says which
    // view is absent. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
