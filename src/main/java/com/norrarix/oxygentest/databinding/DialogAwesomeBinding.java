/*
 * Binds the dialog_awesome layout, rooted in a RelativeLayout, to typed fields for an image, two
 * plain Views, a ConstraintLayout and four text views. Inflation goes through inflate, which
 * always calls bind. bind checks eight ids in a fixed order and either returns a fully populated
 * instance or throws a NullPointerException naming the first id not found.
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

/**
 * Each field is fixed in the constructor to a descendant that bind found.
 */
public final class DialogAwesomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView subHeading;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yesButton;

  private DialogAwesomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull View line1, @NonNull View line2, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView noButton, @NonNull TextView subHeading, @NonNull TextView title,
      @NonNull TextView yesButton) {
    this.rootView = rootView;
    this.image = image;
    this.line1 = line1;
    this.line2 = line2;
    this.mainLayout = mainLayout;
    this.noButton = noButton;
    this.subHeading = subHeading;
    this.title = title;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAwesomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAwesomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching makes the inflater return the dialog root itself
    // and gives it parent-derived layout params. If attachToParent is true, parent must not be
    // null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_awesome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAwesomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.line1;
      // line1 and line2 are typed as plain View, so any widget class under those ids passes the
      // lookup; only the other fields demand a specific class.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      // findChildViewById is generic, so a view of the wrong class under an id fails with
      // ClassCastException at this assignment rather than through the missing-view path.
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.noButton;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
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

      id = R.id.yesButton;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new DialogAwesomeBinding((RelativeLayout) rootView, image, line1, line2, mainLayout,
          noButton, subHeading, title, yesButton);
    }
    // With image and line1 present but line2 absent, the break leaves id at R.id.line2, and the
    // message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
