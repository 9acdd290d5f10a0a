/*
 * Binds the item_rank layout, whose root is a ConstraintLayout, and exposes a CircleImageView, a
 * RankTextView and two TextViews found inside it. The item field is the root itself, not a
 * looked-up child, so item and getRoot return the same object. Both inflate methods end in bind,
 * which checks the four looked-up views in order and throws with the first missing ID.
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

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.RankTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView icon;

  /**
   * Set from rootView by a cast in bind, not by an ID search, so it is never a separate child
   * view.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final RankTextView rank;

  @NonNull
  public final TextView step;

  @NonNull
  public final TextView userName;

  private ItemRankBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView icon,
      @NonNull ConstraintLayout item, @NonNull RankTextView rank, @NonNull TextView step,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.icon = icon;
    this.item = item;
    this.rank = rank;
    this.step = step;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the ConstraintLayout root is returned, then adds it to parent only when
    // asked. That needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // icon is checked first, so if the root is not a ConstraintLayout but icon is also absent,
      // the missing-ID error is thrown before any cast is reached.
      id = R.id.icon;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root view itself is the "item" layout.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.rank;
      // findChildViewById only searches children of rootView, so each of these lookups can return
      // null and break out. The root-based item cannot.
      RankTextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.step;
      TextView step = ViewBindings.findChildViewById(rootView, id);
      if (step == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The same rootView object is passed as both the root and item. A root that is not a
      // ConstraintLayout has already failed at the earlier cast.
      return new ItemRankBinding((ConstraintLayout) rootView, icon, item, rank, step, userName);
    }
    // Names the first missing view among icon, rank, step and userName, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
