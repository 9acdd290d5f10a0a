/*
 * Holds typed references to the views of the dialog_community_workout_type layout: a LinearLayout
 * root and three TextViews found by ID. Both inflate overloads end in bind, and bind can also be
 * called on a root inflated elsewhere. bind resolves every child before the constructor runs, so a
 * built instance never holds a null field; a missing child throws instead.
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

public final class DialogCommunityWorkoutTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView running;

  @NonNull
  public final TextView walking;

  private DialogCommunityWorkoutTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView running, @NonNull TextView walking) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.running = running;
    this.walking = walking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunityWorkoutTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunityWorkoutTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than
    // parent, which is what bind and its LinearLayout cast need; attaching is then done by hand,
    // and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_community_workout_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunityWorkoutTypeBinding bind(@NonNull View rootView) {
    // Find each required child in order; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the child that was not
    // found, skipping the return and reaching the throw.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.running;
      TextView running = ViewBindings.findChildViewById(rootView, id);
      if (running == null) {
        break missingId;
      }

      id = R.id.walking;
      TextView walking = ViewBindings.findChildViewById(rootView, id);
      if (walking == null) {
        break missingId;
      }

      return new DialogCommunityWorkoutTypeBinding((LinearLayout) rootView, cancelButton, running,
          walking);
    }
    // If running is absent, id equals R.id.running here and the message names it in the form
    // package:id/running; walking is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
