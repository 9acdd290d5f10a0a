/*
 * Binds the fragment_community_performance layout, which consists of a single RecyclerView that is
 * also its root. There is nothing to look up, so bind only rejects null and casts; rankRV and the
 * root field hold the same reference, and inflate delegates to bind.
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

public final class FragmentCommunityPerformanceBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rankRV;

  private FragmentCommunityPerformanceBinding(@NonNull RecyclerView rootView,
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
  public static FragmentCommunityPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the RecyclerView itself comes back even when a parent is given;
    // addView attaches it only if asked.
    View root = inflater.inflate(R.layout.fragment_community_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityPerformanceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout root is not a RecyclerView.
    RecyclerView rankRV = (RecyclerView) rootView;

    return new FragmentCommunityPerformanceBinding((RecyclerView) rootView, rankRV);
  }
}
