/*
 * Binds the activity_link_google_fit layout, rooted at a RelativeLayout, to its two TextView
 * descendants activateBT and laterBT. inflate creates the tree and delegates to bind, which looks
 * both up by ID before building the binding, so both fields are non-null on any returned instance.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ActivityLinkGoogleFitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activateBT;

  @NonNull
  public final TextView laterBT;

  private ActivityLinkGoogleFitBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activateBT, @NonNull TextView laterBT) {
    this.rootView = rootView;
    this.activateBT = activateBT;
    this.laterBT = laterBT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkGoogleFitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkGoogleFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root comes back for bind. Attaching happens only
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_link_google_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkGoogleFitBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // If both views are missing, activateBT's ID is the one reported, because it is checked
      // first.
      id = R.id.activateBT;
      TextView activateBT = ViewBindings.findChildViewById(rootView, id);
      if (activateBT == null) {
        break missingId;
      }

      id = R.id.laterBT;
      TextView laterBT = ViewBindings.findChildViewById(rootView, id);
      if (laterBT == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ActivityLinkGoogleFitBinding((RelativeLayout) rootView, activateBT, laterBT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
