/*
 * Gives typed access to the views of the my_watch_item layout: a ConstraintLayout root with three
 * ImageViews and five TextViews. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up the eight children one by one in a fixed order, and throws as soon as one is
 * missing instead of building a partial binding. Once constructed, the binding just holds these
 * references for the caller.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class MyWatchItemBinding implements ViewBinding {
  /**
   * Returned through getRoot. The public fields below are all descendants of this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView batteryIv;

  @NonNull
  public final TextView batteryTV;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView lastSyncTime;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView watchId;

  @NonNull
  public final ImageView watchIv;

  @NonNull
  public final TextView watchNameTv;

  private MyWatchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView batteryIv,
      @NonNull TextView batteryTV, @NonNull ImageView imageView3, @NonNull TextView lastSyncTime,
      @NonNull TextView version, @NonNull TextView watchId, @NonNull ImageView watchIv,
      @NonNull TextView watchNameTv) {
    this.rootView = rootView;
    this.batteryIv = batteryIv;
    this.batteryTV = batteryTV;
    this.imageView3 = imageView3;
    this.lastSyncTime = lastSyncTime;
    this.version = version;
    this.watchId = watchId;
    this.watchIv = watchIv;
    this.watchNameTv = watchNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching is done manually below, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.my_watch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWatchItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.battery_iv;
      // Lookups run in this order and stop at the first null: if both version and watch_iv were
      // absent, only version would be reported, because watch_iv is never reached.
      ImageView batteryIv = ViewBindings.findChildViewById(rootView, id);
      if (batteryIv == null) {
        break missingId;
      }

      id = R.id.battery_TV;
      TextView batteryTV = ViewBindings.findChildViewById(rootView, id);
      if (batteryTV == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.last_sync_time;
      TextView lastSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncTime == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.watch_id;
      TextView watchId = ViewBindings.findChildViewById(rootView, id);
      if (watchId == null) {
        break missingId;
      }

      id = R.id.watch_iv;
      ImageView watchIv = ViewBindings.findChildViewById(rootView, id);
      if (watchIv == null) {
        break missingId;
      }

      id = R.id.watch_name_tv;
      TextView watchNameTv = ViewBindings.findChildViewById(rootView, id);
      if (watchNameTv == null) {
        break missingId;
      }

      // Reached only after all eight children are found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new MyWatchItemBinding((ConstraintLayout) rootView, batteryIv, batteryTV, imageView3,
          lastSyncTime, version, watchId, watchIv, watchNameTv);
    }
    // Converts the failing ID to its resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
