/*
 * Binds the activity_zero_calibration layout to typed fields for its progress bar, percentage text
 * view and WatchLoading view. Both inflate methods end in bind, and bind may also be called on a
 * root inflated elsewhere. bind looks up each child by id and throws before building an instance
 * if one is absent.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.WatchLoading;

/**
 * The private constructor runs only after all three lookups succeed, so no public field is ever
 * null.
 */
public final class ActivityZeroCalibrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundCornerProgressBar percentBar;

  @NonNull
  public final TextView percentTV;

  @NonNull
  public final WatchLoading watchLoading;

  private ActivityZeroCalibrationBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundCornerProgressBar percentBar, @NonNull TextView percentTV,
      @NonNull WatchLoading watchLoading) {
    this.rootView = rootView;
    this.percentBar = percentBar;
    this.percentTV = percentTV;
    this.watchLoading = watchLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZeroCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZeroCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent without attaching lets the inflater build layout params from it, yet still
    // return the layout's own root for bind. Attaching then happens by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_zero_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZeroCalibrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.percent_bar;
      RoundCornerProgressBar percentBar = ViewBindings.findChildViewById(rootView, id);
      if (percentBar == null) {
        break missingId;
      }

      id = R.id.percentTV;
      TextView percentTV = ViewBindings.findChildViewById(rootView, id);
      if (percentTV == null) {
        break missingId;
      }

      id = R.id.watch_loading;
      WatchLoading watchLoading = ViewBindings.findChildViewById(rootView, id);
      if (watchLoading == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a RelativeLayout; any other root class
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityZeroCalibrationBinding((RelativeLayout) rootView, percentBar, percentTV,
          watchLoading);
    }
    // This is reached only through a break, so id is the first lookup that failed. For example, it
    // is R.id.percentTV when percent_bar exists but the text view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
