/*
 * Binds the dialog_black layout to typed fields for two image views, a HookView, a ProgressBar,
 * the inner ConstraintLayout and two text views, under a RelativeLayout root. inflate produces the
 * view tree and passes it to bind, which resolves seven ids one after another. The binding is
 * built only if all of them exist; otherwise a NullPointerException names the first missing id.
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

/**
 * Fields are set once in the private constructor and stay bound to the same views for the life of
 * the instance.
 */
public final class DialogBlackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIV;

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

  private DialogBlackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIV,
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
  public static DialogBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the inflater's result as the dialog root, which bind expects, while
    // parent still shapes its layout params. Passing true for attachToParent then calls addView
    // and so requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.dialog_hookView;
      // The view under dialog_hookView must be a HookView or a subclass; a mismatch throws
      // ClassCastException at this assignment.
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

      // If the root is not a RelativeLayout, this cast throws ClassCastException even after all
      // seven lookups have succeeded.
      return new DialogBlackBinding((RelativeLayout) rootView, closeIV, dialogHookView, mainLayout,
          progress, progressEnd, subHeading, title);
    }
    // For example, with closeIV, the HookView and mainLayout found but progress absent, id is
    // R.id.progress here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
