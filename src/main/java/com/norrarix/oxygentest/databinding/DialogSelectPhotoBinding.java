/*
 * Binds the dialog_select_photo layout, a LinearLayout root with three TextViews: cancelButton,
 * deletePhotoButton and selectPhoto. Each inflate overload inflates the layout and forwards the
 * root to bind, which resolves the three children in order and builds the binding only when all
 * are present.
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

public final class DialogSelectPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView deletePhotoButton;

  @NonNull
  public final TextView selectPhoto;

  private DialogSelectPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView deletePhotoButton, @NonNull TextView selectPhoto) {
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
  public static DialogSelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root rather than parent; attachToParent true
    // then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPhotoBinding bind(@NonNull View rootView) {
    // Find each required child in order; the first missing one is reported by its ID.
    int id;
    // Each null lookup breaks out here with id naming that child, skipping the return and reaching
    // the throw below.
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

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException
      // here.
      return new DialogSelectPhotoBinding((LinearLayout) rootView, cancelButton, deletePhotoButton,
          selectPhoto);
    }
    // If deletePhotoButton is absent, id equals R.id.deletePhotoButton here and the message names
    // it in the form package:id/deletePhotoButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
