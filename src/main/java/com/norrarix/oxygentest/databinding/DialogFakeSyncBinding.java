/*
 * Binds the dialog_fake_sync layout: a RelativeLayout root holding a close TextView, a HookView, a
 * ConstraintLayout, a ProgressBar, an end ImageView and two more TextViews. Both inflate overloads
 * inflate the layout unattached, optionally add it to the parent and pass the root to bind, which
 * also works on its own. bind looks up all seven children in a fixed order and builds the binding
 * only once each is found, so every public field is non-null afterwards.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.hookview.HookView;

public final class DialogFakeSyncBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeIV;

  /**
   * Found under the layout ID dialog_hookView; if the layout puts another view class under that
   * ID, the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final HookView dialogHookView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView progressEnd;

  @NonNull
  public final TextView subHeading;

  @NonNull
  public final TextView title;

  private DialogFakeSyncBinding(@NonNull RelativeLayout rootView, @NonNull TextView closeIV,
      @NonNull HookView dialogHookView, @NonNull ConstraintLayout mainLayout,
      @NonNull ProgressBar progress, @NonNull ImageView progressEnd, @NonNull TextView subHeading,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.dialogHookView = dialogHookView;
    this.mainLayout = mainLayout;
    this.progress = progress;
    this.progressEnd = progressEnd;
    this.subHeading = subHeading;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFakeSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFakeSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; with
    // attachToParent true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_fake_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFakeSyncBinding bind(@NonNull View rootView) {
    // Find each required child in order; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order below; the first that returns null leaves its ID in id and jumps to
    // the throw, so later children are never searched.
    missingId: {
      id = R.id.closeIV;
      TextView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.dialog_hookView;
      HookView dialogHookView = ViewBindings.findChildViewById(rootView, id);
      if (dialogHookView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressEnd;
      ImageView progressEnd = ViewBindings.findChildViewById(rootView, id);
      if (progressEnd == null) {
        break missingId;
      }

      id = R.id.subHeading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException even after all seven children were found.
      return new DialogFakeSyncBinding((RelativeLayout) rootView, closeIV, dialogHookView,
          mainLayout, progress, progressEnd, subHeading, title);
    }
    // For example, with progressEnd missing, id still holds R.id.progressEnd and the message ends
    // with its resource name, in the form package:id/progressEnd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
