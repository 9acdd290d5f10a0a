/*
 * Binds the egg_snake_dialog layout, a RelativeLayout root with exit, restart and text TextViews,
 * to typed fields. inflate creates the tree and delegates to bind; bind resolves the three
 * children by id in that order and throws a NullPointerException naming the first missing one, so
 * a constructed instance never holds a null view.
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

import com.norrarix.oxygentest.R;

public final class EggSnakeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView restart;

  @NonNull
  public final TextView text;

  private EggSnakeDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView exit,
      @NonNull TextView restart, @NonNull TextView text) {
    this.rootView = rootView;
    this.exit = exit;
    this.restart = restart;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EggSnakeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EggSnakeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; adding to it is left to the
    // addView call so the binding wraps the layout root.
    View root = inflater.inflate(R.layout.egg_snake_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EggSnakeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.restart;
      TextView restart = ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when exit, restart and text were all found; the cast then requires the root
      // to be a RelativeLayout.
      return new EggSnakeDialogBinding((RelativeLayout) rootView, exit, restart, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
