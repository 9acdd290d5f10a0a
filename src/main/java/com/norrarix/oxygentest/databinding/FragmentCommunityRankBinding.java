/*
 * Binds the fragment_community_rank layout, a lone RecyclerView root exposed as rankList. bind
 * checks for null and casts the root, then stores that one object as both rankList and the value
 * of getRoot().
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

public final class FragmentCommunityRankBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rankList;

  private FragmentCommunityRankBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rankList) {
    this.rootView = rootView;
    this.rankList = rankList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root; the view is added to it by addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_community_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityRankBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java; without it a null root would become a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView rankList = (RecyclerView) rootView;

    return new FragmentCommunityRankBinding((RecyclerView) rootView, rankList);
  }
}
