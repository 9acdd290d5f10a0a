/*
 * Binds the activity_teaching_main layout: a CoordinatorLayout root with an app bar, a toolbar and
 * its title text, a TabView, a content container, a ZDampingNestedScrollView and an ImageView.
 * inflate creates the tree and passes it to bind, which checks the seven views in a fixed order
 * and returns a binding only when all are present. Callers then use the public final fields
 * directly.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.TabView;
import com.norrarix.oxygentest.view.ZDampingNestedScrollView;

public final class ActivityTeachingMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppBarLayout ll;

  @NonNull
  public final ZDampingNestedScrollView scrollView;

  @NonNull
  public final TabView tabs;

  @NonNull
  public final Toolbar title;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView videoBtn;

  /**
   * Private, so only bind creates instances, and only after all seven lookups succeeded.
   */
  private ActivityTeachingMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout container, @NonNull AppBarLayout ll,
      @NonNull ZDampingNestedScrollView scrollView, @NonNull TabView tabs, @NonNull Toolbar title,
      @NonNull TextView toolbarTitle, @NonNull ImageView videoBtn) {
    this.rootView = rootView;
    this.container = container;
    this.ll = ll;
    this.scrollView = scrollView;
    this.tabs = tabs;
    this.title = title;
    this.toolbarTitle = toolbarTitle;
    this.videoBtn = videoBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeachingMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the tree comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeachingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_teaching_main, parent, false);
    // With attachToParent true the root is added here; parent must then be non-null or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeachingMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order container, ll, scroll_view, tabs, title, toolbar_title, video_btn,
    // and the first one that returns null ends the block with its id still in id.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ll;
      AppBarLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // R.id.scroll_view is a NestedScrollView in the sleep setup layout; here the view must be a
      // ZDampingNestedScrollView, or the cast at assignment throws ClassCastException.
      id = R.id.scroll_view;
      ZDampingNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      Toolbar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.video_btn;
      ImageView videoBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoBtn == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ActivityTeachingMainBinding((CoordinatorLayout) rootView, container, ll, scrollView,
          tabs, title, toolbarTitle, videoBtn);
    }
    // If the first six views are found but video_btn is not, id holds R.id.video_btn here and the
    // exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
