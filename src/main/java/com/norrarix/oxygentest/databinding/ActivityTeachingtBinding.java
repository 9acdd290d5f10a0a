/*
 * Holds typed references to the root LinearLayout and three children of the activity_teachingt
 * layout: a TextView, a SpringDotsIndicator and a ViewPager2. Callers can inflate the layout
 * through either inflate overload, and both end in bind, or they can pass an already inflated root
 * straight to bind. bind looks up each child by id. It then either returns a fully populated
 * instance or throws, so every public field is set once an instance exists.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.dotsIndicator.SpringDotsIndicator;

public final class ActivityTeachingtBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView doneBT;

  @NonNull
  public final SpringDotsIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityTeachingtBinding(@NonNull LinearLayout rootView, @NonNull TextView doneBT,
      @NonNull SpringDotsIndicator indicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.doneBT = doneBT;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeachingtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeachingtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment is
    // done by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_teachingt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeachingtBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run in declaration order, and the first missing one breaks out with id still set to
    // it. For example, if doneBT is found but indicator is not, the message names the indicator id
    // and view_pager is never searched.
    missingId: {
      id = R.id.doneBT;
      TextView doneBT = ViewBindings.findChildViewById(rootView, id);
      if (doneBT == null) {
        break missingId;
      }

      id = R.id.indicator;
      SpringDotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other view type fails here with
      // ClassCastException.
      return new ActivityTeachingtBinding((LinearLayout) rootView, doneBT, indicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
