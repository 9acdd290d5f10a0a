/*
 * Binds the activity_strava layout: a RelativeLayout root with a link text view, a save text view,
 * a StravaLoginButton and a SwitchButton. inflate builds the tree and passes it to bind; bind
 * looks up the four views in order and throws on the first absent one, so every public field is
 * non-null once an instance exists.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.ui.StravaLoginButton;

public final class ActivityStravaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hyperlinkTV;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final StravaLoginButton signInButton;

  @NonNull
  public final SwitchButton stravaSb;

  private ActivityStravaBinding(@NonNull RelativeLayout rootView, @NonNull TextView hyperlinkTV,
      @NonNull TextView saveBT, @NonNull StravaLoginButton signInButton,
      @NonNull SwitchButton stravaSb) {
    this.rootView = rootView;
    this.hyperlinkTV = hyperlinkTV;
    this.saveBT = saveBT;
    this.signInButton = signInButton;
    this.stravaSb = stravaSb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStravaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStravaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_strava, parent, false);
    // The root is attached here rather than by the inflater, and only when attachToParent is true;
    // parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStravaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hyperlinkTV;
      TextView hyperlinkTV = ViewBindings.findChildViewById(rootView, id);
      if (hyperlinkTV == null) {
        break missingId;
      }

      // R.id.saveBT is also looked up by the sleep setup binding; the search is limited to this
      // rootView, so it finds only this layout's view.
      id = R.id.saveBT;
      TextView saveBT = ViewBindings.findChildViewById(rootView, id);
      if (saveBT == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      // The result is cast to StravaLoginButton on assignment, so a view with this id of another
      // class throws ClassCastException, not the missing-view exception.
      StravaLoginButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.strava_sb;
      SwitchButton stravaSb = ViewBindings.findChildViewById(rootView, id);
      if (stravaSb == null) {
        break missingId;
      }

      return new ActivityStravaBinding((RelativeLayout) rootView, hyperlinkTV, saveBT, signInButton,
          stravaSb);
    }
    // If hyperlinkTV, saveBT and sign_in_button are found but strava_sb is not, id holds
    // R.id.strava_sb and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
