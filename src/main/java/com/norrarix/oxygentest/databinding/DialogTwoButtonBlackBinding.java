/*
 * Binds the views of the dialog_two_button_black layout, whose root is a RelativeLayout, to typed
 * public fields. Both inflate overloads build the view tree and pass it to bind, which can also be
 * called on a tree inflated elsewhere. bind finds each of the six child views by id before
 * constructing the object, so once an instance exists every field refers to a view. If any of them
 * is absent, bind throws a NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class DialogTwoButtonBlackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final TextView context;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private DialogTwoButtonBlackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIV,
      @NonNull TextView context, @NonNull TextView leftButton,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView rightButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.context = context;
    this.leftButton = leftButton;
    this.mainLayout = mainLayout;
    this.rightButton = rightButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTwoButtonBlackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoButtonBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's root even when
    // attaching; the parent only supplies layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_two_button_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoButtonBlackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding that view's id, so only the first absent
    // view in this order is reported.
    missingId: {
      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.context;
      TextView context = ViewBindings.findChildViewById(rootView, id);
      if (context == null) {
        break missingId;
      }

      id = R.id.leftButton;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.rightButton;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all six children are found; a root of another type fails with
      // ClassCastException instead.
      return new DialogTwoButtonBlackBinding((RelativeLayout) rootView, closeIV, context,
          leftButton, mainLayout, rightButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
