/*
 * Holds the two child views of the item_hr_chart layout, a TextView and a MyScatterChart, under a
 * LinearLayout root. Both inflate methods inflate the layout detached and pass it to bind. bind
 * looks the two views up and throws an exception that names the first one it cannot find.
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
import com.norrarix.oxygentest.view.MyScatterChart;

public final class ItemHrChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView heartRate;

  @NonNull
  public final MyScatterChart hrChart;

  private ItemHrChartBinding(@NonNull LinearLayout rootView, @NonNull TextView heartRate,
      @NonNull MyScatterChart hrChart) {
    this.rootView = rootView;
    this.heartRate = heartRate;
    this.hrChart = hrChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHrChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHrChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done separately below, so the
    // layout's own root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.item_hr_chart, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHrChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // heart_rate is checked before hr_chart, so if both are absent the error names heart_rate.
      id = R.id.heart_rate;
      TextView heartRate = ViewBindings.findChildViewById(rootView, id);
      if (heartRate == null) {
        break missingId;
      }

      id = R.id.hr_chart;
      MyScatterChart hrChart = ViewBindings.findChildViewById(rootView, id);
      if (hrChart == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws a ClassCastException.
      return new ItemHrChartBinding((LinearLayout) rootView, heartRate, hrChart);
    }
    // Turns the int ID left by the failed lookup into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
