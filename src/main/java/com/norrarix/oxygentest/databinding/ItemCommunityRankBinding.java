/*
 * Binds item_community_rank, a LinearLayout root whose nine children (two ImageViews, a
 * CircleImageView, a RankTextView, three TextViews, a plain View and an inner ConstraintLayout)
 * are each resolved once by id. Both inflate overloads end in bind, which returns a binding only
 * when all nine are found and otherwise throws, naming the first missing id. Here item is a
 * separate child looked up by id, not the root, so it differs from getRoot().
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.RankTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCommunityRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final ConstraintLayout item;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RankTextView rankRTV;

  @NonNull
  public final ImageView rankingIV;

  @NonNull
  public final TextView rankingTV;

  /**
   * Bound from resource id user_backIV.
   */
  @NonNull
  public final ImageView userBackIV;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView valueTV;

  private ItemCommunityRankBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView icon,
      @NonNull ConstraintLayout item, @NonNull View line, @NonNull RankTextView rankRTV,
      @NonNull ImageView rankingIV, @NonNull TextView rankingTV, @NonNull ImageView userBackIV,
      @NonNull TextView userName, @NonNull TextView valueTV) {
    this.rootView = rootView;
    this.icon = icon;
    this.item = item;
    this.line = line;
    this.rankRTV = rankRTV;
    this.rankingIV = rankingIV;
    this.rankingTV = rankingTV;
    this.userBackIV = userBackIV;
    this.userName = userName;
    this.valueTV = valueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false so the parent only provides layout params; if attachToParent is true
    // the view is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_community_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityRankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break jumps past the constructor with id still naming the failed lookup; the order below
    // decides which id is reported when several are absent.
    missingId: {
      id = R.id.icon;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item;
      // Unlike the root, this ConstraintLayout is a descendant found by id, so its absence is
      // reported like any other child.
      ConstraintLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rankRTV;
      RankTextView rankRTV = ViewBindings.findChildViewById(rootView, id);
      if (rankRTV == null) {
        break missingId;
      }

      id = R.id.rankingIV;
      ImageView rankingIV = ViewBindings.findChildViewById(rootView, id);
      if (rankingIV == null) {
        break missingId;
      }

      id = R.id.rankingTV;
      TextView rankingTV = ViewBindings.findChildViewById(rootView, id);
      if (rankingTV == null) {
        break missingId;
      }

      id = R.id.user_backIV;
      ImageView userBackIV = ViewBindings.findChildViewById(rootView, id);
      if (userBackIV == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.valueTV;
      TextView valueTV = ViewBindings.findChildViewById(rootView, id);
      if (valueTV == null) {
        break missingId;
      }

      // All nine lookups succeeded; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ItemCommunityRankBinding((LinearLayout) rootView, icon, item, line, rankRTV,
          rankingIV, rankingTV, userBackIV, userName, valueTV);
    }
    // The numeric id is resolved to its full resource name so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
