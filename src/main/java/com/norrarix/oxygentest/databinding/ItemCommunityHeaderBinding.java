/*
 * Binds item_community_header, a ConstraintLayout root holding a CircleBarView, three
 * LinearLayouts, three title/context TextView pairs, point and percent views and two
 * CircleImageViews. Construction goes through bind, which fetches each child once and passes all
 * of them to the private constructor. The item field is not a child at all: bind fills it from the
 * root, so item and getRoot() return the same object. Any missing child stops binding with a
 * NullPointerException naming that child's resource.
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
import com.norrarix.oxygentest.view.CircleBarView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCommunityHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from resource id act_cb; the field name differs from the XML id spelling.
   */
  @NonNull
  public final CircleBarView actCb;

  /**
   * The same object as rootView, because bind assigns it from the root cast and not from a lookup;
   * changing item's visibility or layout params changes the whole header.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final CircleImageView opacity;

  /**
   * Bound from resource id percent_TV.
   */
  @NonNull
  public final TextView percentTV;

  @NonNull
  public final ImageView pointIV;

  @NonNull
  public final TextView pointTV;

  @NonNull
  public final TextView text1Context;

  @NonNull
  public final TextView text1Title;

  @NonNull
  public final TextView text2Context;

  @NonNull
  public final TextView text2Title;

  @NonNull
  public final TextView text3Context;

  @NonNull
  public final TextView text3Title;

  @NonNull
  public final CircleImageView userIcon;

  private ItemCommunityHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleBarView actCb, @NonNull ConstraintLayout item, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull LinearLayout ll3, @NonNull CircleImageView opacity,
      @NonNull TextView percentTV, @NonNull ImageView pointIV, @NonNull TextView pointTV,
      @NonNull TextView text1Context, @NonNull TextView text1Title,
      @NonNull TextView text2Context, @NonNull TextView text2Title,
      @NonNull TextView text3Context, @NonNull TextView text3Title,
      @NonNull CircleImageView userIcon) {
    this.rootView = rootView;
    this.actCb = actCb;
    this.item = item;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.opacity = opacity;
    this.percentTV = percentTV;
    this.pointIV = pointIV;
    this.pointTV = pointTV;
    this.text1Context = text1Context;
    this.text1Title = text1Title;
    this.text2Context = text2Context;
    this.text2Title = text2Title;
    this.text3Context = text3Context;
    this.text3Title = text3Title;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false so the parent only provides layout params; attaching is done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_community_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break leaves the block with id set to the id just searched for, so the first absent
    // view in this order is the one reported and the later lookups never run.
    missingId: {
      id = R.id.act_cb;
      CircleBarView actCb = ViewBindings.findChildViewById(rootView, id);
      if (actCb == null) {
        break missingId;
      }

      // No lookup and no null check here, so item can never be the reported missing id; a root
      // that is not a ConstraintLayout throws ClassCastException at this point instead, after
      // act_cb was already found.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.opacity;
      CircleImageView opacity = ViewBindings.findChildViewById(rootView, id);
      if (opacity == null) {
        break missingId;
      }

      id = R.id.percent_TV;
      TextView percentTV = ViewBindings.findChildViewById(rootView, id);
      if (percentTV == null) {
        break missingId;
      }

      id = R.id.pointIV;
      ImageView pointIV = ViewBindings.findChildViewById(rootView, id);
      if (pointIV == null) {
        break missingId;
      }

      id = R.id.pointTV;
      TextView pointTV = ViewBindings.findChildViewById(rootView, id);
      if (pointTV == null) {
        break missingId;
      }

      id = R.id.text1Context;
      TextView text1Context = ViewBindings.findChildViewById(rootView, id);
      if (text1Context == null) {
        break missingId;
      }

      id = R.id.text1Title;
      TextView text1Title = ViewBindings.findChildViewById(rootView, id);
      if (text1Title == null) {
        break missingId;
      }

      id = R.id.text2Context;
      TextView text2Context = ViewBindings.findChildViewById(rootView, id);
      if (text2Context == null) {
        break missingId;
      }

      id = R.id.text2Title;
      TextView text2Title = ViewBindings.findChildViewById(rootView, id);
      if (text2Title == null) {
        break missingId;
      }

      id = R.id.text3Context;
      TextView text3Context = ViewBindings.findChildViewById(rootView, id);
      if (text3Context == null) {
        break missingId;
      }

      id = R.id.text3Title;
      TextView text3Title = ViewBindings.findChildViewById(rootView, id);
      if (text3Title == null) {
        break missingId;
      }

      id = R.id.userIcon;
      CircleImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as item, so both constructor arguments
      // refer to one view.
      return new ItemCommunityHeaderBinding((ConstraintLayout) rootView, actCb, item, ll1, ll2, ll3,
          opacity, percentTV, pointIV, pointTV, text1Context, text1Title, text2Context, text2Title,
          text3Context, text3Title, userIcon);
    }
    // For example, a layout lacking userIcon passes every earlier check and then reports the full
    // resource name of userIcon here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
