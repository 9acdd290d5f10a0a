/*
 * Binds the bug report screen. Its children are title and content text views, an editable report
 * field, a spinner, an attachment image, an image list, a divider, an edit area and a done button,
 * all inside a scroll view. inflate builds the activity_bug_reporter tree and bind resolves the
 * ten children by ID. bind stops at the first one missing and reports that ID by name. editLL and
 * line are typed as plain View, so any widget class under those IDs is accepted.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class ActivityBugReporterBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachmentIV;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView doneBT;

  /**
   * Declared as View, so bind never fails on type for this ID, only on absence.
   */
  @NonNull
  public final View editLL;

  /**
   * Only located here; no adapter or layout manager is set by this class.
   */
  @NonNull
  public final RecyclerView imageRV;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatEditText reportEdit;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PowerSpinnerView spinner;

  @NonNull
  public final TextView title;

  private ActivityBugReporterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attachmentIV, @NonNull TextView content, @NonNull TextView doneBT,
      @NonNull View editLL, @NonNull RecyclerView imageRV, @NonNull View line,
      @NonNull AppCompatEditText reportEdit, @NonNull NestedScrollView scrollView,
      @NonNull PowerSpinnerView spinner, @NonNull TextView title) {
    this.rootView = rootView;
    this.attachmentIV = attachmentIV;
    this.content = content;
    this.doneBT = doneBT;
    this.editLL = editLL;
    this.imageRV = imageRV;
    this.line = line;
    this.reportEdit = reportEdit;
    this.scrollView = scrollView;
    this.spinner = spinner;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBugReporterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBugReporterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order: the inflated root is what gets bound, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bug_reporter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBugReporterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Ten IDs are checked in this order; e.g. with spinner and title both absent, id holds
      // R.id.spinner when the block exits, so only spinner is named in the exception.
      id = R.id.attachmentIV;
      ImageView attachmentIV = ViewBindings.findChildViewById(rootView, id);
      if (attachmentIV == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.doneBT;
      TextView doneBT = ViewBindings.findChildViewById(rootView, id);
      if (doneBT == null) {
        break missingId;
      }

      id = R.id.editLL;
      View editLL = ViewBindings.findChildViewById(rootView, id);
      if (editLL == null) {
        break missingId;
      }

      id = R.id.imageRV;
      RecyclerView imageRV = ViewBindings.findChildViewById(rootView, id);
      if (imageRV == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.reportEdit;
      AppCompatEditText reportEdit = ViewBindings.findChildViewById(rootView, id);
      if (reportEdit == null) {
        break missingId;
      }

      // The lookup is made within this rootView, so the same ID name used by another layout does
      // not interfere.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner;
      // As with the other typed lookups, a view of a different class under this ID throws
      // ClassCastException here rather than the missing-view exception.
      PowerSpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens only after all ten children are found.
      return new ActivityBugReporterBinding((ConstraintLayout) rootView, attachmentIV, content,
          doneBT, editLL, imageRV, line, reportEdit, scrollView, spinner, title);
    }
    // The numeric id is resolved to its resource name so the thrown message identifies which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
