/*
 * Binds the activity_main layout, rooted at a CoordinatorLayout, to eighteen required descendants.
 * These include an AppBarLayout, a Lottie animation view and a SwitchButton, plus the
 * CircleBarView, HookView and NestedRadioLayout widget types that the fake setting binding also
 * holds. inflate builds the tree and delegates to bind, which resolves the IDs one by one and
 * hands every result, with the cast root, to the private constructor. Construction is
 * all-or-nothing, so each public field of a returned binding is non-null. getRoot gives the
 * CoordinatorLayout for display.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.qhutch.elevationimageview.ElevationImageView;
import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.CircleBarView;
import com.norrarix.oxygentest.view.NestedRadioLayout;
import com.norrarix.oxygentest.view.hookview.HookView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the tree. getRoot returns it as CoordinatorLayout, so callers get that type without
   * casting.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ElevationImageView bg;

  /**
   * Typed as plain View, so any view class under cancel_icon passes the lookup. cancelIconDrawable
   * is a separate ID and is found independently.
   */
  @NonNull
  public final View cancelIcon;

  @NonNull
  public final ImageView cancelIconDrawable;

  @NonNull
  public final SwitchButton cancelSW;

  @NonNull
  public final CircleBarView cirProgress;

  /**
   * Only the FrameLayout itself is referenced. Children added to it later are not tracked by this
   * binding.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NestedRadioLayout dashboardButton;

  @NonNull
  public final HookView hookView;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final View scanFakeUi;

  @NonNull
  public final AppCompatImageView sync;

  @NonNull
  public final AppCompatImageView syncBg;

  @NonNull
  public final ConstraintLayout syncLL;

  @NonNull
  public final TextView topText;

  @NonNull
  public final NestedRadioLayout userSettingButton;

  @NonNull
  public final LottieAnimationView watchIv;

  /**
   * Parameter order must match the argument order in bind. Several parameters share a type (three
   * View, two AppCompatImageView, two NestedRadioLayout), so swapping two of them would still
   * compile but wire the wrong views to fields.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ElevationImageView bg,
      @NonNull View cancelIcon, @NonNull ImageView cancelIconDrawable,
      @NonNull SwitchButton cancelSW, @NonNull CircleBarView cirProgress,
      @NonNull FrameLayout container, @NonNull NestedRadioLayout dashboardButton,
      @NonNull HookView hookView, @NonNull View line, @NonNull RelativeLayout relativeLayout,
      @NonNull View scanFakeUi, @NonNull AppCompatImageView sync,
      @NonNull AppCompatImageView syncBg, @NonNull ConstraintLayout syncLL,
      @NonNull TextView topText, @NonNull NestedRadioLayout userSettingButton,
      @NonNull LottieAnimationView watchIv) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bg = bg;
    this.cancelIcon = cancelIcon;
    this.cancelIconDrawable = cancelIconDrawable;
    this.cancelSW = cancelSW;
    this.cirProgress = cirProgress;
    this.container = container;
    this.dashboardButton = dashboardButton;
    this.hookView = hookView;
    this.line = line;
    this.relativeLayout = relativeLayout;
    this.scanFakeUi = scanFakeUi;
    this.sync = sync;
    this.syncBg = syncBg;
    this.syncLL = syncLL;
    this.topText = topText;
    this.userSettingButton = userSettingButton;
    this.watchIv = watchIv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the CoordinatorLayout root for
    // bind rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Checked in this order, so if appBarLayout and later views are all missing, only
      // appBarLayout's ID appears in the error.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bg;
      ElevationImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cancel_icon;
      View cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.cancel_icon_drawable;
      ImageView cancelIconDrawable = ViewBindings.findChildViewById(rootView, id);
      if (cancelIconDrawable == null) {
        break missingId;
      }

      id = R.id.cancelSW;
      SwitchButton cancelSW = ViewBindings.findChildViewById(rootView, id);
      if (cancelSW == null) {
        break missingId;
      }

      id = R.id.cir_progress;
      CircleBarView cirProgress = ViewBindings.findChildViewById(rootView, id);
      if (cirProgress == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dashboard_button;
      NestedRadioLayout dashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (dashboardButton == null) {
        break missingId;
      }

      id = R.id.hookView;
      HookView hookView = ViewBindings.findChildViewById(rootView, id);
      if (hookView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.scan_fake_ui;
      View scanFakeUi = ViewBindings.findChildViewById(rootView, id);
      if (scanFakeUi == null) {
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

      // The layout ID is sync_LL while the field is syncLL; the lookup depends only on the ID.
      id = R.id.sync_LL;
      ConstraintLayout syncLL = ViewBindings.findChildViewById(rootView, id);
      if (syncLL == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.user_setting_button;
      NestedRadioLayout userSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (userSettingButton == null) {
        break missingId;
      }

      // If the view under watch_iv is not a LottieAnimationView, the assignment throws
      // ClassCastException rather than reporting a missing view.
      id = R.id.watch_iv;
      LottieAnimationView watchIv = ViewBindings.findChildViewById(rootView, id);
      if (watchIv == null) {
        break missingId;
      }

      // All eighteen lookups succeeded by this point, so the constructor receives no nulls.
      return new ActivityMainBinding((CoordinatorLayout) rootView, appBarLayout, bg, cancelIcon,
          cancelIconDrawable, cancelSW, cirProgress, container, dashboardButton, hookView, line,
          relativeLayout, scanFakeUi, sync, syncBg, syncLL, topText, userSettingButton, watchIv);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a readable
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
