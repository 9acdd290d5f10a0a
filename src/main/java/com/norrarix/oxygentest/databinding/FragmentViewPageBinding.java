/*
 * Gives typed access to the two ViewPager2 widgets of the fragment_view_page layout, which sit
 * under a LinearLayout root. inflate builds the layout and passes its root to bind. bind finds
 * tab_pager and then view_pager, and either returns a binding with both set or throws an exception
 * naming the first id that was missing.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrarix.oxygentest.R;

/**
 * Field names are the camel-case form of the layout ids, so tab_pager becomes tabPager and
 * view_pager becomes viewPager.
 */
public final class FragmentViewPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 tabPager;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentViewPageBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 tabPager,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabPager = tabPager;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and the root is attached by hand when asked.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_view_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tab_pager is checked first, so when both pagers are missing only tab_pager is reported.
      id = R.id.tab_pager;
      ViewPager2 tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Both pagers were found. The cast requires a LinearLayout root.
      return new FragmentViewPageBinding((LinearLayout) rootView, tabPager, viewPager);
    }
    // For a missing view_pager the message ends with com.norrarix.oxygentest:id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
