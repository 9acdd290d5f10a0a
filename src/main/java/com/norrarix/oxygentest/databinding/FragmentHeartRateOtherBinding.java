/*
 * Turns the fragment_heart_rate_other layout into one object that holds its views. Both inflate
 * methods build the view tree from that resource, add it to a parent only when asked, and pass the
 * root to bind. bind looks up seventeen child views by id in a fixed order. When every lookup
 * finds a view, bind casts the root to NestedScrollView and gives everything to the private
 * constructor, so each public field is set once and is never null. The first id with no matching
 * view ends the search with a NullPointerException that names it, and no object is made.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.MyCombinedChart;

/**
 * Immutable holder: every field is final and is set only by the private constructor, which only
 * bind calls.
 */
public final class FragmentHeartRateOtherBinding implements ViewBinding {
  /**
   * The top view of the tree. bind gets it by casting the view it was given, so a layout whose
   * root is not a NestedScrollView fails with ClassCastException once all lookups have succeeded.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView avgDaytimeHrTv;

  @NonNull
  public final TextView avgHighHrTv;

  @NonNull
  public final TextView avgRestHrTv;

  @NonNull
  public final TextView avgSleepHrTv;

  /**
   * Declared as a plain View, like heartTvLine2 and heartTvLine3, so only base View operations are
   * available without a cast.
   */
  @NonNull
  public final View heartTvLine1;

  @NonNull
  public final View heartTvLine2;

  @NonNull
  public final View heartTvLine3;

  @NonNull
  public final TextView hr3;

  @NonNull
  public final TextView hr3Bpm;

  @NonNull
  public final TextView hr4;

  @NonNull
  public final TextView hr4Bpm;

  /**
   * The lookup result is cast to the local variable's type, so the view under hrChart must be a
   * MyCombinedChart; any other type makes bind throw ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final MyCombinedChart hrChart;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView maxBpm;

  @NonNull
  public final TextView min;

  @NonNull
  public final TextView minBpm;

  /**
   * Stores the views exactly as given, with no checks; the views are non-null only because bind
   * throws before reaching here if any of them is missing.
   */
  private FragmentHeartRateOtherBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView avgDaytimeHrTv, @NonNull TextView avgHighHrTv,
      @NonNull TextView avgRestHrTv, @NonNull TextView avgSleepHrTv, @NonNull View heartTvLine1,
      @NonNull View heartTvLine2, @NonNull View heartTvLine3, @NonNull TextView hr3,
      @NonNull TextView hr3Bpm, @NonNull TextView hr4, @NonNull TextView hr4Bpm,
      @NonNull MyCombinedChart hrChart, @NonNull RecyclerView list, @NonNull TextView max,
      @NonNull TextView maxBpm, @NonNull TextView min, @NonNull TextView minBpm) {
    this.rootView = rootView;
    this.avgDaytimeHrTv = avgDaytimeHrTv;
    this.avgHighHrTv = avgHighHrTv;
    this.avgRestHrTv = avgRestHrTv;
    this.avgSleepHrTv = avgSleepHrTv;
    this.heartTvLine1 = heartTvLine1;
    this.heartTvLine2 = heartTvLine2;
    this.heartTvLine3 = heartTvLine3;
    this.hr3 = hr3;
    this.hr3Bpm = hr3Bpm;
    this.hr4 = hr4;
    this.hr4Bpm = hr4Bpm;
    this.hrChart = hrChart;
    this.list = list;
    this.max = max;
    this.maxBpm = maxBpm;
    this.min = min;
    this.minBpm = minBpm;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same object bind received, typed as NestedScrollView rather than View.
    return rootView;
  }

  @NonNull
  public static FragmentHeartRateOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeartRateOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent, when one is given, so the root's layout parameters suit that
    // container, but always passes false and attaches separately; a true attachToParent therefore
    // needs a non-null parent, because parent.addView is called on it.
    View root = inflater.inflate(R.layout.fragment_heart_rate_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHeartRateOtherBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The label shares the name missingId with the String further down; labels and variables live
    // in separate namespaces, so the two do not clash.
    missingId: {
      id = R.id.avg_daytime_hr_tv;
      TextView avgDaytimeHrTv = ViewBindings.findChildViewById(rootView, id);
      if (avgDaytimeHrTv == null) {
        break missingId;
      }

      // Example: if avg_daytime_hr_tv is found but avg_high_hr_tv is not, id still holds
      // R.id.avg_high_hr_tv at the break, and the message names that resource.
      id = R.id.avg_high_hr_tv;
      TextView avgHighHrTv = ViewBindings.findChildViewById(rootView, id);
      if (avgHighHrTv == null) {
        break missingId;
      }

      id = R.id.avg_rest_hr_tv;
      TextView avgRestHrTv = ViewBindings.findChildViewById(rootView, id);
      if (avgRestHrTv == null) {
        break missingId;
      }

      id = R.id.avg_sleep_hr_tv;
      TextView avgSleepHrTv = ViewBindings.findChildViewById(rootView, id);
      if (avgSleepHrTv == null) {
        break missingId;
      }

      id = R.id.heart_tv_line_1;
      View heartTvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (heartTvLine1 == null) {
        break missingId;
      }

      id = R.id.heart_tv_line_2;
      View heartTvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (heartTvLine2 == null) {
        break missingId;
      }

      id = R.id.heart_tv_line_3;
      View heartTvLine3 = ViewBindings.findChildViewById(rootView, id);
      if (heartTvLine3 == null) {
        break missingId;
      }

      id = R.id.hr3;
      TextView hr3 = ViewBindings.findChildViewById(rootView, id);
      if (hr3 == null) {
        break missingId;
      }

      id = R.id.hr3_bpm;
      TextView hr3Bpm = ViewBindings.findChildViewById(rootView, id);
      if (hr3Bpm == null) {
        break missingId;
      }

      id = R.id.hr4;
      TextView hr4 = ViewBindings.findChildViewById(rootView, id);
      if (hr4 == null) {
        break missingId;
      }

      id = R.id.hr4_bpm;
      TextView hr4Bpm = ViewBindings.findChildViewById(rootView, id);
      if (hr4Bpm == null) {
        break missingId;
      }

      id = R.id.hrChart;
      MyCombinedChart hrChart = ViewBindings.findChildViewById(rootView, id);
      if (hrChart == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      // Reached only when all seventeen lookups have returned views.
      return new FragmentHeartRateOtherBinding((NestedScrollView) rootView, avgDaytimeHrTv,
          avgHighHrTv, avgRestHrTv, avgSleepHrTv, heartTvLine1, heartTvLine2, heartTvLine3, hr3,
          hr3Bpm, hr4, hr4Bpm, hrChart, list, max, maxBpm, min, minBpm);
    }
    // getResourceName gives the full package:type/entry name, such as package:id/hr3_bpm, for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
