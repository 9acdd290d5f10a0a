/*
 * Gives typed access to the activity_download_raw_data layout: two LinearLayouts, a SwitchButton
 * from the kyleduo library, three TextViews and the ConstraintLayout root. Inflation goes through
 * inflate, which hands the new tree to bind; bind checks the six required ids one after another
 * and either returns a fully populated instance or throws. The fields are public and final, so
 * screens read them directly, while the root is reached only through getRoot.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.norrarix.oxygentest.R;

public final class ActivityDownloadRawDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contextLL;

  @NonNull
  public final SwitchButton downloadSb;

  @NonNull
  public final TextView learnMoreTV;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final LinearLayout switchLL;

  @NonNull
  public final TextView titleTV;

  private ActivityDownloadRawDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contextLL, @NonNull SwitchButton downloadSb,
      @NonNull TextView learnMoreTV, @NonNull TextView saveBT, @NonNull LinearLayout switchLL,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.contextLL = contextLL;
    this.downloadSb = downloadSb;
    this.learnMoreTV = learnMoreTV;
    this.saveBT = saveBT;
    this.switchLL = switchLL;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadRawDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a standalone tree the caller places
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadRawDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; the explicit addView below attaches
    // it, so the value passed to bind is always the layout root and never the parent.
    View root = inflater.inflate(R.layout.activity_download_raw_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadRawDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup sequence is contextLL, download_sb, learn_more_TV, saveBT, switchLL, titleTV. For
    // example, if switchLL is absent, the first four succeed, id ends as R.id.switchLL, and
    // titleTV is skipped.
    missingId: {
      id = R.id.contextLL;
      LinearLayout contextLL = ViewBindings.findChildViewById(rootView, id);
      if (contextLL == null) {
        break missingId;
      }

      id = R.id.download_sb;
      // The view found under this id must be a SwitchButton; a view of another type under the same
      // id would fail the implicit cast.
      SwitchButton downloadSb = ViewBindings.findChildViewById(rootView, id);
      if (downloadSb == null) {
        break missingId;
      }

      id = R.id.learn_more_TV;
      TextView learnMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreTV == null) {
        break missingId;
      }

      id = R.id.saveBT;
      TextView saveBT = ViewBindings.findChildViewById(rootView, id);
      if (saveBT == null) {
        break missingId;
      }

      id = R.id.switchLL;
      LinearLayout switchLL = ViewBindings.findChildViewById(rootView, id);
      if (switchLL == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ActivityDownloadRawDataBinding((ConstraintLayout) rootView, contextLL, downloadSb,
          learnMoreTV, saveBT, switchLL, titleTV);
    }
    // Converts the id that caused the break into its resource name so the thrown message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
