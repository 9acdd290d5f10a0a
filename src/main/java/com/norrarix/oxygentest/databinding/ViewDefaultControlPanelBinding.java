/*
 * Gives typed access to the view_default_control_panel layout, a FrameLayout root holding twelve
 * required views: a nested FrameLayout, TextViews, ImageViews, a SeekBar and two plain Views. Both
 * inflate methods create the layout and hand it to bind, which searches for the twelve children by
 * id in a fixed order. It constructs the binding only after all of them are found. Any absent
 * child stops the search and raises a NullPointerException carrying that child's resource name, so
 * a returned binding has no null fields.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ViewDefaultControlPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout found by id inside the root. It is kept apart from rootView, which is the
   * inflated root itself and is exposed only through getRoot.
   */
  @NonNull
  public final FrameLayout controlsRootView;

  @NonNull
  public final TextView vimeoCurrentTimeTextView;

  @NonNull
  public final ImageView vimeoFullscreenButton;

  @NonNull
  public final ImageView vimeoMenuButton;

  /**
   * Typed as a plain View, so its lookup accepts any view class bound to that id; the same holds
   * for vimeoShadeView.
   */
  @NonNull
  public final View vimeoPanelView;

  @NonNull
  public final ImageView vimeoPauseButton;

  @NonNull
  public final ImageView vimeoPlayButton;

  @NonNull
  public final ImageView vimeoReplayButton;

  @NonNull
  public final SeekBar vimeoSeekBar;

  @NonNull
  public final View vimeoShadeView;

  @NonNull
  public final ImageView vimeoThumbnailImageView;

  @NonNull
  public final TextView vimeoTitleTextView;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ViewDefaultControlPanelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout controlsRootView, @NonNull TextView vimeoCurrentTimeTextView,
      @NonNull ImageView vimeoFullscreenButton, @NonNull ImageView vimeoMenuButton,
      @NonNull View vimeoPanelView, @NonNull ImageView vimeoPauseButton,
      @NonNull ImageView vimeoPlayButton, @NonNull ImageView vimeoReplayButton,
      @NonNull SeekBar vimeoSeekBar, @NonNull View vimeoShadeView,
      @NonNull ImageView vimeoThumbnailImageView, @NonNull TextView vimeoTitleTextView) {
    this.rootView = rootView;
    this.controlsRootView = controlsRootView;
    this.vimeoCurrentTimeTextView = vimeoCurrentTimeTextView;
    this.vimeoFullscreenButton = vimeoFullscreenButton;
    this.vimeoMenuButton = vimeoMenuButton;
    this.vimeoPanelView = vimeoPanelView;
    this.vimeoPauseButton = vimeoPauseButton;
    this.vimeoPlayButton = vimeoPlayButton;
    this.vimeoReplayButton = vimeoReplayButton;
    this.vimeoSeekBar = vimeoSeekBar;
    this.vimeoShadeView = vimeoShadeView;
    this.vimeoThumbnailImageView = vimeoThumbnailImageView;
    this.vimeoTitleTextView = vimeoTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no parent-specific layout params for the root.
   */
  @NonNull
  public static ViewDefaultControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDefaultControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the flag is honored in one place; attachToParent true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.view_default_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDefaultControlPanelBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing child for the error message.
    int id;
    // Each step assigns id before it searches, so a break leaves id on the first absent child in
    // the order controlsRootView through vimeoTitleTextView; if vimeoMenuButton and vimeoSeekBar
    // are both absent, only vimeoMenuButton is reported.
    missingId: {
      id = R.id.controlsRootView;
      FrameLayout controlsRootView = ViewBindings.findChildViewById(rootView, id);
      if (controlsRootView == null) {
        break missingId;
      }

      id = R.id.vimeoCurrentTimeTextView;
      TextView vimeoCurrentTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (vimeoCurrentTimeTextView == null) {
        break missingId;
      }

      id = R.id.vimeoFullscreenButton;
      ImageView vimeoFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (vimeoFullscreenButton == null) {
        break missingId;
      }

      id = R.id.vimeoMenuButton;
      ImageView vimeoMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (vimeoMenuButton == null) {
        break missingId;
      }

      id = R.id.vimeoPanelView;
      View vimeoPanelView = ViewBindings.findChildViewById(rootView, id);
      if (vimeoPanelView == null) {
        break missingId;
      }

      id = R.id.vimeoPauseButton;
      ImageView vimeoPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (vimeoPauseButton == null) {
        break missingId;
      }

      id = R.id.vimeoPlayButton;
      ImageView vimeoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (vimeoPlayButton == null) {
        break missingId;
      }

      id = R.id.vimeoReplayButton;
      ImageView vimeoReplayButton = ViewBindings.findChildViewById(rootView, id);
      if (vimeoReplayButton == null) {
        break missingId;
      }

      id = R.id.vimeoSeekBar;
      SeekBar vimeoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (vimeoSeekBar == null) {
        break missingId;
      }

      id = R.id.vimeoShadeView;
      View vimeoShadeView = ViewBindings.findChildViewById(rootView, id);
      if (vimeoShadeView == null) {
        break missingId;
      }

      id = R.id.vimeoThumbnailImageView;
      ImageView vimeoThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (vimeoThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.vimeoTitleTextView;
      TextView vimeoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (vimeoTitleTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException. Argument order must
      // match the constructor's parameter list, since several arguments share the ImageView type
      // and a swap would still compile.
      return new ViewDefaultControlPanelBinding((FrameLayout) rootView, controlsRootView,
          vimeoCurrentTimeTextView, vimeoFullscreenButton, vimeoMenuButton, vimeoPanelView,
          vimeoPauseButton, vimeoPlayButton, vimeoReplayButton, vimeoSeekBar, vimeoShadeView,
          vimeoThumbnailImageView, vimeoTitleTextView);
    }
    // getResourceName returns the full package:type/name form of the id, which makes the message
    // point at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
