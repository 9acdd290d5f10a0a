/*
 * Binds the layout_sop2_raw_data layout, a LinearLayout root with two AppCompatTextView children,
 * dataTV and timeTV. inflate creates the view tree and calls bind. bind looks up dataTV and then
 * timeTV and, if either is absent, throws with that view's resource name instead of returning a
 * partly filled binding.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class LayoutSop2RawDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dataTV;

  @NonNull
  public final AppCompatTextView timeTV;

  private LayoutSop2RawDataBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView dataTV, @NonNull AppCompatTextView timeTV) {
    this.rootView = rootView;
    this.dataTV = dataTV;
    this.timeTV = timeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSop2RawDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSop2RawDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params. The addView step below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_sop2_raw_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSop2RawDataBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the code after the labeled block knows which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.dataTV;
      // If dataTV is missing, the timeTV lookup never runs and the error names dataTV.
      AppCompatTextView dataTV = ViewBindings.findChildViewById(rootView, id);
      if (dataTV == null) {
        break missingId;
      }

      id = R.id.timeTV;
      AppCompatTextView timeTV = ViewBindings.findChildViewById(rootView, id);
      if (timeTV == null) {
        break missingId;
      }

      // Casts the root last. A root that is not a LinearLayout throws ClassCastException even when
      // both children exist.
      return new LayoutSop2RawDataBinding((LinearLayout) rootView, dataTV, timeTV);
    }
    // Resolves the integer ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
