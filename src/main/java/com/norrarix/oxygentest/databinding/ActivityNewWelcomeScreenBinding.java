/*
 * Holds typed references to the three text views of the activity_new_welcome_screen layout on a
 * ConstraintLayout root. inflate builds the layout and calls bind. bind checks
 * alreadyGotAnAccount, createAnAccount and login in that order, and either returns a binding with
 * all three set or throws an exception naming the first id it could not find.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

/**
 * Binding for activity_new_welcome_screen: the three entries of the welcome screen.
 */
public final class ActivityNewWelcomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alreadyGotAnAccount;

  @NonNull
  public final TextView createAnAccount;

  @NonNull
  public final TextView login;

  /**
   * The constructor is private, so a binding comes only from bind, once all three views have been
   * found.
   */
  private ActivityNewWelcomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alreadyGotAnAccount, @NonNull TextView createAnAccount,
      @NonNull TextView login) {
    this.rootView = rootView;
    this.alreadyGotAnAccount = alreadyGotAnAccount;
    this.createAnAccount = createAnAccount;
    this.login = login;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching by hand keeps bind working on the layout's
    // root, and with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_new_welcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewWelcomeScreenBinding bind(@NonNull View rootView) {
    // Remembers the id under test, so the exception can name it after the block is left.
    int id;
    missingId: {
      id = R.id.alreadyGotAnAccount;
      TextView alreadyGotAnAccount = ViewBindings.findChildViewById(rootView, id);
      if (alreadyGotAnAccount == null) {
        break missingId;
      }

      id = R.id.createAnAccount;
      TextView createAnAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAnAccount == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityNewWelcomeScreenBinding((ConstraintLayout) rootView, alreadyGotAnAccount,
          createAnAccount, login);
    }
    // For example, a layout without login ends here with "Missing required view with ID:
    // com.norrarix.oxygentest:id/login".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
