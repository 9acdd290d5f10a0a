/*
 * Binds the activity_change_password layout. Three EditTextPassword fields, a save TextView and a
 * NestedScrollView are looked up under a RelativeLayout root, while rl is that same root again.
 * inflate builds the tree and defers to bind. bind walks the ids in order and stops at the first
 * missing one, so callers get either a full set of views or an exception.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.EditTextPassword;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditTextPassword confirmNewPassword;

  @NonNull
  public final EditTextPassword currentPassword;

  @NonNull
  public final EditTextPassword newPassword;

  /**
   * Same object that getRoot returns; bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final NestedScrollView scrollView;

  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull EditTextPassword confirmNewPassword, @NonNull EditTextPassword currentPassword,
      @NonNull EditTextPassword newPassword, @NonNull RelativeLayout rl, @NonNull TextView saveBT,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.confirmNewPassword = confirmNewPassword;
    this.currentPassword = currentPassword;
    this.newPassword = newPassword;
    this.rl = rl;
    this.saveBT = saveBT;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, which bind
    // requires. If attachToParent is true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.confirm_new_password;
      EditTextPassword confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.current_password;
      EditTextPassword currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditTextPassword newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      // No lookup here: findChildViewById only searches below rootView, so the root cannot be
      // found by its own id and is cast directly instead. The cast throws ClassCastException if
      // the root is not a RelativeLayout, and it does so before saveBT and scroll_view are
      // checked.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.saveBT;
      TextView saveBT = ViewBindings.findChildViewById(rootView, id);
      if (saveBT == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ActivityChangePasswordBinding((RelativeLayout) rootView, confirmNewPassword,
          currentPassword, newPassword, rl, saveBT, scrollView);
    }
    // For example, if only scroll_view is absent, id still holds R.id.scroll_view and the message
    // ends with id/scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
