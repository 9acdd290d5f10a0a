/*
 * Binds the activity_link_google_fit_end layout, rooted at a RelativeLayout, to three descendants:
 * a plain View, a TextView and an ImageView. inflate produces the tree and passes it to bind. bind
 * requires all three IDs to be present before calling the private constructor, and getRoot returns
 * the RelativeLayout for display.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ActivityLinkGoogleFitEndBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so a view of any class under this ID satisfies the lookup.
   */
  @NonNull
  public final View center;

  @NonNull
  public final TextView doneBT;

  @NonNull
  public final ImageView icon;

  private ActivityLinkGoogleFitEndBinding(@NonNull RelativeLayout rootView, @NonNull View center,
      @NonNull TextView doneBT, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.center = center;
    this.doneBT = doneBT;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkGoogleFitEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkGoogleFitEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs;
    // attachment is done afterwards by addView.
    View root = inflater.inflate(R.layout.activity_link_google_fit_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkGoogleFitEndBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Checked first, so a missing center is reported even when doneBT or icon are also absent.
      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.doneBT;
      TextView doneBT = ViewBindings.findChildViewById(rootView, id);
      if (doneBT == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other class throws
      // ClassCastException here.
      return new ActivityLinkGoogleFitEndBinding((RelativeLayout) rootView, center, doneBT, icon);
    }
    // For example, if center was found but doneBT was not, id still holds doneBT's value and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
