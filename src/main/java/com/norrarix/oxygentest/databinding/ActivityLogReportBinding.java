/*
 * Binds the activity_log_report layout, rooted at a RelativeLayout, to five descendants: three
 * TextViews, a RoundCornerProgressBar from an external library and a LinearLayout. The two inflate
 * overloads build the tree and route it through bind. bind resolves the five IDs in a fixed order
 * and constructs the binding only when all are present. Callers then read the views from the
 * public final fields.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.norrarix.oxygentest.R;

/**
 * Instances are immutable holders. They keep no state beyond the view references fixed at
 * construction.
 */
public final class ActivityLogReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contextTV;

  @NonNull
  public final TextView doneBT;

  @NonNull
  public final RoundCornerProgressBar percentBar;

  @NonNull
  public final LinearLayout percentLL;

  @NonNull
  public final TextView percentTV;

  /**
   * The constructor is private, so every instance has passed bind's lookups and has no null
   * fields.
   */
  private ActivityLogReportBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contextTV, @NonNull TextView doneBT,
      @NonNull RoundCornerProgressBar percentBar, @NonNull LinearLayout percentLL,
      @NonNull TextView percentTV) {
    this.rootView = rootView;
    this.contextTV = contextTV;
    this.doneBT = doneBT;
    this.percentBar = percentBar;
    this.percentLL = percentLL;
    this.percentTV = percentTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned for bind.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_log_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogReportBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups follow this order, so when several views are missing the reported ID is
      // contextTV's if it is among them.
      id = R.id.contextTV;
      TextView contextTV = ViewBindings.findChildViewById(rootView, id);
      if (contextTV == null) {
        break missingId;
      }

      id = R.id.doneBT;
      TextView doneBT = ViewBindings.findChildViewById(rootView, id);
      if (doneBT == null) {
        break missingId;
      }

      // The field name percentBar differs from the layout ID percent_bar; only the ID matters for
      // the lookup.
      id = R.id.percent_bar;
      RoundCornerProgressBar percentBar = ViewBindings.findChildViewById(rootView, id);
      if (percentBar == null) {
        break missingId;
      }

      id = R.id.percentLL;
      LinearLayout percentLL = ViewBindings.findChildViewById(rootView, id);
      if (percentLL == null) {
        break missingId;
      }

      id = R.id.percentTV;
      TextView percentTV = ViewBindings.findChildViewById(rootView, id);
      if (percentTV == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityLogReportBinding((RelativeLayout) rootView, contextTV, doneBT,
          percentBar, percentLL, percentTV);
    }
    // The message carries the resource name of the first ID whose lookup returned null, which is
    // still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
