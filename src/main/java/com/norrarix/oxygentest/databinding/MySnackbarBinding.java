/*
 * Binds the my_snackbar layout, a LinearLayout root with two TextViews, snackbarAction and
 * snackbarText. Both inflate overloads inflate the layout and defer to bind. bind looks up the
 * action view first and the text view second, and throws on the first one it cannot find.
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

import com.norrarix.oxygentest.R;

public final class MySnackbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView snackbarAction;

  @NonNull
  public final TextView snackbarText;

  private MySnackbarBinding(@NonNull LinearLayout rootView, @NonNull TextView snackbarAction,
      @NonNull TextView snackbarText) {
    this.rootView = rootView;
    this.snackbarAction = snackbarAction;
    this.snackbarText = snackbarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. If attachToParent is true, the root is added by hand
    // below, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.my_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySnackbarBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the failure branch can name it.
    int id;
    missingId: {
      id = R.id.snackbar_action;
      // A missing snackbarAction stops bind before snackbarText is looked up, so only the first
      // absent view is reported.
      TextView snackbarAction = ViewBindings.findChildViewById(rootView, id);
      if (snackbarAction == null) {
        break missingId;
      }

      id = R.id.snackbar_text;
      TextView snackbarText = ViewBindings.findChildViewById(rootView, id);
      if (snackbarText == null) {
        break missingId;
      }

      // Reached only with both children found. The root must be a LinearLayout, or the cast
      // throws.
      return new MySnackbarBinding((LinearLayout) rootView, snackbarAction, snackbarText);
    }
    // Turns the failing ID into its resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
