/*
 * Binds the dialog_heart_rate_menu layout, whose ConstraintLayout root holds two TextViews,
 * remarkTV and tutorialTV. The inflate overloads inflate the layout and pass its root to bind,
 * which looks up both children and fails with a NullPointerException naming the first one not
 * found.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class DialogHeartRateMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView remarkTV;

  @NonNull
  public final TextView tutorialTV;

  private DialogHeartRateMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView remarkTV, @NonNull TextView tutorialTV) {
    this.rootView = rootView;
    this.remarkTV = remarkTV;
    this.tutorialTV = tutorialTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeartRateMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeartRateMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; attaching happens only
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_heart_rate_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeartRateMenuBinding bind(@NonNull View rootView) {
    // Find each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.remarkTV;
      TextView remarkTV = ViewBindings.findChildViewById(rootView, id);
      if (remarkTV == null) {
        break missingId;
      }

      id = R.id.tutorialTV;
      TextView tutorialTV = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTV == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new DialogHeartRateMenuBinding((ConstraintLayout) rootView, remarkTV, tutorialTV);
    }
    // With remarkTV missing, the lookup stops at the first step and the message names remarkTV;
    // tutorialTV is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
