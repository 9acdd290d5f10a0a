/*
 * Binds the views of the activity_search_area layout to typed fields, so callers reach them
 * without their own lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up the eight required children by ID and stops at the first one that is absent;
 * otherwise it wraps them with the root in an immutable instance. getRoot hands back that root,
 * for use as a content view or for adding to a container.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.norrarix.oxygentest.R;

/**
 * The constructor is private, so instances come only from bind. Each public field therefore holds
 * a child that was found under the root and is never null.
 */
public final class ActivitySearchAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cleanSearchBt;

  @NonNull
  public final RecyclerView listRV;

  @NonNull
  public final AppBarLayout ll;

  @NonNull
  public final TextView locationTag;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final LinearLayout searchLl;

  @NonNull
  public final Toolbar title;

  @NonNull
  public final TextView toolbarTitle;

  private ActivitySearchAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cleanSearchBt, @NonNull RecyclerView listRV, @NonNull AppBarLayout ll,
      @NonNull TextView locationTag, @NonNull AppCompatEditText searchEdit,
      @NonNull LinearLayout searchLl, @NonNull Toolbar title, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.cleanSearchBt = cleanSearchBt;
    this.listRV = listRV;
    this.ll = ll;
    this.locationTag = locationTag;
    this.searchEdit = searchEdit;
    this.searchLl = searchLl;
    this.title = title;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only to build the root's layout params. Attaching is left to the next
    // step, so the flag alone decides it. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_search_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child still throws even though the root may
    // already sit inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchAreaBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.clean_search_bt;
      // findChildViewById searches below rootView. If it misses, id stays set to clean_search_bt,
      // and that ID is the one the throw below names.
      ImageView cleanSearchBt = ViewBindings.findChildViewById(rootView, id);
      if (cleanSearchBt == null) {
        break missingId;
      }

      id = R.id.listRV;
      RecyclerView listRV = ViewBindings.findChildViewById(rootView, id);
      if (listRV == null) {
        break missingId;
      }

      id = R.id.ll;
      AppBarLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.locationTag;
      TextView locationTag = ViewBindings.findChildViewById(rootView, id);
      if (locationTag == null) {
        break missingId;
      }

      id = R.id.search_edit;
      AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_ll;
      LinearLayout searchLl = ViewBindings.findChildViewById(rootView, id);
      if (searchLl == null) {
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

      // The cast runs only after every lookup has succeeded. A root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ActivitySearchAreaBinding((RelativeLayout) rootView, cleanSearchBt, listRV, ll,
          locationTag, searchEdit, searchLl, title, toolbarTitle);
    }
    // This line is reached only through a break, so id still holds the ID of the failed lookup.
    // With the list absent, for example, the message ends in "id/listRV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
