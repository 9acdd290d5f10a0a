/*
 * Gives typed access to the views of the layout_progressdialog layout: a ConstraintLayout root
 * holding a nested ConstraintLayout, a RotateLoading view and a TextView. Callers either inflate
 * the layout through one of the inflate overloads or pass an existing root to bind. Both paths end
 * in bind, which resolves the three children in order and throws, naming the first missing ID.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.RotateLoading;

public final class LayoutProgressdialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final RotateLoading progressbarIndeterminate;

  @NonNull
  public final TextView textViewIndeterminate;

  private LayoutProgressdialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogLayout,
      @NonNull RotateLoading progressbarIndeterminate,
      @NonNull TextView textViewIndeterminate) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.progressbarIndeterminate = progressbarIndeterminate;
    this.textViewIndeterminate = textViewIndeterminate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true, the root is added
    // below, so a null parent is then not allowed.
    View root = inflater.inflate(R.layout.layout_progressdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressdialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, the message reports the ID that failed.
    int id;
    missingId: {
      id = R.id.dialog_layout;
      // Found among the root's children, so dialogLayout is a different ConstraintLayout from the
      // one getRoot returns.
      ConstraintLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.progressbar_indeterminate;
      RotateLoading progressbarIndeterminate = ViewBindings.findChildViewById(rootView, id);
      if (progressbarIndeterminate == null) {
        break missingId;
      }

      id = R.id.textView_indeterminate;
      TextView textViewIndeterminate = ViewBindings.findChildViewById(rootView, id);
      if (textViewIndeterminate == null) {
        break missingId;
      }

      // The root is cast last, after all three children are found. A root of another type throws
      // ClassCastException here.
      return new LayoutProgressdialogBinding((ConstraintLayout) rootView, dialogLayout,
          progressbarIndeterminate, textViewIndeterminate);
    }
    // Converts the failing ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
