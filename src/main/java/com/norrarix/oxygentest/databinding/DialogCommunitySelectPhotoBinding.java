/*
 * Binds the dialog_community_select_photo layout, a LinearLayout root, to its three text view
 * fields. Either inflate overload ends in bind, which resolves each child id and builds the
 * binding only when all three exist. Otherwise it throws, naming the first missing id.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

/**
 * The constructor is private, so every instance comes from bind with all three fields set.
 */
public final class DialogCommunitySelectPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView deletePhotoButton;

  @NonNull
  public final TextView selectPhoto;

  private DialogCommunitySelectPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView deletePhotoButton,
      @NonNull TextView selectPhoto) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deletePhotoButton = deletePhotoButton;
    this.selectPhoto = selectPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root while still taking layout params
    // from parent. Attaching is then done by addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_community_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunitySelectPhotoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deletePhotoButton;
      TextView deletePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePhotoButton == null) {
        break missingId;
      }

      id = R.id.selectPhoto;
      TextView selectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoto == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogCommunitySelectPhotoBinding((LinearLayout) rootView, cancelButton,
          deletePhotoButton, selectPhoto);
    }
    // For example, if cancelButton is found and deletePhotoButton is missing, id is left at
    // R.id.deletePhotoButton for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
