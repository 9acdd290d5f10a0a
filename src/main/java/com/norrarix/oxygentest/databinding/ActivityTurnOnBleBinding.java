/*
 * Binds the activity_turn_on_ble layout, a RelativeLayout root with two required TextViews,
 * continueBT and tl. Inflation goes through inflate into bind. bind finds both children by id and
 * builds the binding, or it throws naming whichever id was missing first.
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

public final class ActivityTurnOnBleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same field names and types as in ActivityTurnOnLocationBinding, but resolved against this
   * layout's own tree.
   */
  @NonNull
  public final TextView continueBT;

  @NonNull
  public final TextView tl;

  private ActivityTurnOnBleBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityTurnOnBleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTurnOnBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_turn_on_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTurnOnBleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // continueBT is checked before tl, so if both are missing only continueBT is reported.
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

      // The cast requires a RelativeLayout root; the root of another layout fails either here or
      // earlier at a lookup.
      return new ActivityTurnOnBleBinding((RelativeLayout) rootView, continueBT, tl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
