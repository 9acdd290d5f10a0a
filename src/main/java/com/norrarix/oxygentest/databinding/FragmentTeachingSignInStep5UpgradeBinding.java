/*
 * Gives typed access to the views of the fragment_teaching_sign_in_step5_upgrade layout: the
 * charging, fullCharge and undetected text views, and the icon, noBluetooth, sleep and step
 * images, with no context or title views. Both inflate overloads hand the inflated root to bind.
 * bind checks the seven children in order and returns a binding only when each is present;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class FragmentTeachingSignInStep5UpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView charging;

  @NonNull
  public final TextView fullCharge;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView noBluetooth;

  @NonNull
  public final ImageView sleep;

  @NonNull
  public final ImageView step;

  @NonNull
  public final TextView undetected;

  private FragmentTeachingSignInStep5UpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView charging, @NonNull TextView fullCharge, @NonNull ImageView icon,
      @NonNull ImageView noBluetooth, @NonNull ImageView sleep, @NonNull ImageView step,
      @NonNull TextView undetected) {
    this.rootView = rootView;
    this.charging = charging;
    this.fullCharge = fullCharge;
    this.icon = icon;
    this.noBluetooth = noBluetooth;
    this.sleep = sleep;
    this.step = step;
    this.undetected = undetected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentTeachingSignInStep5UpgradeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller decides where the detached root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeachingSignInStep5UpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes this return the layout root that bind needs. Any
    // attaching is done by addView below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_teaching_sign_in_step5_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeachingSignInStep5UpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven checks run charging, full_charge, icon, no_bluetooth, sleep, step, undetected. A root
    // missing only step breaks out after five successful lookups, with id set to R.id.step.
    missingId: {
      id = R.id.charging;
      TextView charging = ViewBindings.findChildViewById(rootView, id);
      if (charging == null) {
        break missingId;
      }

      id = R.id.full_charge;
      TextView fullCharge = ViewBindings.findChildViewById(rootView, id);
      if (fullCharge == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.no_bluetooth;
      ImageView noBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (noBluetooth == null) {
        break missingId;
      }

      id = R.id.sleep;
      ImageView sleep = ViewBindings.findChildViewById(rootView, id);
      if (sleep == null) {
        break missingId;
      }

      id = R.id.step;
      ImageView step = ViewBindings.findChildViewById(rootView, id);
      if (step == null) {
        break missingId;
      }

      id = R.id.undetected;
      TextView undetected = ViewBindings.findChildViewById(rootView, id);
      if (undetected == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout and throws
      // otherwise.
      return new FragmentTeachingSignInStep5UpgradeBinding((ConstraintLayout) rootView, charging,
          fullCharge, icon, noBluetooth, sleep, step, undetected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
