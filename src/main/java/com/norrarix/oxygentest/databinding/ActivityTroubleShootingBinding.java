/*
 * Binds the activity_trouble_shooting layout, whose ConstraintLayout root holds five TextViews and
 * one LinearLayout. Both inflate overloads create the root and pass it to bind, the only place
 * where children are resolved; the private constructor just stores them. Lookup stops at the first
 * id not found, so an incomplete layout never yields an instance. The resulting
 * NullPointerException carries the resource name of that id.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ActivityTroubleShootingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btSetButton;

  /**
   * The one child that is not a TextView. bind looks it up with a LinearLayout-typed local, so the
   * view with id buttonLL must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout buttonLL;

  @NonNull
  public final TextView contactUsButton;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView syncButton;

  /**
   * Typed as TextView, matching its lookup in bind.
   */
  @NonNull
  public final TextView titleLL;

  private ActivityTroubleShootingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btSetButton, @NonNull LinearLayout buttonLL,
      @NonNull TextView contactUsButton, @NonNull TextView skipButton,
      @NonNull TextView syncButton, @NonNull TextView titleLL) {
    this.rootView = rootView;
    this.btSetButton = btSetButton;
    this.buttonLL = buttonLL;
    this.contactUsButton = contactUsButton;
    this.skipButton = skipButton;
    this.syncButton = syncButton;
    this.titleLL = titleLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTroubleShootingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTroubleShootingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params from it without attaching.
    // Attachment is done explicitly so root stays the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.activity_trouble_shooting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTroubleShootingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The six lookups run in order: bt_set_button, buttonLL, contact_us_button, skip_button,
    // sync_button, titleLL. A layout missing both skip_button and titleLL reports only
    // skip_button, since the break happens at the first failure.
    missingId: {
      id = R.id.bt_set_button;
      TextView btSetButton = ViewBindings.findChildViewById(rootView, id);
      if (btSetButton == null) {
        break missingId;
      }

      id = R.id.buttonLL;
      LinearLayout buttonLL = ViewBindings.findChildViewById(rootView, id);
      if (buttonLL == null) {
        break missingId;
      }

      id = R.id.contact_us_button;
      TextView contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.sync_button;
      TextView syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      id = R.id.titleLL;
      TextView titleLL = ViewBindings.findChildViewById(rootView, id);
      if (titleLL == null) {
        break missingId;
      }

      // Reached only when all six views are non-null; the root must be a ConstraintLayout for the
      // cast.
      return new ActivityTroubleShootingBinding((ConstraintLayout) rootView, btSetButton, buttonLL,
          contactUsButton, skipButton, syncButton, titleLL);
    }
    // getResourceName yields the full package:type/entry form, so the message identifies the exact
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
