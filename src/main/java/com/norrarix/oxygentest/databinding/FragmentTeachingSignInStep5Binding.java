/*
 * Gives typed access to the views of the fragment_teaching_sign_in_step5 layout: the charging,
 * context, fullCharge, title and undetected text views, and the icon, noBluetooth, sleep and step
 * images. inflate produces the root with the inflater's attaching turned off and passes it to
 * bind. bind looks up the nine children in alphabetical order of id and stops at the first one
 * missing, throwing with its resource name. A binding therefore exists only when all nine views
 * were found.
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

/**
 * All nine view fields are final and non-null once constructed; the private constructor is reached
 * only through bind.
 */
public final class FragmentTeachingSignInStep5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView charging;

  @NonNull
  public final TextView context;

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
  public final TextView title;

  @NonNull
  public final TextView undetected;

  private FragmentTeachingSignInStep5Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView charging, @NonNull TextView context, @NonNull TextView fullCharge,
      @NonNull ImageView icon, @NonNull ImageView noBluetooth, @NonNull ImageView sleep,
      @NonNull ImageView step, @NonNull TextView title, @NonNull TextView undetected) {
    this.rootView = rootView;
    this.charging = charging;
    this.context = context;
    this.fullCharge = fullCharge;
    this.icon = icon;
    this.noBluetooth = noBluetooth;
    this.sleep = sleep;
    this.step = step;
    this.title = title;
    this.undetected = undetected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeachingSignInStep5Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent. The result is detached, and its root has no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeachingSignInStep5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this call returns the layout root itself. When attachToParent is
    // true, the root is added to parent on the next line, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_teaching_sign_in_step5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeachingSignInStep5Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With nine lookups, a layout missing both full_charge and undetected reports full_charge,
    // because it comes third and undetected comes last.
    missingId: {
      id = R.id.charging;
      TextView charging = ViewBindings.findChildViewById(rootView, id);
      if (charging == null) {
        break missingId;
      }

      id = R.id.context;
      TextView context = ViewBindings.findChildViewById(rootView, id);
      if (context == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.undetected;
      TextView undetected = ViewBindings.findChildViewById(rootView, id);
      if (undetected == null) {
        break missingId;
      }

      return new FragmentTeachingSignInStep5Binding((ConstraintLayout) rootView, charging, context,
          fullCharge, icon, noBluetooth, sleep, step, title, undetected);
    }
    // getResourceName converts the numeric id into its resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
