/*
 * Gives typed access to the popup_sleep layout: a ConstraintLayout root holding an ImageView, a
 * LinearLayout and two TextViews. Both inflate methods end in bind, which can also take a view
 * that was inflated elsewhere. bind finds every required child before it constructs the object, so
 * a returned binding never has a null field. A missing child raises a NullPointerException that
 * names its resource.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class PopupSleepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIV;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView scoreTV;

  @NonNull
  public final TextView timeTV;

  private PopupSleepBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIV,
      @NonNull LinearLayout ll, @NonNull TextView scoreTV, @NonNull TextView timeTV) {
    this.rootView = rootView;
    this.arrowIV = arrowIV;
    this.ll = ll;
    this.scoreTV = scoreTV;
    this.timeTV = timeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, while attaching is left
    // to the explicit addView below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSleepBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing child for the error message.
    int id;
    // Each lookup sets id before it searches, so a break leaves id on the first absent child in
    // field order; if scoreTV and timeTV are both absent, only scoreTV is named.
    missingId: {
      id = R.id.arrowIV;
      ImageView arrowIV = ViewBindings.findChildViewById(rootView, id);
      if (arrowIV == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.scoreTV;
      TextView scoreTV = ViewBindings.findChildViewById(rootView, id);
      if (scoreTV == null) {
        break missingId;
      }

      id = R.id.timeTV;
      TextView timeTV = ViewBindings.findChildViewById(rootView, id);
      if (timeTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound view is not a ConstraintLayout.
      return new PopupSleepBinding((ConstraintLayout) rootView, arrowIV, ll, scoreTV, timeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
