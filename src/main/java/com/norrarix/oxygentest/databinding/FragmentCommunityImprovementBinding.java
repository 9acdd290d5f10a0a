/*
 * Binds the fragment_community_improvement layout, whose root view is itself a RecyclerView. bind
 * skips id lookups and just casts the root, so rankRV and getRoot() return the same object;
 * inflate builds the tree and passes it to bind.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrarix.oxygentest.R;

public final class FragmentCommunityImprovementBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rankRV;

  private FragmentCommunityImprovementBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rankRV) {
    this.rootView = rootView;
    this.rankRV = rankRV;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityImprovementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityImprovementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_community_improvement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityImprovementBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what keeps a null root out of the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class throws ClassCastException here.
    RecyclerView rankRV = (RecyclerView) rootView;

    return new FragmentCommunityImprovementBinding((RecyclerView) rootView, rankRV);
  }
}
