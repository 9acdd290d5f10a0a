/*
 * Binds the calibration screen's layout to typed view references. inflate builds the view tree
 * from R.layout.activity_calibration, can attach it to a parent, and hands the root to bind. bind
 * looks up the three required children by id and throws if any of them is absent. A finished
 * instance keeps the root and the three children in final fields, so each lookup happens once per
 * inflation and callers read the fields directly.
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

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.MyTimePick;

public final class ActivityCalibrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyTimePick clockTP;

  @NonNull
  public final TextView contextTV;

  @NonNull
  public final TextView nextBT;

  private ActivityCalibrationBinding(@NonNull RelativeLayout rootView, @NonNull MyTimePick clockTP,
      @NonNull TextView contextTV, @NonNull TextView nextBT) {
    this.rootView = rootView;
    this.clockTP = clockTP;
    this.contextTV = contextTV;
    this.nextBT = nextBT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams from it, while the false flag leaves
    // attaching to the step below. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalibrationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clockTP;
      MyTimePick clockTP = ViewBindings.findChildViewById(rootView, id);
      if (clockTP == null) {
        break missingId;
      }

      id = R.id.context_TV;
      TextView contextTV = ViewBindings.findChildViewById(rootView, id);
      if (contextTV == null) {
        break missingId;
      }

      id = R.id.nextBT;
      TextView nextBT = ViewBindings.findChildViewById(rootView, id);
      if (nextBT == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityCalibrationBinding((RelativeLayout) rootView, clockTP, contextTV, nextBT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
