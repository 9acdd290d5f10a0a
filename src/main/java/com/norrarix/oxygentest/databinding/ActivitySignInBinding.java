/*
 * Binds the views of the activity_sign_in layout to typed fields. Either inflate overload builds
 * the tree and hands the root to bind. bind resolves ten children by ID, among them check boxes,
 * two email fields, a custom password field, an error text and a scroll container. The rl field is
 * not looked up but is the root itself. If every lookup succeeds, bind returns an instance whose
 * getRoot and rl give the same RelativeLayout; the first missing ID raises NullPointerException
 * instead.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.EditTextPassword;

/**
 * Instances come only from bind through the private constructor, so every field is non-null once
 * an instance exists.
 */
public final class ActivitySignInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cbt1;

  @NonNull
  public final TextView cbt2;

  @NonNull
  public final CheckBox checkBT1;

  @NonNull
  public final CheckBox checkBT2;

  @NonNull
  public final CheckBox checkBT3;

  @NonNull
  public final AppCompatEditText confirmEmailET;

  @NonNull
  public final AppCompatEditText emailET;

  @NonNull
  public final TextView errorMessageTv;

  @NonNull
  public final TextView nextBT;

  @NonNull
  public final EditTextPassword passwordET;

  /**
   * Holds the root view itself, not a child. This field and getRoot always return the same object.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final NestedScrollView scrollView;

  private ActivitySignInBinding(@NonNull RelativeLayout rootView, @NonNull TextView cbt1,
      @NonNull TextView cbt2, @NonNull CheckBox checkBT1, @NonNull CheckBox checkBT2,
      @NonNull CheckBox checkBT3, @NonNull AppCompatEditText confirmEmailET,
      @NonNull AppCompatEditText emailET, @NonNull TextView errorMessageTv, @NonNull TextView nextBT,
      @NonNull EditTextPassword passwordET, @NonNull RelativeLayout rl,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.cbt1 = cbt1;
    this.cbt2 = cbt2;
    this.checkBT1 = checkBT1;
    this.checkBT2 = checkBT2;
    this.checkBT3 = checkBT3;
    this.confirmEmailET = confirmEmailET;
    this.emailET = emailET;
    this.errorMessageTv = errorMessageTv;
    this.nextBT = nextBT;
    this.passwordET = passwordET;
    this.rl = rl;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the step below rather than to the inflater. The parent, if
    // given, only shapes the root's layout params. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. If several views are missing, only the
      // first in this sequence is reported, here starting with cbt_1.
      id = R.id.cbt_1;
      TextView cbt1 = ViewBindings.findChildViewById(rootView, id);
      if (cbt1 == null) {
        break missingId;
      }

      id = R.id.cbt_2;
      TextView cbt2 = ViewBindings.findChildViewById(rootView, id);
      if (cbt2 == null) {
        break missingId;
      }

      id = R.id.checkBT1;
      CheckBox checkBT1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBT1 == null) {
        break missingId;
      }

      id = R.id.checkBT2;
      CheckBox checkBT2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBT2 == null) {
        break missingId;
      }

      id = R.id.checkBT3;
      CheckBox checkBT3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBT3 == null) {
        break missingId;
      }

      id = R.id.confirm_emailET;
      AppCompatEditText confirmEmailET = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailET == null) {
        break missingId;
      }

      id = R.id.emailET;
      AppCompatEditText emailET = ViewBindings.findChildViewById(rootView, id);
      if (emailET == null) {
        break missingId;
      }

      id = R.id.error_message_tv;
      TextView errorMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTv == null) {
        break missingId;
      }

      id = R.id.nextBT;
      TextView nextBT = ViewBindings.findChildViewById(rootView, id);
      if (nextBT == null) {
        break missingId;
      }

      id = R.id.passwordET;
      // The generic lookup casts its result to EditTextPassword. A plain edit text under
      // passwordET therefore throws ClassCastException here, not the missing-view error.
      EditTextPassword passwordET = ViewBindings.findChildViewById(rootView, id);
      if (passwordET == null) {
        break missingId;
      }

      // The root is cast before scroll_view is checked. A root that is not a RelativeLayout throws
      // ClassCastException here, even if scroll_view is also missing.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so the rootView field and rl end up
      // referring to one object.
      return new ActivitySignInBinding((RelativeLayout) rootView, cbt1, cbt2, checkBT1, checkBT2,
          checkBT3, confirmEmailET, emailET, errorMessageTv, nextBT, passwordET, rl, scrollView);
    }
    // Reached only by a break. The id left over from the failed step is converted to its resource
    // name, so a missing password field gives a message ending in "id/passwordET".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
