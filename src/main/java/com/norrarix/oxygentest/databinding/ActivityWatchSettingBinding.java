/*
 * Wraps the activity_watch_setting layout, holding its NestedScrollView root, eleven text views
 * and one ImageView. Both inflate overloads end in bind, which performs twelve id lookups in a
 * fixed order and either builds the object with all of them or throws an exception naming the
 * first one missing. Field names are camel-case forms of the ids; for example, R.id.battery_TV
 * fills batteryTV and R.id.watch_iv fills watchIv.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ActivityWatchSettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView batteryTV;

  @NonNull
  public final TextView calibrate;

  @NonNull
  public final TextView deleteWatchBT;

  @NonNull
  public final TextView disconnect;

  @NonNull
  public final TextView lastSyncTime;

  @NonNull
  public final TextView nameYourWatch;

  @NonNull
  public final TextView setTheTime;

  @NonNull
  public final TextView updateYourWatch;

  @NonNull
  public final TextView version;

  /**
   * The only child here that is not a TextView, looked up as ImageView in bind.
   */
  @NonNull
  public final ImageView watchIv;

  @NonNull
  public final TextView watchNameTv;

  @NonNull
  public final TextView watchNicknameTv;

  /**
   * Parameter order must match the argument order in bind's constructor call, because all but one
   * parameter are TextViews and a swap would still compile.
   */
  private ActivityWatchSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView batteryTV, @NonNull TextView calibrate, @NonNull TextView deleteWatchBT,
      @NonNull TextView disconnect, @NonNull TextView lastSyncTime, @NonNull TextView nameYourWatch,
      @NonNull TextView setTheTime, @NonNull TextView updateYourWatch, @NonNull TextView version,
      @NonNull ImageView watchIv, @NonNull TextView watchNameTv, @NonNull TextView watchNicknameTv) {
    this.rootView = rootView;
    this.batteryTV = batteryTV;
    this.calibrate = calibrate;
    this.deleteWatchBT = deleteWatchBT;
    this.disconnect = disconnect;
    this.lastSyncTime = lastSyncTime;
    this.nameYourWatch = nameYourWatch;
    this.setTheTime = setTheTime;
    this.updateYourWatch = updateYourWatch;
    this.version = version;
    this.watchIv = watchIv;
    this.watchNameTv = watchNameTv;
    this.watchNicknameTv = watchNicknameTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, which bind casts, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_watch_setting, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchSettingBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it holds the id that was not found.
    int id;
    // Each of the twelve checks breaks out on null, so later views are not searched; if
    // last_sync_time is absent, the six lookups after it are skipped, and the message ends in
    // id/last_sync_time.
    missingId: {
      id = R.id.battery_TV;
      // The target type comes from the declaration, so a view with this id that is not a TextView
      // throws ClassCastException here instead of reaching the missing-view path.
      TextView batteryTV = ViewBindings.findChildViewById(rootView, id);
      if (batteryTV == null) {
        break missingId;
      }

      id = R.id.calibrate;
      TextView calibrate = ViewBindings.findChildViewById(rootView, id);
      if (calibrate == null) {
        break missingId;
      }

      id = R.id.delete_watch_BT;
      TextView deleteWatchBT = ViewBindings.findChildViewById(rootView, id);
      if (deleteWatchBT == null) {
        break missingId;
      }

      id = R.id.disconnect;
      TextView disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      id = R.id.last_sync_time;
      TextView lastSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncTime == null) {
        break missingId;
      }

      id = R.id.name_your_watch;
      TextView nameYourWatch = ViewBindings.findChildViewById(rootView, id);
      if (nameYourWatch == null) {
        break missingId;
      }

      id = R.id.set_the_time;
      TextView setTheTime = ViewBindings.findChildViewById(rootView, id);
      if (setTheTime == null) {
        break missingId;
      }

      id = R.id.update_your_watch;
      TextView updateYourWatch = ViewBindings.findChildViewById(rootView, id);
      if (updateYourWatch == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.watch_iv;
      // Declared as ImageView, so the layout's view with id watch_iv must be an ImageView or a
      // subclass.
      ImageView watchIv = ViewBindings.findChildViewById(rootView, id);
      if (watchIv == null) {
        break missingId;
      }

      id = R.id.watch_name_tv;
      TextView watchNameTv = ViewBindings.findChildViewById(rootView, id);
      if (watchNameTv == null) {
        break missingId;
      }

      id = R.id.watch_nickname_tv;
      TextView watchNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (watchNicknameTv == null) {
        break missingId;
      }

      // Requires the root to be a NestedScrollView; any other root type throws ClassCastException
      // even though all twelve children were found.
      return new ActivityWatchSettingBinding((NestedScrollView) rootView, batteryTV, calibrate,
          deleteWatchBT, disconnect, lastSyncTime, nameYourWatch, setTheTime, updateYourWatch,
          version, watchIv, watchNameTv, watchNicknameTv);
    }
    // getResourceName turns the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
