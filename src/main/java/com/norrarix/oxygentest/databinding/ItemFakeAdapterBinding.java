/*
 * Binds item_fake_adapter, a layout with no children bound by id, so the binding holds only its
 * root View and bind performs no lookups.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrarix.oxygentest.R;

public final class ItemFakeAdapterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemFakeAdapterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFakeAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFakeAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false; the later addView needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_fake_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFakeAdapterBinding bind(@NonNull View rootView) {
    // The only check bind makes: a null rootView throws NullPointerException naming the parameter,
    // and a root of any View type is accepted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFakeAdapterBinding(rootView);
  }
}
