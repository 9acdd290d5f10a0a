/*
 * Binds the dialog_textview layout: a NestedScrollView root holding a plain View, dialogLine2, and
 * four TextViews for two title and text pairs. Both inflate overloads inflate the layout and pass
 * the root to bind, which resolves all five children by ID in a fixed order. A binding is built
 * only when every child is found; otherwise bind throws a NullPointerException naming the first
 * missing ID.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class DialogTextviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as a plain View, so any view class under dialog_line2 satisfies the lookup in bind.
   */
  @NonNull
  public final View dialogLine2;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogText2;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView dialogTitle2;

  private DialogTextviewBinding(@NonNull NestedScrollView rootView, @NonNull View dialogLine2,
      @NonNull TextView dialogText, @NonNull TextView dialogText2, @NonNull TextView dialogTitle,
      @NonNull TextView dialogTitle2) {
    this.rootView = rootView;
    this.dialogLine2 = dialogLine2;
    this.dialogText = dialogText;
    this.dialogText2 = dialogText2;
    this.dialogTitle = dialogTitle;
    this.dialogTitle2 = dialogTitle2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the NestedScrollView root for bind; addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextviewBinding bind(@NonNull View rootView) {
    // Find each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The layout IDs use underscores (dialog_line2, dialog_text, dialog_title2) while the fields
      // are camel case; each lookup below maps one ID to its field.
      id = R.id.dialog_line2;
      View dialogLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogLine2 == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialog_text2;
      TextView dialogText2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogText2 == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title2;
      TextView dialogTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; another root type throws a
      // ClassCastException here.
      return new DialogTextviewBinding((NestedScrollView) rootView, dialogLine2, dialogText,
          dialogText2, dialogTitle, dialogTitle2);
    }
    // If dialogTitle is missing, the three earlier lookups succeed, id holds R.id.dialog_title,
    // and dialogTitle2 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
