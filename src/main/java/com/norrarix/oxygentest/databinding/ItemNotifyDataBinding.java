/*
 * Binds the item_notify_data layout and exposes its five child views under a LinearLayout root:
 * two TextViews for title and context, a ConstraintLayout, an ImageView and a time TextView. The
 * inflate methods inflate the layout detached, optionally add it to the parent, then call bind.
 * bind looks the children up in field order and throws with the first missing ID.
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

/**
 * Holds only views found under one root, so a caller should bind once per inflated item and reuse
 * the binding rather than search the tree again.
 */
public final class ItemNotifyDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contextTv;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ImageView noOpenIcon;

  @NonNull
  public final TextView timeTV;

  @NonNull
  public final TextView titleTv;

  private ItemNotifyDataBinding(@NonNull LinearLayout rootView, @NonNull TextView contextTv,
      @NonNull ConstraintLayout item, @NonNull ImageView noOpenIcon, @NonNull TextView timeTV,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contextTv = contextTv;
    this.item = item;
    this.noOpenIcon = noOpenIcon;
    this.timeTV = timeTV;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root, not the parent, is returned and passed to bind.
    // The parent still provides layout parameters.
    View root = inflater.inflate(R.layout.item_notify_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifyDataBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just searched for.
    // That ID is then used in the error message.
    missingId: {
      id = R.id.contextTv;
      TextView contextTv = ViewBindings.findChildViewById(rootView, id);
      if (contextTv == null) {
        break missingId;
      }

      id = R.id.item;
      // item is looked up among rootView's children, so it is a nested ConstraintLayout inside the
      // root, not the root itself.
      ConstraintLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.noOpenIcon;
      ImageView noOpenIcon = ViewBindings.findChildViewById(rootView, id);
      if (noOpenIcon == null) {
        break missingId;
      }

      id = R.id.timeTV;
      TextView timeTV = ViewBindings.findChildViewById(rootView, id);
      if (timeTV == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all five lookups succeed. A root of another
      // type still fails here with a ClassCastException.
      return new ItemNotifyDataBinding((LinearLayout) rootView, contextTv, item, noOpenIcon,
          timeTV, titleTv);
    }
    // Only the first missing view in lookup order is named. If contextTv and titleTv were both
    // absent, the message would name contextTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
