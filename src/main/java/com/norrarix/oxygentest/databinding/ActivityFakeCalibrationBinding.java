/*
 * Provides typed references for the activity_fake_calibration layout, a ConstraintLayout screen
 * combining image views, a CircleBarView, two NestedRadioLayout buttons, a HookView, and
 * LinearLayout containers. inflate builds the tree and calls bind; bind resolves eleven children
 * by id in a fixed order and also exposes the root a second time as fatherView. The binding is
 * immutable once built, and a missing child aborts construction with an exception naming its id.
 * Screens use the public fields directly, and getRoot returns the same object as fatherView.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qhutch.elevationimageview.ElevationImageView;
import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.CircleBarView;
import com.norrarix.oxygentest.view.NestedRadioLayout;
import com.norrarix.oxygentest.view.hookview.HookView;

public final class ActivityFakeCalibrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ElevationImageView bg;

  @NonNull
  public final TextView calibrate;

  @NonNull
  public final CircleBarView cirProgress;

  @NonNull
  public final NestedRadioLayout dashboardButton;

  @NonNull
  public final LinearLayout fake;

  /**
   * Unlike the other fields this is not a child lookup; it refers to the same ConstraintLayout
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout fatherView;

  @NonNull
  public final HookView hookView;

  @NonNull
  public final AppCompatImageView sync;

  @NonNull
  public final AppCompatImageView syncBg;

  @NonNull
  public final NestedRadioLayout userSettingButton;

  @NonNull
  public final ImageView watchIv;

  private ActivityFakeCalibrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout back, @NonNull ElevationImageView bg, @NonNull TextView calibrate,
      @NonNull CircleBarView cirProgress, @NonNull NestedRadioLayout dashboardButton,
      @NonNull LinearLayout fake, @NonNull ConstraintLayout fatherView,
      @NonNull HookView hookView, @NonNull AppCompatImageView sync,
      @NonNull AppCompatImageView syncBg, @NonNull NestedRadioLayout userSettingButton,
      @NonNull ImageView watchIv) {
    this.rootView = rootView;
    this.back = back;
    this.bg = bg;
    this.calibrate = calibrate;
    this.cirProgress = cirProgress;
    this.dashboardButton = dashboardButton;
    this.fake = fake;
    this.fatherView = fatherView;
    this.hookView = hookView;
    this.sync = sync;
    this.syncBg = syncBg;
    this.userSettingButton = userSettingButton;
    this.watchIv = watchIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFakeCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachment off, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFakeCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the value given to bind is the layout root even when a
    // parent is supplied; addView below attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fake_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFakeCalibrationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching, so after a break id names the first missing
    // child. For example, with back, bg and calibrate present but cir_progress absent, id ends as
    // R.id.cir_progress and the remaining seven lookups are skipped.
    missingId: {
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

      id = R.id.calibrate;
      TextView calibrate = ViewBindings.findChildViewById(rootView, id);
      if (calibrate == null) {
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

      id = R.id.fake;
      LinearLayout fake = ViewBindings.findChildViewById(rootView, id);
      if (fake == null) {
        break missingId;
      }

      // The root is reused instead of searched for, because child lookups search below rootView
      // and would not return the root itself. This cast also fixes the root type as
      // ConstraintLayout before the constructor's own cast.
      ConstraintLayout fatherView = (ConstraintLayout) rootView;

      id = R.id.hookView;
      HookView hookView = ViewBindings.findChildViewById(rootView, id);
      if (hookView == null) {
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

      id = R.id.user_setting_button;
      NestedRadioLayout userSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (userSettingButton == null) {
        break missingId;
      }

      id = R.id.watch_iv;
      ImageView watchIv = ViewBindings.findChildViewById(rootView, id);
      if (watchIv == null) {
        break missingId;
      }

      // rootView and fatherView refer to the same object, so the root appears twice in the
      // argument list, once as the binding root and once as a public field.
      return new ActivityFakeCalibrationBinding((ConstraintLayout) rootView, back, bg, calibrate,
          cirProgress, dashboardButton, fake, fatherView, hookView, sync, syncBg, userSettingButton,
          watchIv);
    }
    // Reached only after a break; the id's resource name tells which of the eleven looked-up
    // children the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
