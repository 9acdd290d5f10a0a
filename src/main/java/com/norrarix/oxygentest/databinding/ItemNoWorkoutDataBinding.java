/*
 * Binds the item_no_workout_data layout. No child views are exposed, so the binding only carries
 * the LinearLayout root: bind checks for null and casts, with no lookups.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrarix.oxygentest.R;

public final class ItemNoWorkoutDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemNoWorkoutDataBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoWorkoutDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoWorkoutDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the LinearLayout as the returned view, which is what bind expects.
    // The optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_no_workout_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoWorkoutDataBinding bind(@NonNull View rootView) {
    // Rejects a null view up front. Otherwise the cast would let null through and getRoot would
    // later return null despite its @NonNull mark.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout makes this cast throw a ClassCastException.
    return new ItemNoWorkoutDataBinding((LinearLayout) rootView);
  }
}
