/*
 * Binds the item_upgrade_list layout, whose root is a single TextView. The binding exposes that
 * same TextView again through its data field, so bind only checks for null and casts, with no
 * child lookups.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrarix.oxygentest.R;

public final class ItemUpgradeListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as the root: bind assigns it from rootView, so changing data changes what getRoot
   * returns.
   */
  @NonNull
  public final TextView data;

  private ItemUpgradeListBinding(@NonNull TextView rootView, @NonNull TextView data) {
    this.rootView = rootView;
    this.data = data;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpgradeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpgradeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the TextView itself is returned for bind. When attachToParent is true
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_upgrade_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpgradeListBinding bind(@NonNull View rootView) {
    // Rejects null before the casts. Casting null would succeed and leave both rootView and data
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a TextView.
    TextView data = (TextView) rootView;

    // rootView and data are the same instance, cast twice.
    return new ItemUpgradeListBinding((TextView) rootView, data);
  }
}
