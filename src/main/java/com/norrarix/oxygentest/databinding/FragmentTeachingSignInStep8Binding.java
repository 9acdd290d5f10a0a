/*
 * Wraps the root view of fragment_teaching_sign_in_step8 and exposes nothing else. inflate builds
 * the layout and passes its root to bind, which checks only that the root is present and is a
 * ConstraintLayout.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrarix.oxygentest.R;

/**
 * Typed view reference for fragment_teaching_sign_in_step8, a static page: only its root.
 */
public final class FragmentTeachingSignInStep8Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentTeachingSignInStep8Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeachingSignInStep8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeachingSignInStep8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params. Attaching is done by hand, so bind receives the root
    // rather than the parent, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_teaching_sign_in_step8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeachingSignInStep8Binding bind(@NonNull View rootView) {
    // The annotation does not stop null at runtime, so this explicit check throws with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // There are no child lookups. The cast is the only other way bind can fail.
    return new FragmentTeachingSignInStep8Binding((ConstraintLayout) rootView);
  }
}
