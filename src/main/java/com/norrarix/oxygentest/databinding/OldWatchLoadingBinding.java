/*
 * Binds the old_watch_loading layout, a ConstraintLayout root with three ImageView children: hour,
 * imageView and min. Both inflate overloads inflate that layout and hand the root to bind. bind
 * looks up the children in the order hour, imageView, min and throws naming the first one it
 * cannot find. The finished binding only holds these references.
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

import com.norrarix.oxygentest.R;

public final class OldWatchLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hour;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView min;

  private OldWatchLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hour,
      @NonNull ImageView imageView, @NonNull ImageView min) {
    this.rootView = rootView;
    this.hour = hour;
    this.imageView = imageView;
    this.min = min;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldWatchLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldWatchLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. If attachToParent is true, the parent must
    // be non-null for the addView call below.
    View root = inflater.inflate(R.layout.old_watch_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldWatchLoadingBinding bind(@NonNull View rootView) {
    // Holds whichever ID is being looked up, so a break leaves it naming the absent view.
    int id;
    missingId: {
      id = R.id.hour;
      // A missing hour view ends bind immediately, so imageView and min are not checked in that
      // case.
      ImageView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.min;
      ImageView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      // All three children were found. The root cast throws ClassCastException unless it is a
      // ConstraintLayout.
      return new OldWatchLoadingBinding((ConstraintLayout) rootView, hour, imageView, min);
    }
    // Resolves the failing ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
