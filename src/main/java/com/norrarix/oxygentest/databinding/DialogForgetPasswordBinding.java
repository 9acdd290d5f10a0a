/*
 * Binds the dialog_forget_password layout: a LinearLayout root with an email AppCompatEditText,
 * three TextViews and two nested LinearLayouts, step1 and step2. inflate inflates the layout
 * unattached and passes its root to bind; bind resolves all six children by ID before
 * construction, so each field is set once and is never null. A layout lacking any of them makes
 * bind throw rather than yield a partial binding.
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

public final class DialogForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText emailET;

  @NonNull
  public final TextView forgetWornTV;

  /**
   * Read from the layout ID reset_pw_BT, whose spelling differs from the field name; renaming
   * either side must keep the lookup in bind in step.
   */
  @NonNull
  public final TextView resetPwBT;

  @NonNull
  public final LinearLayout step1;

  @NonNull
  public final LinearLayout step2;

  /**
   * Read from the layout ID try_to_login_again_BT.
   */
  @NonNull
  public final TextView tryToLoginAgainBT;

  private DialogForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText emailET, @NonNull TextView forgetWornTV,
      @NonNull TextView resetPwBT, @NonNull LinearLayout step1, @NonNull LinearLayout step2,
      @NonNull TextView tryToLoginAgainBT) {
    this.rootView = rootView;
    this.emailET = emailET;
    this.forgetWornTV = forgetWornTV;
    this.resetPwBT = resetPwBT;
    this.step1 = step1;
    this.step2 = step2;
    this.tryToLoginAgainBT = tryToLoginAgainBT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root for bind; the optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgetPasswordBinding bind(@NonNull View rootView) {
    // Find each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.emailET;
      AppCompatEditText emailET = ViewBindings.findChildViewById(rootView, id);
      if (emailET == null) {
        break missingId;
      }

      id = R.id.forgetWornTV;
      TextView forgetWornTV = ViewBindings.findChildViewById(rootView, id);
      if (forgetWornTV == null) {
        break missingId;
      }

      id = R.id.reset_pw_BT;
      TextView resetPwBT = ViewBindings.findChildViewById(rootView, id);
      if (resetPwBT == null) {
        break missingId;
      }

      id = R.id.step1;
      LinearLayout step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      LinearLayout step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all six IDs resolved under rootView.
      id = R.id.try_to_login_again_BT;
      TextView tryToLoginAgainBT = ViewBindings.findChildViewById(rootView, id);
      if (tryToLoginAgainBT == null) {
        break missingId;
      }

      return new DialogForgetPasswordBinding((LinearLayout) rootView, emailET, forgetWornTV,
          resetPwBT, step1, step2, tryToLoginAgainBT);
    }
    // If step2 is absent, id equals R.id.step2 at this point, and the message gives its resource
    // name in the form package:id/step2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
