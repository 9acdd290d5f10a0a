/*
 * Binds the GPS workout layout to typed fields for its help icon, recording tab view, buttons,
 * save row and scroll view. inflate builds the layout and then calls bind, which looks up each
 * child in order and throws on the first one that is missing. The rl field refers to the root view
 * itself, so it needs no child lookup.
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

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.TabView;

public final class ActivityWorkoutGpsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gpsHelp;

  @NonNull
  public final TabView gpsRecordingSb;

  @NonNull
  public final TextView notNowBT;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final LinearLayout saveLL;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Only bind calls this, after checking each child, so no field is ever null.
   */
  private ActivityWorkoutGpsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView gpsHelp,
      @NonNull TabView gpsRecordingSb, @NonNull TextView notNowBT, @NonNull RelativeLayout rl,
      @NonNull TextView saveBT, @NonNull LinearLayout saveLL,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.gpsHelp = gpsHelp;
    this.gpsRecordingSb = gpsRecordingSb;
    this.notNowBT = notNowBT;
    this.rl = rl;
    this.saveBT = saveBT;
    this.saveLL = saveLL;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root. Attaching is done manually, and
    // it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_workout_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutGpsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      id = R.id.gpsHelp;
      ImageView gpsHelp = ViewBindings.findChildViewById(rootView, id);
      if (gpsHelp == null) {
        break missingId;
      }

      id = R.id.gps_recording_sb;
      TabView gpsRecordingSb = ViewBindings.findChildViewById(rootView, id);
      if (gpsRecordingSb == null) {
        break missingId;
      }

      id = R.id.not_nowBT;
      TextView notNowBT = ViewBindings.findChildViewById(rootView, id);
      if (notNowBT == null) {
        break missingId;
      }

      // The id rl belongs to the root, which findChildViewById would not search, so the root is
      // cast directly instead. A root that is not a RelativeLayout throws ClassCastException here,
      // before saveBT is checked.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.saveBT;
      TextView saveBT = ViewBindings.findChildViewById(rootView, id);
      if (saveBT == null) {
        break missingId;
      }

      id = R.id.saveLL;
      LinearLayout saveLL = ViewBindings.findChildViewById(rootView, id);
      if (saveLL == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rl and rootView are the same object, so getRoot() and rl return one view.
      return new ActivityWorkoutGpsBinding((RelativeLayout) rootView, gpsHelp, gpsRecordingSb,
          notNowBT, rl, saveBT, saveLL, scrollView);
    }
    // id holds the id of whichever lookup failed, since each lookup sets it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
