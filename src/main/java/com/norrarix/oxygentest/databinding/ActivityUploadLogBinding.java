/*
 * Wraps the activity_upload_log layout, holding its RelativeLayout root, a context text view, a
 * round-corner progress bar, a LinearLayout and a percent text view. Both inflate overloads
 * delegate to bind, which searches for the four children in turn and stops at the first one not
 * found. Construction is private, so an instance exists only after every lookup has succeeded.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.norrarix.oxygentest.R;

public final class ActivityUploadLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contextTV;

  @NonNull
  public final RoundCornerProgressBar percentBar;

  @NonNull
  public final LinearLayout percentLL;

  @NonNull
  public final TextView percentTV;

  private ActivityUploadLogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contextTV, @NonNull RoundCornerProgressBar percentBar,
      @NonNull LinearLayout percentLL, @NonNull TextView percentTV) {
    this.rootView = rootView;
    this.contextTV = contextTV;
    this.percentBar = percentBar;
    this.percentLL = percentLL;
    this.percentTV = percentTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent while parent
    // still supplies layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_upload_log, parent, false);
    // attachToParent true with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadLogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the view that was not found.
    int id;
    // Checks run in the order contextTV, percent_bar, percentLL, percentTV; if percentLL is
    // absent, percentTV is never searched and the message ends in id/percentLL.
    missingId: {
      id = R.id.contextTV;
      TextView contextTV = ViewBindings.findChildViewById(rootView, id);
      if (contextTV == null) {
        break missingId;
      }

      id = R.id.percent_bar;
      // The declared type fixes what findChildViewById returns, so a view with this id that is not
      // a RoundCornerProgressBar fails with ClassCastException rather than returning null.
      RoundCornerProgressBar percentBar = ViewBindings.findChildViewById(rootView, id);
      if (percentBar == null) {
        break missingId;
      }

      id = R.id.percentLL;
      LinearLayout percentLL = ViewBindings.findChildViewById(rootView, id);
      if (percentLL == null) {
        break missingId;
      }

      id = R.id.percentTV;
      TextView percentTV = ViewBindings.findChildViewById(rootView, id);
      if (percentTV == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new ActivityUploadLogBinding((RelativeLayout) rootView, contextTV, percentBar,
          percentLL, percentTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
