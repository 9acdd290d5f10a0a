/*
 * Binds the activity_teaching_calibration layout: a ConstraintLayout root with two text views
 * (later_button and start_button), a LottieAnimationView and a LinearLayout. inflate builds the
 * tree and passes it to bind, which finds the four views in order and throws on the first absent
 * one. Every public field is therefore non-null on any instance.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrarix.oxygentest.R;

public final class ActivityTeachingCalibrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView laterButton;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final LinearLayout title;

  /**
   * Private, so instances are built only by bind once all four views are found.
   */
  private ActivityTeachingCalibrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView laterButton, @NonNull LottieAnimationView lottieView,
      @NonNull TextView startButton, @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.laterButton = laterButton;
    this.lottieView = lottieView;
    this.startButton = startButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeachingCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeachingCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_teaching_calibration, parent, false);
    // Attachment is done here rather than by the inflater, and only when attachToParent is true; a
    // null parent then throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeachingCalibrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.later_button;
      TextView laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.lottieView;
      // The view found under this id is cast to LottieAnimationView on assignment, so a view of
      // another class throws ClassCastException.
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // R.id.title is a Toolbar in the tab layouts but a LinearLayout here; since the result is
      // cast at assignment, this layout's view must really be a LinearLayout or a
      // ClassCastException is thrown.
      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityTeachingCalibrationBinding((ConstraintLayout) rootView, laterButton,
          lottieView, startButton, title);
    }
    // If later_button and lottieView are present but start_button is not, id holds
    // R.id.start_button and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
