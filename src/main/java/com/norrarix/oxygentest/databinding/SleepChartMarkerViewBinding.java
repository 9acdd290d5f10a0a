/*
 * Gives typed access to the sleep_chart_marker_view layout, a LinearLayout root with an ImageView
 * and two TextViews. Its field ll is not a child but the root itself, so ll and getRoot return the
 * same LinearLayout. Both inflate methods end in bind, which throws a NullPointerException naming
 * the first required child it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class SleepChartMarkerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIV;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView scoreTV;

  @NonNull
  public final TextView timeTV;

  private SleepChartMarkerViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIV,
      @NonNull LinearLayout ll, @NonNull TextView scoreTV, @NonNull TextView timeTV) {
    this.rootView = rootView;
    this.arrowIV = arrowIV;
    this.ll = ll;
    this.scoreTV = scoreTV;
    this.timeTV = timeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sleep_chart_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepChartMarkerViewBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing child for the error message.
    int id;
    // The lookups run arrowIV, then scoreTV, then timeTV, and each sets id first so that a break
    // reports the absent child; with only timeTV missing, the message names timeTV.
    missingId: {
      id = R.id.arrowIV;
      ImageView arrowIV = ViewBindings.findChildViewById(rootView, id);
      if (arrowIV == null) {
        break missingId;
      }

      // ll comes from casting the root, not from an id search, so it never causes a missing-view
      // error, but it throws ClassCastException if the root is not a LinearLayout.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.scoreTV;
      TextView scoreTV = ViewBindings.findChildViewById(rootView, id);
      if (scoreTV == null) {
        break missingId;
      }

      id = R.id.timeTV;
      TextView timeTV = ViewBindings.findChildViewById(rootView, id);
      if (timeTV == null) {
        break missingId;
      }

      return new SleepChartMarkerViewBinding((LinearLayout) rootView, arrowIV, ll, scoreTV,
          timeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
