/*
 * Holds typed, non-null references to 12 child views of the fragment_sleep_duration layout, whose
 * root is a NestedScrollView. Both inflate overloads end in bind, which resolves each ID in turn
 * and builds the instance only when all are found. The first absent view raises a
 * NullPointerException carrying its resource name.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.RangeSeekBar;
import com.norrarix.oxygentest.R;

public final class FragmentSleepDurationBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot, typed as NestedScrollView rather than plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView durationTime;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final ImageView pointerIv;

  @NonNull
  public final RelativeLayout r1;

  @NonNull
  public final TextView rt1;

  @NonNull
  public final ImageView scoreIV;

  @NonNull
  public final TextView scoreTV;

  /**
   * Declared as RangeSeekBar from com.jaygoo.widget, so the element under R.id.sleep_bar must be
   * that class or bind fails with ClassCastException.
   */
  @NonNull
  public final RangeSeekBar sleepBar;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  /**
   * Private, so only bind builds instances. It assigns every argument without checks because bind
   * has already rejected nulls.
   */
  private FragmentSleepDurationBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView durationTime, @NonNull LinearLayout l1, @NonNull LinearLayout l2,
      @NonNull ImageView pointerIv, @NonNull RelativeLayout r1, @NonNull TextView rt1,
      @NonNull ImageView scoreIV, @NonNull TextView scoreTV, @NonNull RangeSeekBar sleepBar,
      @NonNull TextView t1, @NonNull TextView t2, @NonNull TextView t3) {
    this.rootView = rootView;
    this.durationTime = durationTime;
    this.l1 = l1;
    this.l2 = l2;
    this.pointerIv = pointerIv;
    this.r1 = r1;
    this.rt1 = rt1;
    this.scoreIV = scoreIV;
    this.scoreTV = scoreTV;
    this.sleepBar = sleepBar;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, since the inflater never attaches here.
    // Attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_sleep_duration, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepDurationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // id is set before each lookup, so when a lookup returns null and the break runs, id names
    // that view. For example, with durationTime, l1 and l2 found but pointer_iv missing, the
    // message names pointer_iv.
    missingId: {
      id = R.id.durationTime;
      TextView durationTime = ViewBindings.findChildViewById(rootView, id);
      if (durationTime == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      // The field pointerIv comes from the snake-case ID pointer_iv, and sleepBar below comes from
      // sleep_bar.
      id = R.id.pointer_iv;
      ImageView pointerIv = ViewBindings.findChildViewById(rootView, id);
      if (pointerIv == null) {
        break missingId;
      }

      id = R.id.r1;
      RelativeLayout r1 = ViewBindings.findChildViewById(rootView, id);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.rt1;
      TextView rt1 = ViewBindings.findChildViewById(rootView, id);
      if (rt1 == null) {
        break missingId;
      }

      id = R.id.scoreIV;
      ImageView scoreIV = ViewBindings.findChildViewById(rootView, id);
      if (scoreIV == null) {
        break missingId;
      }

      id = R.id.scoreTV;
      TextView scoreTV = ViewBindings.findChildViewById(rootView, id);
      if (scoreTV == null) {
        break missingId;
      }

      id = R.id.sleep_bar;
      RangeSeekBar sleepBar = ViewBindings.findChildViewById(rootView, id);
      if (sleepBar == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView t3 = ViewBindings.findChildViewById(rootView, id);
      if (t3 == null) {
        break missingId;
      }

      // Reached only after all 12 lookups succeed. The cast assumes the root is a
      // NestedScrollView, and any other root class fails with ClassCastException.
      return new FragmentSleepDurationBinding((NestedScrollView) rootView, durationTime, l1, l2,
          pointerIv, r1, rt1, scoreIV, scoreTV, sleepBar, t1, t2, t3);
    }
    // For example "com.norrarix.oxygentest:id/t2" when t2 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and inflate are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
