/*
 * Binds the activity_tab layout: a RelativeLayout root with an app bar, a toolbar and its title
 * text, a TabView, a content container and two image views. Its ids are those of the sleep help
 * layout plus helpBT and moreBT. inflate builds the tree and hands it to bind, which checks all
 * seven views in a fixed order and either returns a complete binding or throws.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class ActivityTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView helpBT;

  @NonNull
  public final AppBarLayout ll;

  @NonNull
  public final ImageView moreBT;

  @NonNull
  public final TabView tabs;

  @NonNull
  public final Toolbar title;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so the only way to get an instance is through bind, after every view was found.
   */
  private ActivityTabBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView helpBT, @NonNull AppBarLayout ll, @NonNull ImageView moreBT,
      @NonNull TabView tabs, @NonNull Toolbar title, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.container = container;
    this.helpBT = helpBT;
    this.ll = ll;
    this.moreBT = moreBT;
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
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tab, parent, false);
    // With attachToParent true the root is added here by hand, which requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is container, helpBT, ll, moreBT, tabs, title, toolbar_title; the first
    // view missing in this order is the one reported.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.helpBT;
      ImageView helpBT = ViewBindings.findChildViewById(rootView, id);
      if (helpBT == null) {
        break missingId;
      }

      id = R.id.ll;
      AppBarLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.moreBT;
      ImageView moreBT = ViewBindings.findChildViewById(rootView, id);
      if (moreBT == null) {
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

      // The cast to RelativeLayout runs only after all seven lookups succeeded, and fails with
      // ClassCastException if the root is another type.
      return new ActivityTabBinding((RelativeLayout) rootView, container, helpBT, ll, moreBT, tabs,
          title, toolbarTitle);
    }
    // Binding a tree that has only the sleep help layout's ids would stop at helpBT, since it is
    // checked before moreBT, and the message would name helpBT.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
