/*
 * Gives typed access to the views of the fragment_heart_rate_day layout, whose root is a
 * NestedScrollView holding text views, icons, a checkbox, layouts and two MyCombinedChart charts.
 * Either inflate overload builds the tree and passes its root to bind. bind resolves 32
 * descendants by id one after another, calls the private constructor only when every one is
 * present, and otherwise throws naming the first missing id. The root is stored twice, as rootView
 * and as scrollView, so both fields point at one object. Once built, an instance's fields never
 * change.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.MyCombinedChart;

public final class FragmentHeartRateDayBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object held in scrollView, since bind casts the same
   * rootView for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView arrowIV;

  @NonNull
  public final TextView avgTitle;

  @NonNull
  public final TextView bmp;

  @NonNull
  public final TextView daytimeAvgTv;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final CheckBox favoriteStarCB;

  @NonNull
  public final ImageView heartIcon;

  @NonNull
  public final TextView heartLevel;

  /**
   * Held as a plain View, so a widget of any class with this id binds, and callers get only View
   * members through it.
   */
  @NonNull
  public final View heartLine;

  @NonNull
  public final View heartTvLine;

  /**
   * hrChart and sleepHrLineChart share the MyCombinedChart type but come from different ids, so
   * they are separate views found separately in bind.
   */
  @NonNull
  public final MyCombinedChart hrChart;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView maxBpm;

  @NonNull
  public final TextView maxHrTv;

  @NonNull
  public final TextView maxTitle;

  @NonNull
  public final TextView min;

  @NonNull
  public final TextView minBpm;

  @NonNull
  public final TextView minHrTv;

  @NonNull
  public final TextView minTitle;

  @NonNull
  public final TextView paceTV;

  @NonNull
  public final TextView restingTv;

  /**
   * Not looked up by id. It is the root cast to NestedScrollView, because findChildViewById
   * searches only descendants and would never match the root itself.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView sleepAvgTv;

  @NonNull
  public final LinearLayout sleepChartLL;

  @NonNull
  public final MyCombinedChart sleepHrLineChart;

  @NonNull
  public final TextView sleepHrTv;

  @NonNull
  public final ConstraintLayout sleepItem;

  @NonNull
  public final LinearLayout sleepLl;

  @NonNull
  public final TextView sleepTimeTV;

  /**
   * Field names are the layout ids in camel case; for example, sleep_Total_Time_TV becomes
   * sleepTotalTimeTV. Search the layout XML by the underscored id.
   */
  @NonNull
  public final TextView sleepTotalTimeTV;

  @NonNull
  public final View workoutLine;

  @NonNull
  public final LinearLayout workoutLl;

  @NonNull
  public final TextView workoutTitle;

  /**
   * Takes 34 views by position. Many share the TextView type, so swapping two arguments still
   * compiles but binds text to the wrong widget.
   */
  private FragmentHeartRateDayBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView arrowIV, @NonNull TextView avgTitle, @NonNull TextView bmp,
      @NonNull TextView daytimeAvgTv, @NonNull TextView descriptionTV,
      @NonNull CheckBox favoriteStarCB, @NonNull ImageView heartIcon,
      @NonNull TextView heartLevel, @NonNull View heartLine, @NonNull View heartTvLine,
      @NonNull MyCombinedChart hrChart, @NonNull TextView max, @NonNull TextView maxBpm,
      @NonNull TextView maxHrTv, @NonNull TextView maxTitle, @NonNull TextView min,
      @NonNull TextView minBpm, @NonNull TextView minHrTv, @NonNull TextView minTitle,
      @NonNull TextView paceTV, @NonNull TextView restingTv, @NonNull NestedScrollView scrollView,
      @NonNull TextView sleepAvgTv, @NonNull LinearLayout sleepChartLL,
      @NonNull MyCombinedChart sleepHrLineChart, @NonNull TextView sleepHrTv,
      @NonNull ConstraintLayout sleepItem, @NonNull LinearLayout sleepLl,
      @NonNull TextView sleepTimeTV, @NonNull TextView sleepTotalTimeTV,
      @NonNull View workoutLine, @NonNull LinearLayout workoutLl,
      @NonNull TextView workoutTitle) {
    // Plain assignments with no checks. Non-null holds because bind passes only views it has
    // already null-checked, plus the cast root.
    this.rootView = rootView;
    this.arrowIV = arrowIV;
    this.avgTitle = avgTitle;
    this.bmp = bmp;
    this.daytimeAvgTv = daytimeAvgTv;
    this.descriptionTV = descriptionTV;
    this.favoriteStarCB = favoriteStarCB;
    this.heartIcon = heartIcon;
    this.heartLevel = heartLevel;
    this.heartLine = heartLine;
    this.heartTvLine = heartTvLine;
    this.hrChart = hrChart;
    this.max = max;
    this.maxBpm = maxBpm;
    this.maxHrTv = maxHrTv;
    this.maxTitle = maxTitle;
    this.min = min;
    this.minBpm = minBpm;
    this.minHrTv = minHrTv;
    this.minTitle = minTitle;
    this.paceTV = paceTV;
    this.restingTv = restingTv;
    this.scrollView = scrollView;
    this.sleepAvgTv = sleepAvgTv;
    this.sleepChartLL = sleepChartLL;
    this.sleepHrLineChart = sleepHrLineChart;
    this.sleepHrTv = sleepHrTv;
    this.sleepItem = sleepItem;
    this.sleepLl = sleepLl;
    this.sleepTimeTV = sleepTimeTV;
    this.sleepTotalTimeTV = sleepTotalTimeTV;
    this.workoutLine = workoutLine;
    this.workoutLl = workoutLl;
    this.workoutTitle = workoutTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the narrower NestedScrollView type, so callers need no cast to reach scroll-specific
    // members.
    return rootView;
  }

  @NonNull
  public static FragmentHeartRateDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root produce no LayoutParams until the
    // caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeartRateDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for LayoutParams and attaching is always off, so inflate returns the
    // layout root itself, which bind needs, rather than parent. Attaching with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_heart_rate_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind's exception propagates, and when attachToParent is true the root
    // has already been added to parent by then.
    return bind(root);
  }

  @NonNull
  public static FragmentHeartRateDayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so a break carries the id that failed. For
    // example, if only resting_tv were absent, the twenty lookups before it succeed, id is
    // R.id.resting_tv, and the eleven lookups after it never run.
    missingId: {
      id = R.id.arrowIV;
      ImageView arrowIV = ViewBindings.findChildViewById(rootView, id);
      if (arrowIV == null) {
        break missingId;
      }

      id = R.id.avg_title;
      TextView avgTitle = ViewBindings.findChildViewById(rootView, id);
      if (avgTitle == null) {
        break missingId;
      }

      id = R.id.bmp;
      TextView bmp = ViewBindings.findChildViewById(rootView, id);
      if (bmp == null) {
        break missingId;
      }

      id = R.id.daytime_avg_tv;
      TextView daytimeAvgTv = ViewBindings.findChildViewById(rootView, id);
      if (daytimeAvgTv == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.favoriteStarCB;
      CheckBox favoriteStarCB = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStarCB == null) {
        break missingId;
      }

      id = R.id.heart_icon;
      ImageView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.heartLevel;
      TextView heartLevel = ViewBindings.findChildViewById(rootView, id);
      if (heartLevel == null) {
        break missingId;
      }

      id = R.id.heart_line;
      View heartLine = ViewBindings.findChildViewById(rootView, id);
      if (heartLine == null) {
        break missingId;
      }

      id = R.id.heart_tv_line;
      View heartTvLine = ViewBindings.findChildViewById(rootView, id);
      if (heartTvLine == null) {
        break missingId;
      }

      id = R.id.hrChart;
      // A view of another class under this id makes this assignment throw ClassCastException
      // rather than leading to the missing-view error, because the lookup returns null only when
      // no view has the id.
      MyCombinedChart hrChart = ViewBindings.findChildViewById(rootView, id);
      if (hrChart == null) {
        break missingId;
      }

      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.max_bpm;
      TextView maxBpm = ViewBindings.findChildViewById(rootView, id);
      if (maxBpm == null) {
        break missingId;
      }

      id = R.id.max_hr_tv;
      TextView maxHrTv = ViewBindings.findChildViewById(rootView, id);
      if (maxHrTv == null) {
        break missingId;
      }

      id = R.id.max_title;
      TextView maxTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxTitle == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.min_bpm;
      TextView minBpm = ViewBindings.findChildViewById(rootView, id);
      if (minBpm == null) {
        break missingId;
      }

      id = R.id.min_hr_tv;
      TextView minHrTv = ViewBindings.findChildViewById(rootView, id);
      if (minHrTv == null) {
        break missingId;
      }

      id = R.id.min_title;
      TextView minTitle = ViewBindings.findChildViewById(rootView, id);
      if (minTitle == null) {
        break missingId;
      }

      id = R.id.paceTV;
      TextView paceTV = ViewBindings.findChildViewById(rootView, id);
      if (paceTV == null) {
        break missingId;
      }

      id = R.id.resting_tv;
      TextView restingTv = ViewBindings.findChildViewById(rootView, id);
      if (restingTv == null) {
        break missingId;
      }

      // Needs no null check because the root was passed in. The cast throws ClassCastException if
      // the layout root is not a NestedScrollView.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.sleep_avg_tv;
      TextView sleepAvgTv = ViewBindings.findChildViewById(rootView, id);
      if (sleepAvgTv == null) {
        break missingId;
      }

      id = R.id.sleepChartLL;
      LinearLayout sleepChartLL = ViewBindings.findChildViewById(rootView, id);
      if (sleepChartLL == null) {
        break missingId;
      }

      id = R.id.sleep_hr_line_chart;
      MyCombinedChart sleepHrLineChart = ViewBindings.findChildViewById(rootView, id);
      if (sleepHrLineChart == null) {
        break missingId;
      }

      id = R.id.sleep_hr_tv;
      TextView sleepHrTv = ViewBindings.findChildViewById(rootView, id);
      if (sleepHrTv == null) {
        break missingId;
      }

      id = R.id.sleepItem;
      ConstraintLayout sleepItem = ViewBindings.findChildViewById(rootView, id);
      if (sleepItem == null) {
        break missingId;
      }

      id = R.id.sleep_ll;
      LinearLayout sleepLl = ViewBindings.findChildViewById(rootView, id);
      if (sleepLl == null) {
        break missingId;
      }

      id = R.id.sleep_Time_TV;
      TextView sleepTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimeTV == null) {
        break missingId;
      }

      id = R.id.sleep_Total_Time_TV;
      TextView sleepTotalTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (sleepTotalTimeTV == null) {
        break missingId;
      }

      id = R.id.workout_line;
      View workoutLine = ViewBindings.findChildViewById(rootView, id);
      if (workoutLine == null) {
        break missingId;
      }

      id = R.id.workout_ll;
      LinearLayout workoutLl = ViewBindings.findChildViewById(rootView, id);
      if (workoutLl == null) {
        break missingId;
      }

      id = R.id.workout_title;
      // This is the final lookup; passing it means all 32 searches found a view.
      TextView workoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutTitle == null) {
        break missingId;
      }

      // This cast repeats the one made for scrollView, so rootView and scrollView become the same
      // reference. Arguments must follow the constructor's parameter order exactly.
      return new FragmentHeartRateDayBinding((NestedScrollView) rootView, arrowIV, avgTitle, bmp,
          daytimeAvgTv, descriptionTV, favoriteStarCB, heartIcon, heartLevel, heartLine,
          heartTvLine, hrChart, max, maxBpm, maxHrTv, maxTitle, min, minBpm, minHrTv, minTitle,
          paceTV, restingTv, scrollView, sleepAvgTv, sleepChartLL, sleepHrLineChart, sleepHrTv,
          sleepItem, sleepLl, sleepTimeTV, sleepTotalTimeTV, workoutLine, workoutLl, workoutTitle);
    }
    // Resolves the numeric id to a readable name, such as "com.norrarix.oxygentest:id/sleep_ll".
    // The error is a NullPointerException, not a null return.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported and later ids are not checked, so fixing one layout
    // error may reveal the next one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
