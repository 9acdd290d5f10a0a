/*
 * Binds the my_time_picker layout, whose ConstraintLayout root is exposed twice: once through
 * getRoot and once as the public timePickerSelectItem field. inflate builds the layout and passes
 * the root to bind. bind casts the root and then resolves the single child, touchPoint, throwing
 * with its resource name if it is missing.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class MyTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout timePickerSelectItem;

  @NonNull
  public final ImageView touchPoint;

  private MyTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout timePickerSelectItem, @NonNull ImageView touchPoint) {
    this.rootView = rootView;
    this.timePickerSelectItem = timePickerSelectItem;
    this.touchPoint = touchPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. When attachToParent is true, the parent is used for
    // addView below and must be non-null.
    View root = inflater.inflate(R.layout.my_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTimePickerBinding bind(@NonNull View rootView) {
    // The root layout is also exposed as the selectable item.
    ConstraintLayout timePickerSelectItem = (ConstraintLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before touchPoint is checked.
    int id;
    missingId: {
      id = R.id.touchPoint;
      // The only lookup, so a failure always reports R.id.touchPoint.
      ImageView touchPoint = ViewBindings.findChildViewById(rootView, id);
      if (touchPoint == null) {
        break missingId;
      }

      // rootView and timePickerSelectItem refer to the same object, so changes made through either
      // field affect the same view.
      return new MyTimePickerBinding((ConstraintLayout) rootView, timePickerSelectItem, touchPoint);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
