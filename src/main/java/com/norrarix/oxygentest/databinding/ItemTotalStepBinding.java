/*
 * Binds the item_total_step layout and exposes seven child views under a LinearLayout root: a
 * CircleBarView and six TextViews named kcal, km, steps, stepsPercentTV, stepsTV and units. Both
 * inflate methods inflate the layout detached and end in bind. bind looks the children up in that
 * order and throws with the first missing ID, so a returned binding has every field set.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.CircleBarView;

/**
 * The constructor is private and runs only after bind has found every view, so all seven public
 * fields are non-null.
 */
public final class ItemTotalStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only field whose type is the project's CircleBarView. findChildViewById returns it through
   * a generic method, so the assignment in bind has no explicit cast.
   */
  @NonNull
  public final CircleBarView actCb;

  @NonNull
  public final TextView kcal;

  @NonNull
  public final TextView km;

  @NonNull
  public final TextView steps;

  @NonNull
  public final TextView stepsPercentTV;

  @NonNull
  public final TextView stepsTV;

  @NonNull
  public final TextView units;

  /**
   * Takes views already found by bind, in the same order they are looked up.
   */
  private ItemTotalStepBinding(@NonNull LinearLayout rootView, @NonNull CircleBarView actCb,
      @NonNull TextView kcal, @NonNull TextView km, @NonNull TextView steps,
      @NonNull TextView stepsPercentTV, @NonNull TextView stepsTV, @NonNull TextView units) {
    this.rootView = rootView;
    this.actCb = actCb;
    this.kcal = kcal;
    this.km = km;
    this.steps = steps;
    this.stepsPercentTV = stepsPercentTV;
    this.stepsTV = stepsTV;
    this.units = units;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTotalStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTotalStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the LinearLayout root reaches bind. The optional attach below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_total_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTotalStepBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one exit. After a break, id is the ID searched
    // for last.
    missingId: {
      // act_cb is searched first, so when it is absent the error names it even if other views are
      // also absent.
      id = R.id.act_cb;
      CircleBarView actCb = ViewBindings.findChildViewById(rootView, id);
      if (actCb == null) {
        break missingId;
      }

      id = R.id.kcal;
      TextView kcal = ViewBindings.findChildViewById(rootView, id);
      if (kcal == null) {
        break missingId;
      }

      id = R.id.km;
      TextView km = ViewBindings.findChildViewById(rootView, id);
      if (km == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.steps_percent_TV;
      TextView stepsPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (stepsPercentTV == null) {
        break missingId;
      }

      id = R.id.stepsTV;
      TextView stepsTV = ViewBindings.findChildViewById(rootView, id);
      if (stepsTV == null) {
        break missingId;
      }

      id = R.id.units;
      TextView units = ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout is the last check. A root of another type throws a
      // ClassCastException after all seven lookups succeed.
      return new ItemTotalStepBinding((LinearLayout) rootView, actCb, kcal, km, steps,
          stepsPercentTV, stepsTV, units);
    }
    // getResourceName gives the full name of the missing ID for the message thrown on the next
    // line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
