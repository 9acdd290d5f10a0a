/*
 * Gives typed access to the activity_sleep_setup layout: its RelativeLayout root, a
 * NestedScrollView, an ImageView, an AppCompatEditText and a save text view. inflate builds the
 * tree and passes it to bind, and bind can also be called on a tree that already exists. Unlike
 * the other views, rl is not searched for by id: it is the root itself, so rl and getRoot() return
 * the same object.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ActivitySleepSetupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView stepHelp;

  @NonNull
  public final AppCompatEditText workoutGoalTV;

  /**
   * Private, so instances only come from bind once all four looked-up views were found.
   */
  private ActivitySleepSetupBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rl,
      @NonNull TextView saveBT, @NonNull NestedScrollView scrollView, @NonNull ImageView stepHelp,
      @NonNull AppCompatEditText workoutGoalTV) {
    this.rootView = rootView;
    this.rl = rl;
    this.saveBT = saveBT;
    this.scrollView = scrollView;
    this.stepHelp = stepHelp;
    this.workoutGoalTV = workoutGoalTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySleepSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching; when attachToParent is true the root is added to parent
    // afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.activity_sleep_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepSetupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, carrying the
    // id of the view that was not found.
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before any missing view can be reported.
      RelativeLayout rl = (RelativeLayout) rootView;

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

      id = R.id.stepHelp;
      ImageView stepHelp = ViewBindings.findChildViewById(rootView, id);
      if (stepHelp == null) {
        break missingId;
      }

      id = R.id.workout_goal_TV;
      AppCompatEditText workoutGoalTV = ViewBindings.findChildViewById(rootView, id);
      if (workoutGoalTV == null) {
        break missingId;
      }

      return new ActivitySleepSetupBinding((RelativeLayout) rootView, rl, saveBT, scrollView,
          stepHelp, workoutGoalTV);
    }
    // If saveBT and scroll_view are found but stepHelp is not, id holds R.id.stepHelp here and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
