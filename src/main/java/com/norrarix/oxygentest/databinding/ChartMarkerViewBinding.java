/*
 * Binds the chart_marker_view layout, a LinearLayout root, to typed fields for its five text views
 * and the stepLL container. The single-argument inflate delegates with no parent, while the
 * three-argument one inflates and optionally attaches. Both hand the root to bind, which resolves
 * every child id in turn and throws on the first absent one.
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

/**
 * Every public field refers to a view found inside the root returned by getRoot, fixed at
 * construction.
 */
public final class ChartMarkerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hrTV;

  @NonNull
  public final LinearLayout stepLL;

  @NonNull
  public final TextView stepTV;

  @NonNull
  public final TextView timeTV;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  private ChartMarkerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView hrTV,
      @NonNull LinearLayout stepLL, @NonNull TextView stepTV, @NonNull TextView timeTV,
      @NonNull TextView tvContent, @NonNull TextView tvContent2) {
    this.rootView = rootView;
    this.hrTV = hrTV;
    this.stepLL = stepLL;
    this.stepTV = stepTV;
    this.timeTV = timeTV;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the marker's own root rather than parent.
    // parent still supplies layout params, and addView below attaches when asked, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.chart_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartMarkerViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order hrTV, stepLL, stepTV, timeTV, tvContent, tvContent2, so when
      // several views are absent the error names the earliest of them.
      id = R.id.hrTV;
      TextView hrTV = ViewBindings.findChildViewById(rootView, id);
      if (hrTV == null) {
        break missingId;
      }

      id = R.id.stepLL;
      LinearLayout stepLL = ViewBindings.findChildViewById(rootView, id);
      if (stepLL == null) {
        break missingId;
      }

      id = R.id.stepTV;
      TextView stepTV = ViewBindings.findChildViewById(rootView, id);
      if (stepTV == null) {
        break missingId;
      }

      id = R.id.timeTV;
      TextView timeTV = ViewBindings.findChildViewById(rootView, id);
      if (timeTV == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvContent2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; another class throws
      // ClassCastException instead of the missing-view error.
      return new ChartMarkerViewBinding((LinearLayout) rootView, hrTV, stepLL, stepTV, timeTV,
          tvContent, tvContent2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
