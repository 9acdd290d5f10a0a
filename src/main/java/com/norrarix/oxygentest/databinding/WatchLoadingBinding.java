/*
 * Gives typed access to the watch_loading layout, a ConstraintLayout root with four ImageViews:
 * activityIv, hour, imageView and min. The inflate methods produce the view and pass it to bind,
 * which also serves views inflated elsewhere and returns only after all four are found by id.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class WatchLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityIv;

  @NonNull
  public final ImageView hour;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView min;

  private WatchLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView activityIv,
      @NonNull ImageView hour, @NonNull ImageView imageView, @NonNull ImageView min) {
    this.rootView = rootView;
    this.activityIv = activityIv;
    this.hour = hour;
    this.imageView = imageView;
    this.min = min;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does it on request and then requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.watch_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchLoadingBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing child for the error message.
    int id;
    // Ids are searched in the order activity_iv, hour, imageView, min, and the snake_case id
    // activity_iv maps to the field activityIv. Because id is updated before each search, a break
    // leaves it on the first absent child, so with hour and min both missing the message names
    // hour.
    missingId: {
      id = R.id.activity_iv;
      ImageView activityIv = ViewBindings.findChildViewById(rootView, id);
      if (activityIv == null) {
        break missingId;
      }

      id = R.id.hour;
      ImageView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.min;
      ImageView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new WatchLoadingBinding((ConstraintLayout) rootView, activityIv, hour, imageView, min);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
