/*
 * Binds the activity_test layout: a LinearLayout root holding four Buttons and one TextView, each
 * fetched by id and stored in a public final field. The one-argument inflate delegates to the
 * three-argument one. That overload inflates the root, attaches it if asked, and hands it to bind.
 * bind is the only path to the private constructor, so an instance exists only when all five
 * children were found.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field and the id keep the capitalised name UserFavorite exactly as the lookup in bind uses
   * it. Renaming the field alone would not change the id that is searched.
   */
  @NonNull
  public final Button UserFavorite;

  @NonNull
  public final Button dashboard;

  @NonNull
  public final Button groupUserFavoriteInfo;

  @NonNull
  public final Button improvement;

  @NonNull
  public final TextView output;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button UserFavorite,
      @NonNull Button dashboard, @NonNull Button groupUserFavoriteInfo, @NonNull Button improvement,
      @NonNull TextView output) {
    this.rootView = rootView;
    this.UserFavorite = UserFavorite;
    this.dashboard = dashboard;
    this.groupUserFavoriteInfo = groupUserFavoriteInfo;
    this.improvement = improvement;
    this.output = output;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // Attaching after inflation, rather than letting the inflater attach, keeps root pointing at
    // the inflated layout itself, so bind searches the right tree. A null parent here would throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // There are five lookups, and the first missing one wins. With dashboard absent, id stays
    // R.id.dashboard and the last three lookups are never attempted.
    missingId: {
      id = R.id.UserFavorite;
      Button UserFavorite = ViewBindings.findChildViewById(rootView, id);
      if (UserFavorite == null) {
        break missingId;
      }

      id = R.id.dashboard;
      Button dashboard = ViewBindings.findChildViewById(rootView, id);
      if (dashboard == null) {
        break missingId;
      }

      id = R.id.groupUserFavoriteInfo;
      Button groupUserFavoriteInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupUserFavoriteInfo == null) {
        break missingId;
      }

      id = R.id.improvement;
      Button improvement = ViewBindings.findChildViewById(rootView, id);
      if (improvement == null) {
        break missingId;
      }

      id = R.id.output;
      TextView output = ViewBindings.findChildViewById(rootView, id);
      if (output == null) {
        break missingId;
      }

      return new ActivityTestBinding((LinearLayout) rootView, UserFavorite, dashboard,
          groupUserFavoriteInfo, improvement, output);
    }
    // Only reached through a break, so id always holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
