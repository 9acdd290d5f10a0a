/*
 * Binds the activity_community layout, whose CoordinatorLayout root holds fifteen required views.
 * These include an AppBarLayout with a CollapsingToolbarLayout, a SwipeRefreshLayout, a
 * RecyclerView, tabs, images and a floating action button. inflate builds the tree from the layout
 * resource, can attach it to a parent, and passes the root to bind. bind resolves each id in a
 * fixed order and either returns a binding with every field non-null or throws, naming the first
 * id that failed. Fields are final and filled once by the private constructor, so a binding stays
 * tied to the view tree it was built from.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.TabView;

public final class ActivityCommunityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView groupArea;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView helpIv;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppBarLayout ll;

  @NonNull
  public final RecyclerView rankList;

  @NonNull
  public final TextView selectTypeTV;

  @NonNull
  public final SwipeRefreshLayout swipeRL;

  @NonNull
  public final TabView tabs;

  @NonNull
  public final Toolbar title;

  @NonNull
  public final ConstraintLayout titleContext;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final FloatingActionButton toUpFab;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private and called only from bind after all fifteen lookups have succeeded, so the non-null
   * annotations on the fields hold for every instance.
   */
  private ActivityCommunityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView groupArea, @NonNull TextView groupName, @NonNull ImageView helpIv,
      @NonNull ImageView iconImage, @NonNull AppBarLayout ll, @NonNull RecyclerView rankList,
      @NonNull TextView selectTypeTV, @NonNull SwipeRefreshLayout swipeRL, @NonNull TabView tabs,
      @NonNull Toolbar title, @NonNull ConstraintLayout titleContext,
      @NonNull ImageView titleImage, @NonNull FloatingActionButton toUpFab,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.groupArea = groupArea;
    this.groupName = groupName;
    this.helpIv = helpIv;
    this.iconImage = iconImage;
    this.ll = ll;
    this.rankList = rankList;
    this.selectTypeTV = selectTypeTV;
    this.swipeRL = swipeRL;
    this.tabs = tabs;
    this.title = title;
    this.titleContext = titleContext;
    this.titleImage = titleImage;
    this.toUpFab = toUpFab;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers can use
   * coordinator-specific methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams. Use the
    // three-argument form when the root will go into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the CoordinatorLayout itself rather than the
    // parent, and bind depends on that. Attaching is done by addView below, which throws if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.groupArea;
      // findChildViewById looks through rootView's children and their descendants, so nesting
      // depth in the layout does not matter. A view must still sit below the root to be found.
      TextView groupArea = ViewBindings.findChildViewById(rootView, id);
      if (groupArea == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.helpIv;
      ImageView helpIv = ViewBindings.findChildViewById(rootView, id);
      if (helpIv == null) {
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

      id = R.id.rankList;
      RecyclerView rankList = ViewBindings.findChildViewById(rootView, id);
      if (rankList == null) {
        break missingId;
      }

      id = R.id.selectTypeTV;
      TextView selectTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeTV == null) {
        break missingId;
      }

      id = R.id.swipeRL;
      // SwipeRefreshLayout is required like every other view here, so a layout without swipeRL
      // cannot be bound even if the calling code never touches that field.
      SwipeRefreshLayout swipeRL = ViewBindings.findChildViewById(rootView, id);
      if (swipeRL == null) {
        break missingId;
      }

      id = R.id.tabs;
      // The found view is cast to TabView on assignment. If the layout puts the tabs id on a
      // different class, a ClassCastException is thrown here rather than a break to the missing-id
      // path.
      TabView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      Toolbar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_context;
      ConstraintLayout titleContext = ViewBindings.findChildViewById(rootView, id);
      if (titleContext == null) {
        break missingId;
      }

      id = R.id.titleImage;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.toUpFab;
      FloatingActionButton toUpFab = ViewBindings.findChildViewById(rootView, id);
      if (toUpFab == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast runs last, after every child was found. A layout whose root is not a
      // CoordinatorLayout throws ClassCastException here.
      return new ActivityCommunityBinding((CoordinatorLayout) rootView, groupArea, groupName,
          helpIv, iconImage, ll, rankList, selectTypeTV, swipeRL, tabs, title, titleContext,
          titleImage, toUpFab, toolbarLayout, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as com.norrarix.oxygentest:id/toolbar_title,
    // of the first id in the sequence above that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
