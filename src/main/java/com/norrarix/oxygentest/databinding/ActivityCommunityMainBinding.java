/*
 * Binds the activity_community_main layout, a RelativeLayout root with eleven required views,
 * including a RecyclerView, tabs, a toolbar and a search area. inflate turns the layout resource
 * into a view tree, can attach it to a parent, and delegates to bind. bind alone performs the id
 * lookups, and it is also the entry point when a tree already exists. A binding is produced only
 * when every lookup succeeds, so each public field can be used without null checks.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.TabView;

public final class ActivityCommunityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addGroup;

  @NonNull
  public final TextView exploreGroups;

  @NonNull
  public final RecyclerView listRV;

  @NonNull
  public final AppBarLayout ll;

  @NonNull
  public final ImageView searchBar;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ConstraintLayout searchLl;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TabView tabs;

  @NonNull
  public final Toolbar title;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; bind is the only caller and passes the views in the same order as the field
   * declarations.
   */
  private ActivityCommunityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addGroup, @NonNull TextView exploreGroups, @NonNull RecyclerView listRV,
      @NonNull AppBarLayout ll, @NonNull ImageView searchBar, @NonNull ImageView searchIcon,
      @NonNull ConstraintLayout searchLl, @NonNull TextView subtitle, @NonNull TabView tabs,
      @NonNull Toolbar title, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addGroup = addGroup;
    this.exploreGroups = exploreGroups;
    this.listRV = listRV;
    this.ll = ll;
    this.searchBar = searchBar;
    this.searchIcon = searchIcon;
    this.searchLl = searchLl;
    this.subtitle = subtitle;
    this.tabs = tabs;
    this.title = title;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the RelativeLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the result is detached and its root LayoutParams are not derived
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is supplied so LayoutParams can be built from it, but attachToRoot is false, so the
    // returned view is the RelativeLayout root. With true, the inflater would return parent, and
    // the cast in bind would apply to the wrong view.
    View root = inflater.inflate(R.layout.activity_community_main, parent, false);
    if (attachToParent) {
      // parent is @Nullable but must be non-null on this path; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_group;
      // Each lookup result is cast to its declared type on assignment. An id placed on a widget of
      // another class therefore throws ClassCastException instead of breaking out to the
      // missing-id path.
      ImageView addGroup = ViewBindings.findChildViewById(rootView, id);
      if (addGroup == null) {
        break missingId;
      }

      id = R.id.explore_groups;
      TextView exploreGroups = ViewBindings.findChildViewById(rootView, id);
      if (exploreGroups == null) {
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

      id = R.id.search_bar;
      ImageView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_ll;
      // search_ll must be a ConstraintLayout; the views around it are still found through the same
      // search from the root, not through searchLl.
      ConstraintLayout searchLl = ViewBindings.findChildViewById(rootView, id);
      if (searchLl == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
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

      // All lookups passed. The root cast throws ClassCastException if the layout's top element is
      // not a RelativeLayout.
      return new ActivityCommunityMainBinding((RelativeLayout) rootView, addGroup, exploreGroups,
          listRV, ll, searchBar, searchIcon, searchLl, subtitle, tabs, title, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first id, in the order above, that was not found. For example,
    // com.norrarix.oxygentest:id/add_group is reported whenever add_group is absent, regardless of
    // what else is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
