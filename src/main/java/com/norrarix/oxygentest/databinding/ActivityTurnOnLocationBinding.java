/*
 * Binds the activity_turn_on_location layout: a RelativeLayout root and two required TextViews,
 * continueBT and tl, found by id. inflate creates the root, attaches it to the parent only on
 * request, and passes it to bind. bind returns a complete binding, or it throws with the name of
 * the first missing id.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ActivityTurnOnLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView continueBT;

  @NonNull
  public final TextView tl;

  /**
   * Private, so every instance comes from bind with non-null arguments.
   */
  private ActivityTurnOnLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView continueBT, @NonNull TextView tl) {
    this.rootView = rootView;
    this.continueBT = continueBT;
    this.tl = tl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTurnOnLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTurnOnLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_turn_on_location, parent, false);
    if (attachToParent) {
      // Uses an explicit addView rather than inflating with attachToRoot true, because the
      // inflater would then return the parent and bind would receive the wrong root. A null parent
      // with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTurnOnLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookup order is continueBT then tl. The break leaves id at the failing lookup, so if only tl
    // is missing the message names tl.
    missingId: {
      id = R.id.continueBT;
      TextView continueBT = ViewBindings.findChildViewById(rootView, id);
      if (continueBT == null) {
        break missingId;
      }

      id = R.id.tl;
      TextView tl = ViewBindings.findChildViewById(rootView, id);
      if (tl == null) {
        break missingId;
      }

      return new ActivityTurnOnLocationBinding((RelativeLayout) rootView, continueBT, tl);
    }
    // Resolves the int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
