/*
 * Holds typed references to the eight child views of item_community_group_list (three TextViews
 * plus addGroupBT, two LinearLayouts, a CheckBox and an ImageView) under a ConstraintLayout root.
 * Callers get an instance from either inflate overload or from bind on an existing view, and every
 * path ends in bind. bind looks up each child in a fixed order and constructs the binding only
 * when all are present. The fields are final and set once, so an instance stays tied to the one
 * view tree it was bound to.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ItemCommunityGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addGroupBT;

  @NonNull
  public final LinearLayout buttonLL;

  @NonNull
  public final CheckBox favoriteStarCB;

  @NonNull
  public final ImageView groupIconIV;

  @NonNull
  public final LinearLayout groupLL;

  @NonNull
  public final TextView groupMembersTV;

  @NonNull
  public final TextView groupNameTV;

  @NonNull
  public final TextView groupTimeZoneTV;

  private ItemCommunityGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addGroupBT, @NonNull LinearLayout buttonLL,
      @NonNull CheckBox favoriteStarCB, @NonNull ImageView groupIconIV,
      @NonNull LinearLayout groupLL, @NonNull TextView groupMembersTV,
      @NonNull TextView groupNameTV, @NonNull TextView groupTimeZoneTV) {
    this.rootView = rootView;
    this.addGroupBT = addGroupBT;
    this.buttonLL = buttonLL;
    this.favoriteStarCB = favoriteStarCB;
    this.groupIconIV = groupIconIV;
    this.groupLL = groupLL;
    this.groupMembersTV = groupMembersTV;
    this.groupNameTV = groupNameTV;
    this.groupTimeZoneTV = groupTimeZoneTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent produce matching layout params without adding the
    // view; the addView below does the attaching, and fails if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.item_community_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityGroupListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order, so when several ids are absent the exception names the
    // first, e.g. addGroupBT is reported before groupTimeZoneTV.
    missingId: {
      id = R.id.addGroupBT;
      TextView addGroupBT = ViewBindings.findChildViewById(rootView, id);
      if (addGroupBT == null) {
        break missingId;
      }

      id = R.id.buttonLL;
      LinearLayout buttonLL = ViewBindings.findChildViewById(rootView, id);
      if (buttonLL == null) {
        break missingId;
      }

      id = R.id.favoriteStarCB;
      CheckBox favoriteStarCB = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStarCB == null) {
        break missingId;
      }

      id = R.id.groupIconIV;
      ImageView groupIconIV = ViewBindings.findChildViewById(rootView, id);
      if (groupIconIV == null) {
        break missingId;
      }

      id = R.id.groupLL;
      LinearLayout groupLL = ViewBindings.findChildViewById(rootView, id);
      if (groupLL == null) {
        break missingId;
      }

      id = R.id.groupMembersTV;
      TextView groupMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersTV == null) {
        break missingId;
      }

      id = R.id.groupNameTV;
      TextView groupNameTV = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTV == null) {
        break missingId;
      }

      id = R.id.groupTimeZoneTV;
      TextView groupTimeZoneTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTimeZoneTV == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast still throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemCommunityGroupListBinding((ConstraintLayout) rootView, addGroupBT, buttonLL,
          favoriteStarCB, groupIconIV, groupLL, groupMembersTV, groupNameTV, groupTimeZoneTV);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; the
    // exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
