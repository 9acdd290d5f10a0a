/*
 * Binds the dialog_community_menu layout, whose root is a ConstraintLayout, to five text view
 * fields. Both inflate overloads feed their result into bind, which searches the root for each id
 * in turn. bind returns a binding only when all five are present; otherwise it throws with the
 * first absent id's name.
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

/**
 * getRoot is typed as ConstraintLayout, matching the cast made in bind.
 */
public final class DialogCommunityMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView communityTV;

  @NonNull
  public final TextView createTV;

  @NonNull
  public final TextView leaveTV;

  @NonNull
  public final TextView memberTV;

  @NonNull
  public final TextView settingTV;

  private DialogCommunityMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView communityTV, @NonNull TextView createTV, @NonNull TextView leaveTV,
      @NonNull TextView memberTV, @NonNull TextView settingTV) {
    this.rootView = rootView;
    this.communityTV = communityTV;
    this.createTV = createTV;
    this.leaveTV = leaveTV;
    this.memberTV = memberTV;
    this.settingTV = settingTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the menu's own root because attachToRoot is false. parent, if given,
    // only provides layout params until addView attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_community_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunityMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in the order communityTV, createTV, leaveTV, memberTV, settingTV, which is
      // also the order in which a missing view is detected.
      id = R.id.communityTV;
      TextView communityTV = ViewBindings.findChildViewById(rootView, id);
      if (communityTV == null) {
        break missingId;
      }

      id = R.id.createTV;
      TextView createTV = ViewBindings.findChildViewById(rootView, id);
      if (createTV == null) {
        break missingId;
      }

      id = R.id.leaveTV;
      TextView leaveTV = ViewBindings.findChildViewById(rootView, id);
      if (leaveTV == null) {
        break missingId;
      }

      id = R.id.memberTV;
      TextView memberTV = ViewBindings.findChildViewById(rootView, id);
      if (memberTV == null) {
        break missingId;
      }

      id = R.id.settingTV;
      TextView settingTV = ViewBindings.findChildViewById(rootView, id);
      if (settingTV == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws ClassCastException here.
      return new DialogCommunityMenuBinding((ConstraintLayout) rootView, communityTV, createTV,
          leaveTV, memberTV, settingTV);
    }
    // For example, if communityTV and createTV exist but leaveTV does not, id stays R.id.leaveTV
    // and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
