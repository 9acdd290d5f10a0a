/*
 * Binds the activity_time_setting_step2 layout, a ConstraintLayout root with two TextViews and an
 * ImageView, each resolved by id. inflate delegates to bind after optional attachment. bind
 * resolves the three children in the fixed order no_button, watch, yes_button, then either
 * constructs the binding or throws naming the first missing id.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ActivityTimeSettingStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final ImageView watch;

  @NonNull
  public final TextView yesButton;

  private ActivityTimeSettingStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noButton, @NonNull ImageView watch, @NonNull TextView yesButton) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.watch = watch;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeSettingStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeSettingStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_time_setting_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeSettingStep2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // If no_button and watch exist but yes_button does not, id ends as R.id.yes_button and that
    // name is used in the message.
    missingId: {
      id = R.id.no_button;
      // findChildViewById is generic, so the declared type of each local decides the cast. A view
      // with this id of an unrelated class fails with ClassCastException at the assignment rather
      // than producing null.
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.watch;
      ImageView watch = ViewBindings.findChildViewById(rootView, id);
      if (watch == null) {
        break missingId;
      }

      id = R.id.yes_button;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ActivityTimeSettingStep2Binding((ConstraintLayout) rootView, noButton, watch,
          yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
