/*
 * Binds the item_work_bottom_learn layout and exposes two TextViews, learnTV and title, and a
 * nested LinearLayout named main, all under a LinearLayout root. Both inflate methods inflate the
 * layout detached, optionally attach it, and call bind. bind looks the three children up in order
 * and throws with the first missing ID.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ItemWorkBottomLearnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView learnTV;

  /**
   * bind finds this by searching rootView's children, so it is a nested LinearLayout, not the root
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView title;

  private ItemWorkBottomLearnBinding(@NonNull LinearLayout rootView, @NonNull TextView learnTV,
      @NonNull LinearLayout main, @NonNull TextView title) {
    this.rootView = rootView;
    this.learnTV = learnTV;
    this.main = main;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkBottomLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkBottomLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned for bind. Attaching happens below
    // only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_work_bottom_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkBottomLearnBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup jumps past the constructor call with id still set to the ID that was
    // not found.
    missingId: {
      id = R.id.learnTV;
      TextView learnTV = ViewBindings.findChildViewById(rootView, id);
      if (learnTV == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException after all three
      // lookups succeed.
      return new ItemWorkBottomLearnBinding((LinearLayout) rootView, learnTV, main, title);
    }
    // Names the first missing view in the order learnTV, main, title, so the exception points to a
    // single view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
