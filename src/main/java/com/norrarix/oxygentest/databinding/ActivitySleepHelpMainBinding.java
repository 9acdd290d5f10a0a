/*
 * Wraps the activity_sleep_help_main layout so callers get typed, non-null references to its
 * RelativeLayout root and five views: a container, an app bar, a TabView, a toolbar and its title
 * text. Callers either call inflate, which builds the view tree and hands it to bind, or call bind
 * directly on a tree built elsewhere. bind looks up each id in a fixed order and either returns a
 * filled instance or throws, so an existing binding never holds a missing view.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.TabView;

public final class ActivitySleepHelpMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppBarLayout ll;

  @NonNull
  public final TabView tabs;

  @NonNull
  public final Toolbar title;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so bind is the only place an instance is created, and only after every lookup has
   * returned a non-null view.
   */
  private ActivitySleepHelpMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull AppBarLayout ll, @NonNull TabView tabs,
      @NonNull Toolbar title, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ll = ll;
    this.tabs = tabs;
    this.title = title;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySleepHelpMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned tree is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepHelpMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; passing parent
    // still lets it build the root's layout params from that parent, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_sleep_help_main, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepHelpMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up before the lookup, so when a lookup returns
    // null and the break leaves the block, id still names the missing view.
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

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException, after all five lookups succeeded.
      return new ActivitySleepHelpMainBinding((RelativeLayout) rootView, container, ll, tabs, title,
          toolbarTitle);
    }
    // Turns the numeric id into its resource name for the message; if the layout has container and
    // ll but no tabs, id holds R.id.tabs here and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
