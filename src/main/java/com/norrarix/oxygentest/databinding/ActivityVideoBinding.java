/*
 * Wraps the activity_video layout, holding its CoordinatorLayout root, an app bar, a logo image,
 * two text views and a VideoView. Both inflate overloads call bind, which looks up five children
 * by id and throws on the first one missing. The ll field is not looked up: it is the root itself,
 * so getRoot and ll return the same CoordinatorLayout.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.norrarix.oxygentest.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Refers to the same object as rootView, as assigned in bind.
   */
  @NonNull
  public final CoordinatorLayout ll;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView logoBottomText;

  @NonNull
  public final TextView nextActivity;

  @NonNull
  public final VideoView viewVideo;

  private ActivityVideoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout ll, @NonNull ImageView logo,
      @NonNull TextView logoBottomText, @NonNull TextView nextActivity, @NonNull VideoView viewVideo) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ll = ll;
    this.logo = logo;
    this.logoBottomText = logoBottomText;
    this.nextActivity = nextActivity;
    this.viewVideo = viewVideo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of parent, which bind needs,
    // while parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup for the error message below.
    int id;
    // Order is appBarLayout, logo, logo_bottom_text, nextActivity, viewVideo; if logo_bottom_text
    // is absent, the last two are skipped and id names logo_bottom_text.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it can never be the missing view; a
      // root that is not a CoordinatorLayout throws ClassCastException here, after appBarLayout
      // was already found.
      CoordinatorLayout ll = (CoordinatorLayout) rootView;

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_bottom_text;
      TextView logoBottomText = ViewBindings.findChildViewById(rootView, id);
      if (logoBottomText == null) {
        break missingId;
      }

      id = R.id.nextActivity;
      TextView nextActivity = ViewBindings.findChildViewById(rootView, id);
      if (nextActivity == null) {
        break missingId;
      }

      id = R.id.viewVideo;
      VideoView viewVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewVideo == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as ll.
      return new ActivityVideoBinding((CoordinatorLayout) rootView, appBarLayout, ll, logo,
          logoBottomText, nextActivity, viewVideo);
    }
    // Runs only after a break, so id is always a searched id and never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
