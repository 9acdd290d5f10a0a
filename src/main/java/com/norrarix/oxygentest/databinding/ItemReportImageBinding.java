/*
 * Binds the item_report_image layout and exposes four child views under a ConstraintLayout root: a
 * cancel ImageView, file name and file size TextViews, and an image ImageView. Either inflate
 * method inflates the layout detached, optionally attaches it, and calls bind. bind fails with the
 * first missing ID rather than returning a partial binding.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

/**
 * Every field is filled before the constructor runs, so a caller can use cancel, fileNameTV,
 * fileSizeTV and imageV without null checks.
 */
public final class ItemReportImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView fileNameTV;

  @NonNull
  public final TextView fileSizeTV;

  @NonNull
  public final ImageView imageV;

  private ItemReportImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancel,
      @NonNull TextView fileNameTV, @NonNull TextView fileSizeTV, @NonNull ImageView imageV) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.fileNameTV = fileNameTV;
    this.fileSizeTV = fileSizeTV;
    this.imageV = imageV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ConstraintLayout root comes back for bind. When attachToParent
    // is true it is added to parent on the next line, which must then be non-null.
    View root = inflater.inflate(R.layout.item_report_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportImageBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup leaves id holding the ID that was not found, and control jumps to
    // the error lines after the block.
    missingId: {
      // Lookups run in the order cancel, fileNameTV, fileSizeTV, imageV. That order decides which
      // missing view the error names.
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.fileNameTV;
      TextView fileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTV == null) {
        break missingId;
      }

      id = R.id.fileSizeTV;
      TextView fileSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTV == null) {
        break missingId;
      }

      id = R.id.imageV;
      ImageView imageV = ViewBindings.findChildViewById(rootView, id);
      if (imageV == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws a ClassCastException if bind gets a view of
      // another type.
      return new ItemReportImageBinding((ConstraintLayout) rootView, cancel, fileNameTV,
          fileSizeTV, imageV);
    }
    // Converts the int ID into its resource name so the NullPointerException message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
