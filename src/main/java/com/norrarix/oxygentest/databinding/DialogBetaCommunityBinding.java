/*
 * Binds the dialog_beta_community layout to typed fields for its text views, a ClearEditText and
 * the inner ConstraintLayout, under a RelativeLayout root. Callers inflate through either inflate
 * overload or call bind on an existing root. bind resolves six ids in order and only constructs
 * the binding once all six are found; otherwise it reports the first missing id.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.ClearEditText;

/**
 * The private constructor keeps creation inside bind, so a held instance always has every view
 * set.
 */
public final class DialogBetaCommunityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addIV;

  @NonNull
  public final TextView closeIV;

  @NonNull
  public final ClearEditText inputET;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView subHeading;

  @NonNull
  public final TextView title;

  private DialogBetaCommunityBinding(@NonNull RelativeLayout rootView, @NonNull TextView addIV,
      @NonNull TextView closeIV, @NonNull ClearEditText inputET,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView subHeading, @NonNull TextView title) {
    this.rootView = rootView;
    this.addIV = addIV;
    this.closeIV = closeIV;
    this.inputET = inputET;
    this.mainLayout = mainLayout;
    this.subHeading = subHeading;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBetaCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBetaCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only lends layout params, which keeps the returned
    // view as the dialog's root. Attaching afterwards through addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_beta_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBetaCommunityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.addIV;
      TextView addIV = ViewBindings.findChildViewById(rootView, id);
      if (addIV == null) {
        break missingId;
      }

      id = R.id.closeIV;
      TextView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.inputET;
      // inputET must be a ClearEditText or a subclass. Any other class under this id fails the
      // generic cast with ClassCastException rather than breaking out.
      ClearEditText inputET = ViewBindings.findChildViewById(rootView, id);
      if (inputET == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.subHeading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means this binding cannot wrap a layout whose top
      // element is of another class.
      return new DialogBetaCommunityBinding((RelativeLayout) rootView, addIV, closeIV, inputET,
          mainLayout, subHeading, title);
    }
    // id still holds the failing lookup, for example R.id.inputET when addIV and closeIV were
    // found. getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
