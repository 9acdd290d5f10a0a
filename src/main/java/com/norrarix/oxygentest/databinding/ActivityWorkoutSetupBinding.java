/*
 * Binds the workout setup layout, whose root is a ConstraintLayout, to typed fields for heart-rate
 * text, the save button, a scroll view, a spinner, a tab view and a help icon. inflate creates the
 * view tree and passes it to bind, which finds each child in field order and either builds the
 * binding or throws, naming the first id it could not find. The rl field is the root itself rather
 * than a child.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.TabView;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class ActivityWorkoutSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hrContext;

  @NonNull
  public final TextView hrTitle;

  @NonNull
  public final ConstraintLayout rl;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A PowerSpinnerView from the powerspinner library, found by id like the other children.
   */
  @NonNull
  public final PowerSpinnerView spinner;

  @NonNull
  public final TabView tabs;

  @NonNull
  public final TextView tabsText;

  @NonNull
  public final ImageView workoutHelp;

  /**
   * Private, so every instance comes from bind with all ten references non-null.
   */
  private ActivityWorkoutSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hrContext, @NonNull TextView hrTitle, @NonNull ConstraintLayout rl,
      @NonNull TextView saveBT, @NonNull NestedScrollView scrollView,
      @NonNull PowerSpinnerView spinner, @NonNull TabView tabs, @NonNull TextView tabsText,
      @NonNull ImageView workoutHelp) {
    this.rootView = rootView;
    this.hrContext = hrContext;
    this.hrTitle = hrTitle;
    this.rl = rl;
    this.saveBT = saveBT;
    this.scrollView = scrollView;
    this.spinner = spinner;
    this.tabs = tabs;
    this.tabsText = tabsText;
    this.workoutHelp = workoutHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here. addView below runs only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_workout_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutSetupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported by resource name.
    int id;
    // Searching stops at the first missing child. For example, with both spinner and tabs absent
    // the message names spinner, the earlier lookup.
    missingId: {
      id = R.id.hrContext;
      TextView hrContext = ViewBindings.findChildViewById(rootView, id);
      if (hrContext == null) {
        break missingId;
      }

      id = R.id.hrTitle;
      TextView hrTitle = ViewBindings.findChildViewById(rootView, id);
      if (hrTitle == null) {
        break missingId;
      }

      // The root carries the rl id, and findChildViewById looks only below the root, so rl is
      // taken by casting the root. A root of another class throws ClassCastException here.
      ConstraintLayout rl = (ConstraintLayout) rootView;

      id = R.id.saveBT;
      TextView saveBT = ViewBindings.findChildViewById(rootView, id);
      if (saveBT == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner;
      PowerSpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabs_text;
      TextView tabsText = ViewBindings.findChildViewById(rootView, id);
      if (tabsText == null) {
        break missingId;
      }

      id = R.id.workoutHelp;
      ImageView workoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (workoutHelp == null) {
        break missingId;
      }

      // Casts the root again for rootView, so rl and getRoot() hold the same ConstraintLayout.
      return new ActivityWorkoutSetupBinding((ConstraintLayout) rootView, hrContext, hrTitle, rl,
          saveBT, scrollView, spinner, tabs, tabsText, workoutHelp);
    }
    // Converts the numeric id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
