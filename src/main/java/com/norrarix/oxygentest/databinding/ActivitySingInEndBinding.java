/*
 * Binds the four child views of the activity_sing_in_end layout, which has a ConstraintLayout
 * root, to typed fields. The inflate overloads build the tree, optionally attach it, and pass the
 * root to bind. bind finds each child by ID and either returns an instance or throws
 * NullPointerException naming the first ID it could not find.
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
 * The constructor is private and is called only from bind after all four lookups have passed, so
 * no field is null.
 */
public final class ActivitySingInEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contextTV;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nextBT;

  @NonNull
  public final TextView title;

  private ActivitySingInEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contextTV, @NonNull ImageView icon, @NonNull TextView nextBT,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.contextTV = contextTV;
    this.icon = icon;
    this.nextBT = nextBT;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingInEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingInEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The attach, if asked for, happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sing_in_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingInEndBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // If context_TV is absent, the break leaves this ID in id, and the message below names it.
      id = R.id.context_TV;
      TextView contextTV = ViewBindings.findChildViewById(rootView, id);
      if (contextTV == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.nextBT;
      TextView nextBT = ViewBindings.findChildViewById(rootView, id);
      if (nextBT == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child was found. A root of another
      // type throws ClassCastException here.
      return new ActivitySingInEndBinding((ConstraintLayout) rootView, contextTV, icon, nextBT,
          title);
    }
    // id holds whichever lookup failed last, so a missing icon yields a message ending in
    // "id/icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
