/*
 * Gives typed access to the popup_spo2 layout: a ConstraintLayout root with an ImageView, a
 * TextView and a LinearLayout. Both inflate methods end in bind, which also accepts a view
 * inflated elsewhere and returns only once all three children are found.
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

public final class PopupSpo2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIV;

  /**
   * Despite its name this is a TextView from the layout, not an Android Context.
   */
  @NonNull
  public final TextView context;

  @NonNull
  public final LinearLayout ll;

  private PopupSpo2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIV,
      @NonNull TextView context, @NonNull LinearLayout ll) {
    this.rootView = rootView;
    this.arrowIV = arrowIV;
    this.context = context;
    this.ll = ll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSpo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSpo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only supplies layout params. addView attaches
    // the root when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.popup_spo2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSpo2Binding bind(@NonNull View rootView) {
    // Tracks the id of the first missing child for the error message.
    int id;
    // id is set before each search, so the exception names the first missing child in the order
    // arrowIV, context, ll; an absent arrowIV is reported even if the other two are absent as
    // well.
    missingId: {
      id = R.id.arrowIV;
      ImageView arrowIV = ViewBindings.findChildViewById(rootView, id);
      if (arrowIV == null) {
        break missingId;
      }

      id = R.id.context;
      TextView context = ViewBindings.findChildViewById(rootView, id);
      if (context == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      return new PopupSpo2Binding((ConstraintLayout) rootView, arrowIV, context, ll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
