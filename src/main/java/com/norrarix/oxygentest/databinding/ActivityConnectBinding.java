/*
 * Binds the activity_connect layout to typed references to its views. Each inflate overload builds
 * the view tree and hands the root to bind, which looks up nine child views by id in a fixed order
 * and passes them, with the root, to the private constructor. The first id whose view is absent
 * ends the lookups and becomes a NullPointerException carrying that id's resource name, so a
 * returned binding has every field set. Fields are final and assigned once, so a binding reflects
 * the tree as it was when bound.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.LogoLoadingView;
import com.norrarix.oxygentest.view.WatchLoading;

public final class ActivityConnectBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as cl, since bind passes
   * the one cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final LinearLayout deviceLl;

  @NonNull
  public final RecyclerView deviceRl;

  @NonNull
  public final WatchLoading image;

  @NonNull
  public final LogoLoadingView logoLoading;

  @NonNull
  public final TextView reScan;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textViewStep1;

  @NonNull
  public final TextView textViewStep1Title;

  @NonNull
  public final TextView textViewStep2;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ActivityConnectBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull LinearLayout deviceLl, @NonNull RecyclerView deviceRl, @NonNull WatchLoading image,
      @NonNull LogoLoadingView logoLoading, @NonNull TextView reScan, @NonNull TextView textView4,
      @NonNull TextView textViewStep1, @NonNull TextView textViewStep1Title,
      @NonNull TextView textViewStep2) {
    this.rootView = rootView;
    this.cl = cl;
    this.deviceLl = deviceLl;
    this.deviceRl = deviceRl;
    this.image = image;
    this.logoLoading = logoLoading;
    this.reScan = reScan;
    this.textView4 = textView4;
    this.textViewStep1 = textViewStep1;
    this.textViewStep1Title = textViewStep1Title;
    this.textViewStep2 = textViewStep2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always off here and is done below by addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself serves as cl, so this cast throws ClassCastException before any lookup if
      // the root is not a ConstraintLayout.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      // If, say, device_ll is found but device_rl is not, id still holds R.id.device_rl when the
      // break fires, and that is the name the exception reports.
      id = R.id.device_ll;
      LinearLayout deviceLl = ViewBindings.findChildViewById(rootView, id);
      if (deviceLl == null) {
        break missingId;
      }

      id = R.id.device_rl;
      RecyclerView deviceRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceRl == null) {
        break missingId;
      }

      id = R.id.image;
      WatchLoading image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.logoLoading;
      LogoLoadingView logoLoading = ViewBindings.findChildViewById(rootView, id);
      if (logoLoading == null) {
        break missingId;
      }

      id = R.id.re_scan;
      TextView reScan = ViewBindings.findChildViewById(rootView, id);
      if (reScan == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textViewStep1;
      TextView textViewStep1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewStep1 == null) {
        break missingId;
      }

      id = R.id.textViewStep1Title;
      TextView textViewStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (textViewStep1Title == null) {
        break missingId;
      }

      id = R.id.textViewStep2;
      TextView textViewStep2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewStep2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; the root is cast a second time
      // for the rootView field.
      return new ActivityConnectBinding((ConstraintLayout) rootView, cl, deviceLl, deviceRl, image,
          logoLoading, reScan, textView4, textViewStep1, textViewStep1Title, textViewStep2);
    }
    // Runs only after a break, so id is the last id assigned, the one of the missing view;
    // getResourceName turns it into a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
