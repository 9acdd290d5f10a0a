/*
 * Binds the activity_fake_setting layout to typed view references. inflate builds the view tree
 * and hands it to bind, which finds each of thirteen required descendants by ID. bind then passes
 * them, with the root cast to ConstraintLayout, into the private constructor. The resulting object
 * keeps every view in a final field, so callers read them directly instead of searching the tree,
 * and getRoot supplies the tree to show. An absent descendant makes bind throw instead of
 * returning a partly filled binding.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qhutch.elevationimageview.ElevationImageView;
import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.CircleBarView;
import com.norrarix.oxygentest.view.NestedRadioLayout;
import com.norrarix.oxygentest.view.hookview.HookView;

/**
 * Every public field is non-null once an instance exists, because bind calls the constructor only
 * after all lookups have returned a view.
 */
public final class ActivityFakeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ElevationImageView bg;

  @NonNull
  public final CircleBarView cirProgress;

  @NonNull
  public final NestedRadioLayout dashboardButton;

  @NonNull
  public final TextView downButton;

  @NonNull
  public final LinearLayout fake;

  @NonNull
  public final HookView hookView;

  /**
   * This is a descendant found by its own ID, separate from rootView, because findChildViewById
   * searches the root's children rather than the root itself.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final AppCompatImageView sync;

  @NonNull
  public final AppCompatImageView syncBg;

  @NonNull
  public final TextView title;

  @NonNull
  public final NestedRadioLayout userSettingButton;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private ActivityFakeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appVersion, @NonNull LinearLayout back, @NonNull ElevationImageView bg,
      @NonNull CircleBarView cirProgress, @NonNull NestedRadioLayout dashboardButton,
      @NonNull TextView downButton, @NonNull LinearLayout fake, @NonNull HookView hookView,
      @NonNull ConstraintLayout mainLayout, @NonNull AppCompatImageView sync,
      @NonNull AppCompatImageView syncBg, @NonNull TextView title,
      @NonNull NestedRadioLayout userSettingButton) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.back = back;
    this.bg = bg;
    this.cirProgress = cirProgress;
    this.dashboardButton = dashboardButton;
    this.downButton = downButton;
    this.fake = fake;
    this.hookView = hookView;
    this.mainLayout = mainLayout;
    this.sync = sync;
    this.syncBg = syncBg;
    this.title = title;
    this.userSettingButton = userSettingButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFakeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFakeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the layout's own
    // root for bind rather than the parent. parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_fake_setting, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFakeSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups run in this fixed order. If several views are missing, only the first in the order
      // is reported, here appVersion.
      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg;
      ElevationImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cir_progress;
      CircleBarView cirProgress = ViewBindings.findChildViewById(rootView, id);
      if (cirProgress == null) {
        break missingId;
      }

      id = R.id.dashboard_button;
      NestedRadioLayout dashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (dashboardButton == null) {
        break missingId;
      }

      id = R.id.downButton;
      TextView downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.fake;
      LinearLayout fake = ViewBindings.findChildViewById(rootView, id);
      if (fake == null) {
        break missingId;
      }

      id = R.id.hookView;
      HookView hookView = ViewBindings.findChildViewById(rootView, id);
      if (hookView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.sync;
      AppCompatImageView sync = ViewBindings.findChildViewById(rootView, id);
      if (sync == null) {
        break missingId;
      }

      id = R.id.sync_bg;
      AppCompatImageView syncBg = ViewBindings.findChildViewById(rootView, id);
      if (syncBg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_setting_button;
      NestedRadioLayout userSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (userSettingButton == null) {
        break missingId;
      }

      return new ActivityFakeSettingBinding((ConstraintLayout) rootView, appVersion, back, bg,
          cirProgress, dashboardButton, downButton, fake, hookView, mainLayout, sync, syncBg, title,
          userSettingButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message ends
    // in something like id/cir_progress instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, keeping bind's non-null return
    // contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
