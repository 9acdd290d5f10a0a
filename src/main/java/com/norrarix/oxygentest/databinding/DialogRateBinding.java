/*
 * Binds the dialog_rate layout: a RelativeLayout root with a ConstraintLayout, yes and no
 * AppCompatButtons, a RatingBar and two TextViews. inflate inflates it unattached, adds it to the
 * parent when asked and passes the root to bind. bind looks up the six children in a fixed order,
 * returning a binding with every field set or throwing a NullPointerException that names the first
 * missing ID.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class DialogRateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final AppCompatButton noButton;

  /**
   * The RatingBar under ID rating; if the layout puts another view class under that ID, the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView subHeading;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatButton yesButton;

  private DialogRateBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout mainLayout,
      @NonNull AppCompatButton noButton, @NonNull RatingBar rating, @NonNull TextView subHeading,
      @NonNull TextView title, @NonNull AppCompatButton yesButton) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.noButton = noButton;
    this.rating = rating;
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
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs; the manual
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    // Find each required child in order; the first missing one is reported by its ID.
    int id;
    // A break from any lookup leaves the remaining ones unrun and lands on the throw after this
    // block.
    missingId: {
      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.noButton;
      AppCompatButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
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
      AppCompatButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws a ClassCastException
      // here.
      return new DialogRateBinding((RelativeLayout) rootView, mainLayout, noButton, rating,
          subHeading, title, yesButton);
    }
    // yesButton is searched last, so it is reported only when the five earlier lookups all
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
