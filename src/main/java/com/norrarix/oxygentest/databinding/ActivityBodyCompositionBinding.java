/*
 * Binds the body composition form: two text views for measurements, a save button, two
 * NestedRadioGroup views and four NestedRadioLayout options. inflate builds the
 * activity_body_composition tree, and bind resolves all nine children by ID. bind throws on the
 * first child that is absent. The fields are final and are set once in the private constructor, so
 * a binding never changes which views it points to. Holding a binding keeps the whole view tree
 * reachable through rootView.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.NestedRadioGroup;
import com.norrarix.oxygentest.view.NestedRadioLayout;

public final class ActivityBodyCompositionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedRadioLayout femaleRb;

  @NonNull
  public final TextView heightTV;

  @NonNull
  public final NestedRadioLayout leftRb;

  @NonNull
  public final NestedRadioLayout maleRb;

  @NonNull
  public final NestedRadioGroup nestedRadio;

  @NonNull
  public final NestedRadioLayout rightRb;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final NestedRadioGroup wearRadio;

  @NonNull
  public final TextView weightTV;

  private ActivityBodyCompositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedRadioLayout femaleRb, @NonNull TextView heightTV,
      @NonNull NestedRadioLayout leftRb, @NonNull NestedRadioLayout maleRb,
      @NonNull NestedRadioGroup nestedRadio, @NonNull NestedRadioLayout rightRb,
      @NonNull TextView saveBT, @NonNull NestedRadioGroup wearRadio, @NonNull TextView weightTV) {
    this.rootView = rootView;
    this.femaleRb = femaleRb;
    this.heightTV = heightTV;
    this.leftRb = leftRb;
    this.maleRb = maleRb;
    this.nestedRadio = nestedRadio;
    this.rightRb = rightRb;
    this.saveBT = saveBT;
    this.wearRadio = wearRadio;
    this.weightTV = weightTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodyCompositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyCompositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root, not parent, is what bind receives; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_body_composition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyCompositionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the order written, so when several views are absent only the first is
      // reported; e.g. with both heightTV and weightTV missing, the exception names heightTV.
      id = R.id.female_rb;
      // The generic result is cast to the variable's type at this assignment, so a view of another
      // class under female_rb throws ClassCastException instead of reaching the missing-ID
      // message.
      NestedRadioLayout femaleRb = ViewBindings.findChildViewById(rootView, id);
      if (femaleRb == null) {
        break missingId;
      }

      id = R.id.heightTV;
      TextView heightTV = ViewBindings.findChildViewById(rootView, id);
      if (heightTV == null) {
        break missingId;
      }

      id = R.id.left_rb;
      NestedRadioLayout leftRb = ViewBindings.findChildViewById(rootView, id);
      if (leftRb == null) {
        break missingId;
      }

      id = R.id.male_rb;
      NestedRadioLayout maleRb = ViewBindings.findChildViewById(rootView, id);
      if (maleRb == null) {
        break missingId;
      }

      id = R.id.nested_radio;
      NestedRadioGroup nestedRadio = ViewBindings.findChildViewById(rootView, id);
      if (nestedRadio == null) {
        break missingId;
      }

      id = R.id.right_rb;
      NestedRadioLayout rightRb = ViewBindings.findChildViewById(rootView, id);
      if (rightRb == null) {
        break missingId;
      }

      id = R.id.saveBT;
      TextView saveBT = ViewBindings.findChildViewById(rootView, id);
      if (saveBT == null) {
        break missingId;
      }

      id = R.id.wear_radio;
      NestedRadioGroup wearRadio = ViewBindings.findChildViewById(rootView, id);
      if (wearRadio == null) {
        break missingId;
      }

      id = R.id.weightTV;
      TextView weightTV = ViewBindings.findChildViewById(rootView, id);
      if (weightTV == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than a missing-view error.
      return new ActivityBodyCompositionBinding((ConstraintLayout) rootView, femaleRb, heightTV,
          leftRb, maleRb, nestedRadio, rightRb, saveBT, wearRadio, weightTV);
    }
    // Reached only through a break, when id holds the ID of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
