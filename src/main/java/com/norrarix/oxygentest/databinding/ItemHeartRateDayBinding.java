/*
 * Binds item_heart_rate_day, a LinearLayout root holding an inner ConstraintLayout, the TextViews
 * dateTV and hrTV, two CheckBoxes, an ImageView, a Guideline and a plain View. Both inflate
 * overloads end in bind, which resolves the eight children once in a fixed order. It builds the
 * binding only when all eight are found and otherwise throws, naming the first missing id. item is
 * a child found by id, distinct from getRoot().
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;

public final class ItemHeartRateDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView dateTV;

  /**
   * descriptionBT and favoriteStarBT are CheckBoxes despite the BT suffix, so they carry a checked
   * state and accept CompoundButton listeners.
   */
  @NonNull
  public final CheckBox descriptionBT;

  @NonNull
  public final CheckBox favoriteStarBT;

  /**
   * A Guideline is a ConstraintLayout helper; holding it lets callers move it in code, e.g. with
   * setGuidelinePercent.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView hrTV;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final View line;

  private ItemHeartRateDayBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView dateTV, @NonNull CheckBox descriptionBT,
      @NonNull CheckBox favoriteStarBT, @NonNull Guideline guideline, @NonNull TextView hrTV,
      @NonNull ConstraintLayout item, @NonNull View line) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.dateTV = dateTV;
    this.descriptionBT = descriptionBT;
    this.favoriteStarBT = favoriteStarBT;
    this.guideline = guideline;
    this.hrTV = hrTV;
    this.item = item;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeartRateDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeartRateDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false so the parent only provides layout params; if attachToParent is true,
    // addView attaches the view and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_heart_rate_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeartRateDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break exits with id set to the lookup that just failed, so when several views are
    // absent the first in this order is named.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.dateTV;
      TextView dateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      id = R.id.descriptionBT;
      CheckBox descriptionBT = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBT == null) {
        break missingId;
      }

      id = R.id.favoriteStarBT;
      CheckBox favoriteStarBT = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStarBT == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hrTV;
      TextView hrTV = ViewBindings.findChildViewById(rootView, id);
      if (hrTV == null) {
        break missingId;
      }

      id = R.id.item;
      ConstraintLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ItemHeartRateDayBinding((LinearLayout) rootView, arrow, dateTV, descriptionBT,
          favoriteStarBT, guideline, hrTV, item, line);
    }
    // The numeric id is turned into its full resource name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
