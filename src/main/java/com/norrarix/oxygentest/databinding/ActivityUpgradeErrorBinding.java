/*
 * Wraps the activity_upgrade_error layout in an object that holds its ConstraintLayout root and
 * four child views: three text views and a round-corner progress bar. Both inflate overloads end
 * in bind, which is the only place the views are looked up. A caller therefore gets either an
 * object with every field filled or an exception that names the first view not found.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.norrarix.oxygentest.R;

public final class ActivityUpgradeErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBT;

  @NonNull
  public final RoundCornerProgressBar percentBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView upgradeWarnTV;

  private ActivityUpgradeErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelBT,
      @NonNull RoundCornerProgressBar percentBar, @NonNull TextView title,
      @NonNull TextView upgradeWarnTV) {
    this.rootView = rootView;
    this.cancelBT = cancelBT;
    this.percentBar = percentBar;
    this.title = title;
    this.upgradeWarnTV = upgradeWarnTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets parent supply layout params, but it returns the
    // layout's own root instead of parent, and bind needs that root to cast.
    View root = inflater.inflate(R.layout.activity_upgrade_error, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeErrorBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup, so a failed lookup reports exactly that view.
    int id;
    // Lookups run in field order, and the first null leaves this labeled block; for example, a
    // missing percent_bar means title and upgradeWarnTV are never searched.
    missingId: {
      id = R.id.cancelBT;
      TextView cancelBT = ViewBindings.findChildViewById(rootView, id);
      if (cancelBT == null) {
        break missingId;
      }

      id = R.id.percent_bar;
      RoundCornerProgressBar percentBar = ViewBindings.findChildViewById(rootView, id);
      if (percentBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upgradeWarnTV;
      TextView upgradeWarnTV = ViewBindings.findChildViewById(rootView, id);
      if (upgradeWarnTV == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityUpgradeErrorBinding((ConstraintLayout) rootView, cancelBT, percentBar,
          title, upgradeWarnTV);
    }
    // getResourceName gives the full package:type/entry form, such as a name ending in id/cancelBT
    // when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
