/*
 * Binds the activity_change_language layout to ten typed Button fields plus its NestedScrollView
 * root. Callers either use inflate, which builds the tree and then delegates to bind, or call bind
 * on a tree they already hold. bind checks the ids in a fixed order and either returns a complete
 * instance or throws, so no instance carries a null button. The fields are final and set once in
 * the private constructor, which only bind calls.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ActivityChangeLanguageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button api;

  @NonNull
  public final Button cleanFW;

  @NonNull
  public final Button community;

  @NonNull
  public final Button cs;

  @NonNull
  public final Button download;

  @NonNull
  public final Button english;

  @NonNull
  public final Button france;

  @NonNull
  public final Button report;

  @NonNull
  public final Button screenShot;

  @NonNull
  public final Button sleep;

  /**
   * Private, so instances come only from bind, after every argument has been checked as non-null.
   */
  private ActivityChangeLanguageBinding(@NonNull NestedScrollView rootView, @NonNull Button api,
      @NonNull Button cleanFW, @NonNull Button community, @NonNull Button cs,
      @NonNull Button download, @NonNull Button english, @NonNull Button france,
      @NonNull Button report, @NonNull Button screenShot, @NonNull Button sleep) {
    this.rootView = rootView;
    this.api = api;
    this.cleanFW = cleanFW;
    this.community = community;
    this.cs = cs;
    this.download = download;
    this.english = english;
    this.france = france;
    this.report = report;
    this.screenShot = screenShot;
    this.sleep = sleep;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes yield no LayoutParams and the view stays
    // detached until the caller sets it as content or adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, which gets a literal false. With false the
    // inflater returns the layout root rather than the parent, and bind needs that root.
    // Attaching, when requested, is done by addView below.
    View root = inflater.inflate(R.layout.activity_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeLanguageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.api;
      // findChildViewById searches below rootView through its children, so a button nested
      // anywhere under the root is found, but the root itself never matches.
      Button api = ViewBindings.findChildViewById(rootView, id);
      if (api == null) {
        break missingId;
      }

      id = R.id.cleanFW;
      Button cleanFW = ViewBindings.findChildViewById(rootView, id);
      if (cleanFW == null) {
        break missingId;
      }

      id = R.id.community;
      Button community = ViewBindings.findChildViewById(rootView, id);
      if (community == null) {
        break missingId;
      }

      id = R.id.cs;
      Button cs = ViewBindings.findChildViewById(rootView, id);
      if (cs == null) {
        break missingId;
      }

      id = R.id.download;
      Button download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.english;
      Button english = ViewBindings.findChildViewById(rootView, id);
      if (english == null) {
        break missingId;
      }

      id = R.id.france;
      Button france = ViewBindings.findChildViewById(rootView, id);
      if (france == null) {
        break missingId;
      }

      id = R.id.report;
      Button report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.screenShot;
      Button screenShot = ViewBindings.findChildViewById(rootView, id);
      if (screenShot == null) {
        break missingId;
      }

      id = R.id.sleep;
      Button sleep = ViewBindings.findChildViewById(rootView, id);
      if (sleep == null) {
        break missingId;
      }

      // The cast ties the binding to a layout whose top element is a NestedScrollView. A different
      // root type throws ClassCastException even when all ten buttons were found.
      return new ActivityChangeLanguageBinding((NestedScrollView) rootView, api, cleanFW, community,
          cs, download, english, france, report, screenShot, sleep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception carrying the full resource name, such as
    // com.norrarix.oxygentest:id/sleep. A layout lacking a button therefore fails here at bind, not
    // later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
