/*
 * Gives typed access to the views of the fragment_teaching_sign_in_step3 layout: the context and
 * title text views and four images, icon, noBluetooth, sleep and step. inflate builds the layout
 * without letting the inflater attach it and passes the root to bind. bind checks all six children
 * in declaration order and either returns a complete binding or throws, naming the first absent
 * one.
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
 * Fields are final and set once in the private constructor. Only bind calls that constructor, and
 * only after every lookup succeeded, so no field of an existing binding is null.
 */
public final class FragmentTeachingSignInStep3Binding implements ViewBinding {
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

  @NonNull
  public final TextView title;

  private FragmentTeachingSignInStep3Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView context, @NonNull ImageView icon, @NonNull ImageView noBluetooth,
      @NonNull ImageView sleep, @NonNull ImageView step, @NonNull TextView title) {
    this.rootView = rootView;
    this.context = context;
    this.icon = icon;
    this.noBluetooth = noBluetooth;
    this.sleep = sleep;
    this.step = step;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeachingSignInStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeachingSignInStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, so bind receives the layout
    // rather than the parent. When parent is non-null, it is still used to work out the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_teaching_sign_in_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeachingSignInStep3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run context, icon, no_bluetooth, sleep, step, title; with sleep and title both
    // missing, the exception names sleep.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws.
      return new FragmentTeachingSignInStep3Binding((ConstraintLayout) rootView, context, icon,
          noBluetooth, sleep, step, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
