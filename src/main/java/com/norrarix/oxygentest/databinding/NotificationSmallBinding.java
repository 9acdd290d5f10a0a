/*
 * Binds the notification_small layout, a RelativeLayout root with two TextViews, contentContext
 * and contentTitle. inflate creates the layout and calls bind. bind resolves the two children in
 * that order and throws with the resource name of the first one missing, so a returned binding
 * always has both views.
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

public final class NotificationSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentContext;

  @NonNull
  public final TextView contentTitle;

  private NotificationSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentContext, @NonNull TextView contentTitle) {
    this.rootView = rootView;
    this.contentContext = contentContext;
    this.contentTitle = contentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. The next step adds the root by hand and needs a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.notification_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSmallBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup for the error path after the labeled block.
    int id;
    missingId: {
      id = R.id.content_context;
      // If contentContext is absent, contentTitle is never looked up and the error names
      // content_context.
      TextView contentContext = ViewBindings.findChildViewById(rootView, id);
      if (contentContext == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      // The root cast comes after both lookups. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new NotificationSmallBinding((RelativeLayout) rootView, contentContext, contentTitle);
    }
    // Maps the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
