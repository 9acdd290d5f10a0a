/*
 * Binds the dialog_view_hwwheel layout, a LinearLayout root holding cancel and ok text views and a
 * WheelView, to typed fields. inflate builds the tree and passes it to bind, which looks up the
 * three children by id and throws a NullPointerException naming the first one it cannot find;
 * otherwise the constructor just stores the references.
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
import com.wx.wheelview.widget.WheelView;

public final class DialogViewHwwheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final WheelView mWheelView1;

  @NonNull
  public final TextView ok;

  private DialogViewHwwheelBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull WheelView mWheelView1, @NonNull TextView ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.mWheelView1 = mWheelView1;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewHwwheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewHwwheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false so bind gets the
    // layout root, and attaching is done by addView.
    View root = inflater.inflate(R.layout.dialog_view_hwwheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewHwwheelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run cancel, mWheelView1, ok; the first null one leaves the block with id set to it.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.mWheelView1;
      WheelView mWheelView1 = ViewBindings.findChildViewById(rootView, id);
      if (mWheelView1 == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Casting to LinearLayout after the lookups means a root of another type throws
      // ClassCastException.
      return new DialogViewHwwheelBinding((LinearLayout) rootView, cancel, mWheelView1, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
