/*
 * Binds the activity_yap layout to typed fields for its text views, buttons and image row. inflate
 * builds the view tree and then calls bind, which looks up the six children one by one and either
 * returns a filled binding or throws, naming the first id that is missing. Every field of a
 * returned binding is non-null.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ActivityYapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactBT;

  @NonNull
  public final TextView contentTV2;

  @NonNull
  public final TextView contextTV;

  @NonNull
  public final TextView doneBT;

  @NonNull
  public final LinearLayout imagell;

  @NonNull
  public final TextView upgradeWarnTV;

  /**
   * Holds references that bind has already found; nothing here repeats the lookup or the null
   * checks.
   */
  private ActivityYapBinding(@NonNull RelativeLayout rootView, @NonNull TextView contactBT,
      @NonNull TextView contentTV2, @NonNull TextView contextTV, @NonNull TextView doneBT,
      @NonNull LinearLayout imagell, @NonNull TextView upgradeWarnTV) {
    this.rootView = rootView;
    this.contactBT = contactBT;
    this.contentTV2 = contentTV2;
    this.contextTV = contextTV;
    this.doneBT = doneBT;
    this.imagell = imagell;
    this.upgradeWarnTV = upgradeWarnTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result, and attaching is left to the check below. That
    // check needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_yap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYapBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported by resource name.
    int id;
    // Children are checked in the order listed. For example, if contextTV and doneBT are both
    // missing, the exception names contextTV.
    missingId: {
      id = R.id.contactBT;
      TextView contactBT = ViewBindings.findChildViewById(rootView, id);
      if (contactBT == null) {
        break missingId;
      }

      id = R.id.contentTV2;
      TextView contentTV2 = ViewBindings.findChildViewById(rootView, id);
      if (contentTV2 == null) {
        break missingId;
      }

      id = R.id.contextTV;
      TextView contextTV = ViewBindings.findChildViewById(rootView, id);
      if (contextTV == null) {
        break missingId;
      }

      id = R.id.doneBT;
      TextView doneBT = ViewBindings.findChildViewById(rootView, id);
      if (doneBT == null) {
        break missingId;
      }

      id = R.id.imagell;
      LinearLayout imagell = ViewBindings.findChildViewById(rootView, id);
      if (imagell == null) {
        break missingId;
      }

      id = R.id.upgradeWarnTV;
      TextView upgradeWarnTV = ViewBindings.findChildViewById(rootView, id);
      if (upgradeWarnTV == null) {
        break missingId;
      }

      // Casting the root happens only after all six lookups succeed, so a root that is not a
      // RelativeLayout shows up as ClassCastException rather than as a missing view.
      return new ActivityYapBinding((RelativeLayout) rootView, contactBT, contentTV2, contextTV,
          doneBT, imagell, upgradeWarnTV);
    }
    // The id is resolved to its resource name so the exception message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
