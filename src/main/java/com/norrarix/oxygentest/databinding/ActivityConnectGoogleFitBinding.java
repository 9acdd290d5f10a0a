/*
 * Binds the activity_connect_google_fit layout, whose root is a RelativeLayout, to three typed
 * child views: a SwitchButton, a TextView and a Google SignInButton. The inflate overloads build
 * the tree and defer to bind, which fails fast with a NullPointerException naming the first
 * missing id.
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

import com.google.android.gms.common.SignInButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.norrarix.oxygentest.R;

public final class ActivityConnectGoogleFitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchButton googleFitSb;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final SignInButton signInButton;

  private ActivityConnectGoogleFitBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchButton googleFitSb, @NonNull TextView saveBT,
      @NonNull SignInButton signInButton) {
    this.rootView = rootView;
    this.googleFitSb = googleFitSb;
    this.saveBT = saveBT;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectGoogleFitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectGoogleFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off and attaches by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_connect_google_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectGoogleFitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The three lookups run in declaration order; if google_fit_sb is missing, saveBT and
      // sign_in_button are never searched.
      id = R.id.google_fit_sb;
      SwitchButton googleFitSb = ViewBindings.findChildViewById(rootView, id);
      if (googleFitSb == null) {
        break missingId;
      }

      id = R.id.saveBT;
      TextView saveBT = ViewBindings.findChildViewById(rootView, id);
      if (saveBT == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      SignInButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout ends in
      // ClassCastException here rather than in the missing-view message.
      return new ActivityConnectGoogleFitBinding((RelativeLayout) rootView, googleFitSb, saveBT,
          signInButton);
    }
    // Reachable only by break; id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
