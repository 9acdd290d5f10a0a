/*
 * Binds the activity_units layout, a ConstraintLayout root with three TabView children and one
 * TextView. Callers inflate through either overload or pass an existing root to bind. bind is the
 * only caller of the constructor and resolves the four children in the order distance_sb,
 * height_sb, saveBT, weight_sb. Any missing child aborts the binding with a NullPointerException
 * that names it.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.TabView;

public final class ActivityUnitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names drop the underscores of their ids: distanceSb comes from distance_sb, and heightSb
   * and weightSb likewise, while saveBT matches its id unchanged.
   */
  @NonNull
  public final TabView distanceSb;

  @NonNull
  public final TabView heightSb;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final TabView weightSb;

  private ActivityUnitsBinding(@NonNull ConstraintLayout rootView, @NonNull TabView distanceSb,
      @NonNull TabView heightSb, @NonNull TextView saveBT, @NonNull TabView weightSb) {
    this.rootView = rootView;
    this.distanceSb = distanceSb;
    this.heightSb = heightSb;
    this.saveBT = saveBT;
    this.weightSb = weightSb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attachment is done explicitly so
    // that bind receives the inflated root.
    View root = inflater.inflate(R.layout.activity_units, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // For example, a layout lacking height_sb breaks with id set to R.id.height_sb, and saveBT and
    // weight_sb are then not searched.
    missingId: {
      id = R.id.distance_sb;
      // The generic lookup takes its type from this local. A view with this id that is not a
      // TabView fails with ClassCastException instead of producing null.
      TabView distanceSb = ViewBindings.findChildViewById(rootView, id);
      if (distanceSb == null) {
        break missingId;
      }

      id = R.id.height_sb;
      TabView heightSb = ViewBindings.findChildViewById(rootView, id);
      if (heightSb == null) {
        break missingId;
      }

      id = R.id.saveBT;
      TextView saveBT = ViewBindings.findChildViewById(rootView, id);
      if (saveBT == null) {
        break missingId;
      }

      id = R.id.weight_sb;
      TabView weightSb = ViewBindings.findChildViewById(rootView, id);
      if (weightSb == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root.
      return new ActivityUnitsBinding((ConstraintLayout) rootView, distanceSb, heightSb, saveBT,
          weightSb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
