/*
 * Binds the activity_sing_in_teaching layout to typed fields. The layout has a ConstraintLayout
 * root holding a pager, a dot indicator and three image views inside a separate bar layout.
 * inflate builds the tree and, when asked, adds it to a parent before delegating to bind. bind
 * resolves the six children by ID in declaration order and returns an immutable instance, or
 * throws NullPointerException for the first one missing.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.dotsIndicator.SpringDotsIndicator;

/**
 * Instances are built only by bind through the private constructor, so each field refers to a
 * located, non-null view.
 */
public final class ActivitySingInTeachingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by ID below the root. It is a different object from the root that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bar;

  @NonNull
  public final ImageView endPage;

  @NonNull
  public final SpringDotsIndicator indicator;

  @NonNull
  public final ImageView nextPage;

  @NonNull
  public final ImageView previousPage;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivitySingInTeachingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bar, @NonNull ImageView endPage,
      @NonNull SpringDotsIndicator indicator, @NonNull ImageView nextPage,
      @NonNull ImageView previousPage, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bar = bar;
    this.endPage = endPage;
    this.indicator = indicator;
    this.nextPage = nextPage;
    this.previousPage = previousPage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingInTeachingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingInTeachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The flag is honoured by the explicit addView, which requires
    // parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_sing_in_teaching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingInTeachingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.bar;
      ConstraintLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.end_page;
      ImageView endPage = ViewBindings.findChildViewById(rootView, id);
      if (endPage == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The generic lookup casts to SpringDotsIndicator. Another view type under the indicator ID
      // throws ClassCastException here rather than reaching the missing-view error.
      SpringDotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.next_page;
      ImageView nextPage = ViewBindings.findChildViewById(rootView, id);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.previous_page;
      ImageView previousPage = ViewBindings.findChildViewById(rootView, id);
      if (previousPage == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all six lookups. A root of another
      // type fails here with ClassCastException.
      return new ActivitySingInTeachingBinding((ConstraintLayout) rootView, bar, endPage, indicator,
          nextPage, previousPage, viewPager);
    }
    // Only a break reaches this line, so id is the failed lookup's ID. If the pager is missing,
    // for instance, the message ends in "id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
