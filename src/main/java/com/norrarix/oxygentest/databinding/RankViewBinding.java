/*
 * Gives typed access to the rank_view layout, a LinearLayout root holding two TextViews, number
 * and numberT. The inflate methods create the view and pass it to bind, which looks both children
 * up by id and builds the binding only when both exist.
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

public final class RankViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView numberT;

  private RankViewBinding(@NonNull LinearLayout rootView, @NonNull TextView number,
      @NonNull TextView numberT) {
    this.rootView = rootView;
    this.number = number;
    this.numberT = numberT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the explicit addView below does it
    // instead, so a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.rank_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankViewBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing child for the error message.
    int id;
    // A missing number stops the search at once, so numberT is never looked up and the message
    // names number.
    missingId: {
      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.numberT;
      TextView numberT = ViewBindings.findChildViewById(rootView, id);
      if (numberT == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or the cast throws.
      return new RankViewBinding((LinearLayout) rootView, number, numberT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
