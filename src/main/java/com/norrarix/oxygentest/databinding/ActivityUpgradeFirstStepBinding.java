/*
 * Wraps the activity_upgrade_first_step layout, holding its RelativeLayout root plus a
 * RecyclerView, a LinearLayout and two text views. Both inflate overloads funnel into bind, so
 * every path either fills all four child fields or throws an exception naming the first absent
 * view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ActivityUpgradeFirstStepBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final TextView title;

  private ActivityUpgradeFirstStepBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView list, @NonNull LinearLayout ll, @NonNull TextView saveBT,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.list = list;
    this.ll = ll;
    this.saveBT = saveBT;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout params and the returned view is
    // the layout root, which bind casts.
    View root = inflater.inflate(R.layout.activity_upgrade_first_step, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeFirstStepBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the exception message names the lookup that failed.
    int id;
    // The first null breaks out of the block; for example, if ll is absent, saveBT and title are
    // never looked up, and id still holds R.id.ll.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.saveBT;
      TextView saveBT = ViewBindings.findChildViewById(rootView, id);
      if (saveBT == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or supplied root is not a RelativeLayout.
      return new ActivityUpgradeFirstStepBinding((RelativeLayout) rootView, list, ll, saveBT, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, with id set to the missing view's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
