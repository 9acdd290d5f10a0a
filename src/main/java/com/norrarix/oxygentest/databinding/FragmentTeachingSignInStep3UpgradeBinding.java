/*
 * Gives typed access to the views of the fragment_teaching_sign_in_step3_upgrade layout: the
 * context text and the icon, noBluetooth, sleep and step images, with no title view. Both inflate
 * overloads end in bind, which checks the five children in order and returns a binding only when
 * every one is found.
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

public final class FragmentTeachingSignInStep3UpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView context;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView noBluetooth;

  @NonNull
  public final ImageView sleep;

  @NonNull
  public final ImageView step;

  private FragmentTeachingSignInStep3UpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView context, @NonNull ImageView icon, @NonNull ImageView noBluetooth,
      @NonNull ImageView sleep, @NonNull ImageView step) {
    this.rootView = rootView;
    this.context = context;
    this.icon = icon;
    this.noBluetooth = noBluetooth;
    this.sleep = sleep;
    this.step = step;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeachingSignInStep3UpgradeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeachingSignInStep3UpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root. When
    // attachToParent is true, addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_teaching_sign_in_step3_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeachingSignInStep3UpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block through break skips the constructor. id still holds the failed lookup,
    // and getResourceName turns it into a name of the form package:id/entry for the message.
    missingId: {
      id = R.id.context;
      TextView context = ViewBindings.findChildViewById(rootView, id);
      if (context == null) {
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

      // The cast to ConstraintLayout throws if the layout's top view is of another type.
      return new FragmentTeachingSignInStep3UpgradeBinding((ConstraintLayout) rootView, context,
          icon, noBluetooth, sleep, step);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
