/*
 * Gives typed access to the views of the fragment_teaching_sign_in_step4 layout: the context and
 * title text views and the icon image. inflate creates the layout and hands the root to bind. bind
 * finds the three children in order and returns a binding, or throws naming the first one it could
 * not find.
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

public final class FragmentTeachingSignInStep4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView context;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private FragmentTeachingSignInStep4Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView context, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.context = context;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeachingSignInStep4Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attaching off, so the root is returned without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeachingSignInStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is returned. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_teaching_sign_in_step4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeachingSignInStep4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup. If title alone is missing, id equals R.id.title at the
    // break, and the exception message names that id.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentTeachingSignInStep4Binding((ConstraintLayout) rootView, context, icon,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
