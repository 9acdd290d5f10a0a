/*
 * Wraps the account settings screen's view tree so callers reach its seven views through typed
 * final fields instead of repeated lookups. Callers either inflate the activity_account_setting
 * layout or pass an existing root to bind. bind resolves every child by ID and throws if one is
 * absent. The root doubles as the rl field, so getRoot and rl return the same RelativeLayout.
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

public final class ActivityAccountSettingBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the RelativeLayout type, which is narrower than the View declared
   * by ViewBinding.
   */
  private final RelativeLayout rootView;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final TextView deleteAccountBT;

  @NonNull
  public final TextView downloadFromServer;

  /**
   * Holds the same object as rootView; bind casts the root rather than searching for a child with
   * this name.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final TextView userEmailTv;

  private ActivityAccountSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView changePassword, @NonNull TextView deleteAccountBT,
      @NonNull TextView downloadFromServer, @NonNull RelativeLayout rl,
      @NonNull NestedScrollView scrollView, @NonNull TextView settingTitle,
      @NonNull TextView userEmailTv) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.deleteAccountBT = deleteAccountBT;
    this.downloadFromServer = downloadFromServer;
    this.rl = rl;
    this.scrollView = scrollView;
    this.settingTitle = settingTitle;
    this.userEmailTv = userEmailTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout params from, and nothing gets
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // parent, yet still return the inflated root rather than parent; attaching is then done by
    // hand. parent must be non-null whenever attachToParent is true, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_account_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID that
      // failed; e.g. if deleteAccountBT is absent, the block exits with id equal to
      // R.id.deleteAccountBT and the message ends in id/deleteAccountBT.
      id = R.id.change_password;
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.deleteAccountBT;
      TextView deleteAccountBT = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountBT == null) {
        break missingId;
      }

      id = R.id.download_from_server;
      TextView downloadFromServer = ViewBindings.findChildViewById(rootView, id);
      if (downloadFromServer == null) {
        break missingId;
      }

      // The root itself is cast here instead of being looked up; a root that is not a
      // RelativeLayout throws ClassCastException at this point, before scroll_view and the later
      // IDs are checked.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.user_email_tv;
      TextView userEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (userEmailTv == null) {
        break missingId;
      }

      return new ActivityAccountSettingBinding((RelativeLayout) rootView, changePassword,
          deleteAccountBT, downloadFromServer, rl, scrollView, settingTitle, userEmailTv);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
