/*
 * Binds the activity_snake layout: a LinearLayout root holding four direction buttons, a start
 * button, a point text view and a SnakeGameView. inflate creates the tree and passes it to bind,
 * which finds the seven views in a fixed order and either returns them all or throws; a partial
 * binding is never returned. The fields are public and final, so callers read the views straight
 * from the instance.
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
import com.norrarix.oxygentest.snake.SnakeGameView;

public final class ActivitySnakeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDown;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final Button btnUp;

  @NonNull
  public final SnakeGameView snake;

  @NonNull
  public final Button startBT;

  @NonNull
  public final TextView tvPoint;

  /**
   * Private, so a binding only exists once bind has found all seven views.
   */
  private ActivitySnakeBinding(@NonNull LinearLayout rootView, @NonNull Button btnDown,
      @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull Button btnUp,
      @NonNull SnakeGameView snake, @NonNull Button startBT, @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.btnDown = btnDown;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnUp = btnUp;
    this.snake = snake;
    this.startBT = startBT;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySnakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySnakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_snake, parent, false);
    // The inflater never attaches the root itself; with attachToParent true it is added here, and
    // a null parent then throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySnakeBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in the order btnDown, btnLeft, btnRight, btnUp, snake, startBT,
    // tvPoint; if several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.btnDown;
      Button btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btnUp;
      Button btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.snake;
      // The lookup's result is cast to the declared type on assignment, so a view that has this id
      // but is not a SnakeGameView throws ClassCastException instead of the missing-view
      // exception.
      SnakeGameView snake = ViewBindings.findChildViewById(rootView, id);
      if (snake == null) {
        break missingId;
      }

      id = R.id.startBT;
      Button startBT = ViewBindings.findChildViewById(rootView, id);
      if (startBT == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException here.
      return new ActivitySnakeBinding((LinearLayout) rootView, btnDown, btnLeft, btnRight, btnUp,
          snake, startBT, tvPoint);
    }
    // With every view present except tvPoint, id ends as R.id.tvPoint and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
