/*
 * Holds typed references to the eight named views of the activity_new_community layout, so callers
 * need no findViewById. inflate builds the layout and passes its root to bind. bind looks up each
 * id in a fixed order and either returns a binding with every field filled or throws an exception
 * that names the first id it could not find. All fields are final and set once in the private
 * constructor, so a binding exists only when every view was found.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.TabView;

/**
 * Binding for activity_new_community on a CoordinatorLayout root: the group's header, the tab strip
 * of the three statistics pages and the container they are shown in.
 */
public final class ActivityNewCommunityBinding implements ViewBinding {
  /**
   * This is the layout's own root, returned by getRoot. Every public field is a descendant of it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView groupArea;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppBarLayout ll;

  @NonNull
  public final TextView selectTypeTV;

  @NonNull
  public final TabView tabs;

  @NonNull
  public final ImageView titleImage;

  /**
   * The constructor is private, so instances come only from bind, after all lookups have
   * succeeded.
   */
  private ActivityNewCommunityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView groupArea, @NonNull TextView groupName,
      @NonNull ImageView iconImage, @NonNull AppBarLayout ll, @NonNull TextView selectTypeTV,
      @NonNull TabView tabs, @NonNull ImageView titleImage) {
    this.rootView = rootView;
    this.container = container;
    this.groupArea = groupArea;
    this.groupName = groupName;
    this.iconImage = iconImage;
    this.ll = ll;
    this.selectTypeTV = selectTypeTV;
    this.tabs = tabs;
    this.titleImage = titleImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. The root is then
    // attached by hand, so bind receives the layout's root rather than the parent. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_new_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCommunityBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the code after the labeled block can name the one that
    // failed.
    int id;
    missingId: {
      id = R.id.container;
      // findChildViewById searches only the children of rootView and their subtrees, not rootView
      // itself.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.groupArea;
      TextView groupArea = ViewBindings.findChildViewById(rootView, id);
      if (groupArea == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.ll;
      AppBarLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.selectTypeTV;
      TextView selectTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeTV == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.titleImage;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new ActivityNewCommunityBinding((CoordinatorLayout) rootView, container, groupArea,
          groupName, iconImage, ll, selectTypeTV, tabs, titleImage);
    }
    // Reached through break. getResourceName returns the full name, for example
    // com.norrarix.oxygentest:id/groupName when groupName was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
