/*
 * Wraps the activity_temperature layout, whose root is a RelativeLayout, and exposes six required
 * children: a LinearLayout, an AppBarLayout, a Toolbar, a TextView and two separate ViewPager2
 * instances. Both inflate overloads funnel into bind, which resolves every child by id before it
 * constructs the object. A caller therefore gets either a binding with all fields set or an
 * exception that names the first id not found. The private constructor only stores what bind
 * found.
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

public final class ActivityTemperatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fatherView;

  @NonNull
  public final AppBarLayout ll;

  /**
   * Distinct from viewPager: each is resolved from its own id, tab_pager versus view_pager, and
   * both must be present.
   */
  @NonNull
  public final ViewPager2 tabPager;

  @NonNull
  public final Toolbar title;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityTemperatureBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fatherView, @NonNull AppBarLayout ll, @NonNull ViewPager2 tabPager,
      @NonNull Toolbar title, @NonNull TextView toolbarTitle, @NonNull ViewPager2 viewPager) {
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
  public static ActivityTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens in the next step, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemperatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The six lookups run in the order father_view, ll, tab_pager, title, toolbar_title,
    // view_pager. If, say, the first three succeed and title is absent, the break leaves id at
    // R.id.title and the last two are skipped.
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

      // Reached only after all six lookups returned non-null views; the cast requires the root to
      // be a RelativeLayout.
      return new ActivityTemperatureBinding((RelativeLayout) rootView, fatherView, ll, tabPager,
          title, toolbarTitle, viewPager);
    }
    // Converts the recorded int id into its resource name, so the exception text names the view
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
