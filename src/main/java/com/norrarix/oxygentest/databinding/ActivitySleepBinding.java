/*
 * Binds the activity_sleep layout to typed fields: a toolbar with its title text, an app bar, a
 * LinearLayout container and two separate ViewPager2 views. Either inflate overload creates the
 * tree and passes its root to bind. bind looks up the six children by ID and stops at the first
 * one missing with a NullPointerException naming it. Otherwise it returns an instance whose
 * getRoot gives the RelativeLayout root.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.norrarix.oxygentest.R;

/**
 * The constructor is private and reached only from bind after every check passes, so all fields
 * are non-null.
 */
public final class ActivitySleepBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fatherView;

  @NonNull
  public final AppBarLayout ll;

  /**
   * One of two ViewPager2 fields. It is bound to tab_pager, while viewPager is bound to
   * view_pager; they are different views and are not interchangeable.
   */
  @NonNull
  public final ViewPager2 tabPager;

  @NonNull
  public final Toolbar title;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivitySleepBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout fatherView,
      @NonNull AppBarLayout ll, @NonNull ViewPager2 tabPager, @NonNull Toolbar title,
      @NonNull TextView toolbarTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.fatherView = fatherView;
    this.ll = ll;
    this.tabPager = tabPager;
    this.title = title;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySleepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root stays detached with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params. Attaching is done below, and when attachToParent
    // is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.father_view;
      LinearLayout fatherView = ViewBindings.findChildViewById(rootView, id);
      if (fatherView == null) {
        break missingId;
      }

      id = R.id.ll;
      AppBarLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tab_pager;
      // Both pagers share the type ViewPager2, so only the ID decides which field each view lands
      // in; swapping the IDs in the layout would silently swap the fields.
      ViewPager2 tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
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

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout after all lookups. A root of another type throws
      // ClassCastException here.
      return new ActivitySleepBinding((RelativeLayout) rootView, fatherView, ll, tabPager, title,
          toolbarTitle, viewPager);
    }
    // id still holds the ID of the failed lookup, so a missing container gives a message ending in
    // "id/father_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
