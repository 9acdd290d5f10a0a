/*
 * Binds the views of the activity_search_group layout to typed fields. The inflate overloads build
 * the tree, optionally attach it to a parent, and then call bind. bind resolves ten required
 * children by ID in a fixed order and fails on the first one missing; if all are present, it
 * builds an instance that keeps the root for getRoot. The fields include a second text line and a
 * tag row alongside the search bar, toolbar and list.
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
 * Only bind can build an instance, because the constructor is private, so every field refers to a
 * view that was located under the root.
 */
public final class ActivitySearchGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cleanSearchBt;

  @NonNull
  public final RecyclerView listRV;

  @NonNull
  public final AppBarLayout ll;

  @NonNull
  public final TextView locationTagTV;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final LinearLayout searchLl;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout tagLl;

  @NonNull
  public final Toolbar title;

  @NonNull
  public final TextView toolbarTitle;

  private ActivitySearchGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cleanSearchBt, @NonNull RecyclerView listRV, @NonNull AppBarLayout ll,
      @NonNull TextView locationTagTV, @NonNull AppCompatEditText searchEdit,
      @NonNull LinearLayout searchLl, @NonNull TextView subtitle, @NonNull LinearLayout tagLl,
      @NonNull Toolbar title, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.cleanSearchBt = cleanSearchBt;
    this.listRV = listRV;
    this.ll = ll;
    this.locationTagTV = locationTagTV;
    this.searchEdit = searchEdit;
    this.searchLl = searchLl;
    this.subtitle = subtitle;
    this.tagLl = tagLl;
    this.title = title;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload always leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here leaves the attach to the explicit addView below. The parent still
    // provides layout params for the root. When attachToParent is true, parent must not be null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.clean_search_bt;
      // Each lookup assigns id first, so a failed check leaves the ID to report already set; if
      // this first child is missing, the error names clean_search_bt.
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

      id = R.id.locationTagTV;
      // This lookup uses the locationTagTV ID. A layout that names the view differently fails here
      // with that ID in the message.
      TextView locationTagTV = ViewBindings.findChildViewById(rootView, id);
      if (locationTagTV == null) {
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

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tag_ll;
      // findChildViewById is generic, so the result is cast to LinearLayout on assignment. A view
      // of another type under tag_ll throws ClassCastException rather than reporting a missing
      // view.
      LinearLayout tagLl = ViewBindings.findChildViewById(rootView, id);
      if (tagLl == null) {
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

      // The root is cast to RelativeLayout only here, after all ten lookups, so a root of another
      // type fails with ClassCastException at this point.
      return new ActivitySearchGroupBinding((RelativeLayout) rootView, cleanSearchBt, listRV, ll,
          locationTagTV, searchEdit, searchLl, subtitle, tagLl, title, toolbarTitle);
    }
    // getResourceName turns the stored ID back into its full resource name, so the message reads,
    // for example, "Missing required view with ID: …:id/subtitle" when the subtitle is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
