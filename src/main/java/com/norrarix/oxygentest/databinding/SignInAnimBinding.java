/*
 * Wraps the sign_in_anim layout, whose root is itself a LottieAnimationView, so there is no child
 * lookup and no missing-id error path. getRoot and lottieView return the same object.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.norrarix.oxygentest.R;

public final class SignInAnimBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  private SignInAnimBinding(@NonNull LottieAnimationView rootView,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_in_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInAnimBinding bind(@NonNull View rootView) {
    // This explicit check stands in for the id lookups the other bindings use to reject bad input;
    // a non-null view that is not a LottieAnimationView fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lottieView is rootView itself, cast once, rather than a descendant.
    LottieAnimationView lottieView = (LottieAnimationView) rootView;

    return new SignInAnimBinding((LottieAnimationView) rootView, lottieView);
  }
}
