/*
 * Binds item_devices, a LinearLayout root with an ImageView, an inner ConstraintLayout and two
 * TextViews bound from device_name and device_mac. bind resolves those four children in order and
 * reuses the root itself as deviceItem, so a binding exists only when all four are found and the
 * root is a LinearLayout. Any missing child ends in a NullPointerException naming its resource.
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

public final class ItemDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIV;

  @NonNull
  public final ConstraintLayout data;

  /**
   * The root view itself, identical to getRoot(), not a separate child.
   */
  @NonNull
  public final LinearLayout deviceItem;

  @NonNull
  public final TextView deviceMac;

  @NonNull
  public final TextView deviceName;

  private ItemDevicesBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIV,
      @NonNull ConstraintLayout data, @NonNull LinearLayout deviceItem,
      @NonNull TextView deviceMac, @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.arrowIV = arrowIV;
    this.data = data;
    this.deviceItem = deviceItem;
    this.deviceMac = deviceMac;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false so the parent only provides layout params; attaching happens in
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break skips the constructor and leaves id holding the lookup that failed.
    missingId: {
      id = R.id.arrowIV;
      ImageView arrowIV = ViewBindings.findChildViewById(rootView, id);
      if (arrowIV == null) {
        break missingId;
      }

      id = R.id.data;
      ConstraintLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      // No lookup or null check for deviceItem; the cast throws ClassCastException for a root that
      // is not a LinearLayout, before device_mac is checked.
      LinearLayout deviceItem = (LinearLayout) rootView;

      // The fields deviceMac and deviceName come from ids device_mac and device_name.
      id = R.id.device_mac;
      TextView deviceMac = ViewBindings.findChildViewById(rootView, id);
      if (deviceMac == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      return new ItemDevicesBinding((LinearLayout) rootView, arrowIV, data, deviceItem, deviceMac,
          deviceName);
    }
    // The failed id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
