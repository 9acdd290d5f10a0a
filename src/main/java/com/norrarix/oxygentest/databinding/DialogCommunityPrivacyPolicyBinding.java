/*
 * Binds the dialog_community_privacy_policy layout to fields for a close image, a SwitchButton,
 * the next button text view and the LinearLayout root itself. inflate hands the root to bind,
 * which looks up three child ids and throws on the first one missing.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.norrarix.oxygentest.R;

/**
 * ll and getRoot() return the same LinearLayout object.
 */
public final class DialogCommunityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelIV;

  @NonNull
  public final SwitchButton cancelSW;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView nextButton;

  private DialogCommunityPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelIV, @NonNull SwitchButton cancelSW, @NonNull LinearLayout ll,
      @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.cancelIV = cancelIV;
    this.cancelSW = cancelSW;
    this.ll = ll;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout's own root. addView attaches it only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_community_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.cancelIV;
      ImageView cancelIV = ViewBindings.findChildViewById(rootView, id);
      if (cancelIV == null) {
        break missingId;
      }

      id = R.id.cancelSW;
      // A view of another class under cancelSW fails the generic cast with ClassCastException
      // instead of breaking out.
      SwitchButton cancelSW = ViewBindings.findChildViewById(rootView, id);
      if (cancelSW == null) {
        break missingId;
      }

      // ll is the root rather than a child, so it needs no lookup and cannot fail; the cast
      // assumes a LinearLayout root.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new DialogCommunityPrivacyPolicyBinding((LinearLayout) rootView, cancelIV, cancelSW,
          ll, nextButton);
    }
    // id is the failed lookup, for example R.id.nextButton when both cancel views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
