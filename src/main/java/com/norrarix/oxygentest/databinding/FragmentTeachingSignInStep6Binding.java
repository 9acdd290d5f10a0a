/*
 * Gives typed access to the views of the fragment_teaching_sign_in_step6 layout: the context and
 * title text views and two images, icon and icon2. inflate creates the root and passes it to bind.
 * bind finds the four children in order and returns a binding holding them all, or throws naming
 * the first one absent.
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

public final class FragmentTeachingSignInStep6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView context;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TextView title;

  private FragmentTeachingSignInStep6Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView context, @NonNull ImageView icon, @NonNull ImageView icon2,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.context = context;
    this.icon = icon;
    this.icon2 = icon2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeachingSignInStep6Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving it to the caller to add getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeachingSignInStep6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than parent. parent then only
    // supplies layout parameters, and it must be non-null when attachToParent is true so that
    // addView can run.
    View root = inflater.inflate(R.layout.fragment_teaching_sign_in_step6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeachingSignInStep6Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // icon2 is checked after icon, so a layout lacking both reports icon. A layout lacking only
    // icon2 reports icon2 after context and icon were found.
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

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentTeachingSignInStep6Binding((ConstraintLayout) rootView, context, icon,
          icon2, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
