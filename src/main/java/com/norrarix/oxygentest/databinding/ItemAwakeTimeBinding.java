/*
 * Wraps the item_awake_time layout, a LinearLayout root with two TextViews, so callers reach those
 * views through typed fields instead of repeated lookups. Both inflate overloads end in bind,
 * which resolves each child by id once and builds the instance, and a missing child aborts the
 * whole bind.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ItemAwakeTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeTV;

  @NonNull
  public final TextView timesNumberTV;

  private ItemAwakeTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView timeTV,
      @NonNull TextView timesNumberTV) {
    this.rootView = rootView;
    this.timeTV = timeTV;
    this.timesNumberTV = timesNumberTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAwakeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAwakeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params; when
    // attachToParent is true the view is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_awake_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAwakeTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break skips the constructor call, so leaving the block by falling out is the only way to
    // reach the throw below.
    missingId: {
      id = R.id.timeTV;
      TextView timeTV = ViewBindings.findChildViewById(rootView, id);
      if (timeTV == null) {
        break missingId;
      }

      id = R.id.timesNumberTV;
      TextView timesNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (timesNumberTV == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // LinearLayout.
      return new ItemAwakeTimeBinding((LinearLayout) rootView, timeTV, timesNumberTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
