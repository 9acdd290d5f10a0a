/*
 * Wraps the main screen's layout and exposes its two LinearLayout rows as typed final fields.
 * inflate builds the activity_app_main tree and hands it to bind. bind finds both rows by ID and
 * throws, naming the first one absent. Otherwise it returns a binding whose getRoot is the root
 * LinearLayout.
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

public final class ActivityAppMainBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout googleFitLL;

  @NonNull
  public final LinearLayout stravaLL;

  private ActivityAppMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout googleFitLL, @NonNull LinearLayout stravaLL) {
    this.rootView = rootView;
    this.googleFitLL = googleFitLL;
    this.stravaLL = stravaLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; calling with attachToParent true and a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_app_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.googleFitLL;
      LinearLayout googleFitLL = ViewBindings.findChildViewById(rootView, id);
      if (googleFitLL == null) {
        break missingId;
      }

      id = R.id.stravaLL;
      LinearLayout stravaLL = ViewBindings.findChildViewById(rootView, id);
      if (stravaLL == null) {
        break missingId;
      }

      // The root cast runs only after both children are found, so a root of the wrong type
      // surfaces as ClassCastException, not as a missing-view error.
      return new ActivityAppMainBinding((LinearLayout) rootView, googleFitLL, stravaLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
