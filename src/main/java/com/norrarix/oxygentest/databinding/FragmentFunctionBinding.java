/*
 * Binds the fragment_function layout, a LinearLayout root with five LinearLayout descendants, to
 * final fields. The inflate overloads create the tree and call bind. bind resolves calibrate_ll,
 * heartrate_ll, sleep_ll, spo2_ll and workout_ll in that order and builds an instance only if all
 * five exist; the first missing id ends the search with an exception.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class FragmentFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout calibrateLl;

  @NonNull
  public final LinearLayout heartrateLl;

  @NonNull
  public final LinearLayout sleepLl;

  @NonNull
  public final LinearLayout spo2Ll;

  @NonNull
  public final LinearLayout workoutLl;

  /**
   * Private and reached only from bind, so each instance holds views already confirmed non-null.
   */
  private FragmentFunctionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout calibrateLl,
      @NonNull LinearLayout heartrateLl, @NonNull LinearLayout sleepLl,
      @NonNull LinearLayout spo2Ll, @NonNull LinearLayout workoutLl) {
    this.rootView = rootView;
    this.calibrateLl = calibrateLl;
    this.heartrateLl = heartrateLl;
    this.sleepLl = sleepLl;
    this.spo2Ll = spo2Ll;
    this.workoutLl = workoutLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams until the caller
    // places the view in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for LayoutParams, and attaching happens afterwards through addView,
    // so bind receives the layout root. If attachToParent is true and parent is null, addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFunctionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break skips the return and falls through to the throw, with id left at the failed lookup.
    // For example, a missing sleep_ll means calibrate_ll and heartrate_ll were found, and spo2_ll
    // and workout_ll are never searched.
    missingId: {
      id = R.id.calibrate_ll;
      LinearLayout calibrateLl = ViewBindings.findChildViewById(rootView, id);
      if (calibrateLl == null) {
        break missingId;
      }

      id = R.id.heartrate_ll;
      LinearLayout heartrateLl = ViewBindings.findChildViewById(rootView, id);
      if (heartrateLl == null) {
        break missingId;
      }

      id = R.id.sleep_ll;
      LinearLayout sleepLl = ViewBindings.findChildViewById(rootView, id);
      if (sleepLl == null) {
        break missingId;
      }

      id = R.id.spo2_ll;
      LinearLayout spo2Ll = ViewBindings.findChildViewById(rootView, id);
      if (spo2Ll == null) {
        break missingId;
      }

      id = R.id.workout_ll;
      LinearLayout workoutLl = ViewBindings.findChildViewById(rootView, id);
      if (workoutLl == null) {
        break missingId;
      }

      return new FragmentFunctionBinding((LinearLayout) rootView, calibrateLl, heartrateLl,
          sleepLl, spo2Ll, workoutLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
