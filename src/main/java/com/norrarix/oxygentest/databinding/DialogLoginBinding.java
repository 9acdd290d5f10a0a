/*
 * Binds the dialog_login layout: a LinearLayout root holding email and password AppCompatEditTexts
 * and four TextViews. Callers get an instance from inflate, which inflates the layout and forwards
 * its root, or from bind on a root inflated elsewhere. bind checks all six children in a fixed
 * order and constructs the binding only when every one is found, so the public fields are never
 * null once built.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText emailET;

  /**
   * Found under the layout ID forgot_password, not forgotPassword.
   */
  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView loginBT;

  @NonNull
  public final AppCompatEditText passwordET;

  @NonNull
  public final TextView signupTV;

  @NonNull
  public final TextView warnTV;

  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText emailET,
      @NonNull TextView forgotPassword, @NonNull TextView loginBT,
      @NonNull AppCompatEditText passwordET, @NonNull TextView signupTV, @NonNull TextView warnTV) {
    this.rootView = rootView;
    this.emailET = emailET;
    this.forgotPassword = forgotPassword;
    this.loginBT = loginBT;
    this.passwordET = passwordET;
    this.signupTV = signupTV;
    this.warnTV = warnTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root rather than parent; addView then
    // attaches it by hand and fails if parent is null.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Find each required child in order; the first missing one is reported by its ID.
    int id;
    // id is overwritten before each lookup, so when a break leaves this block it names exactly the
    // child that failed.
    missingId: {
      id = R.id.emailET;
      AppCompatEditText emailET = ViewBindings.findChildViewById(rootView, id);
      if (emailET == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.loginBT;
      TextView loginBT = ViewBindings.findChildViewById(rootView, id);
      if (loginBT == null) {
        break missingId;
      }

      id = R.id.passwordET;
      AppCompatEditText passwordET = ViewBindings.findChildViewById(rootView, id);
      if (passwordET == null) {
        break missingId;
      }

      id = R.id.signupTV;
      TextView signupTV = ViewBindings.findChildViewById(rootView, id);
      if (signupTV == null) {
        break missingId;
      }

      id = R.id.warnTV;
      TextView warnTV = ViewBindings.findChildViewById(rootView, id);
      if (warnTV == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type fails here with
      // a ClassCastException.
      return new DialogLoginBinding((LinearLayout) rootView, emailET, forgotPassword, loginBT,
          passwordET, signupTV, warnTV);
    }
    // If both passwordET and warnTV are missing, only passwordET is reported, since it is looked
    // up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
