/*
 * Gives typed references to the views of the item_work_out_data layout so callers need no
 * findViewById lookups of their own. Both inflate overloads build that layout and pass its root to
 * bind. bind resolves nine child views by ID in a fixed order and throws as soon as one is
 * missing. The resulting object then keeps the root and those children for its lifetime. The root
 * must be a LinearLayout, because bind casts it.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.norrarix.oxygentest.R;

public final class ItemWorkOutDataBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, so the exposed root keeps its LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View coverView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final MapView mapview;

  @NonNull
  public final TextView noGpsRecord;

  @NonNull
  public final TextView workoutDate;

  @NonNull
  public final TextView workoutTime;

  @NonNull
  public final TextView workoutType;

  private ItemWorkOutDataBinding(@NonNull LinearLayout rootView, @NonNull View coverView,
      @NonNull TextView distance, @NonNull LinearLayout item, @NonNull ImageView mapImage,
      @NonNull MapView mapview, @NonNull TextView noGpsRecord, @NonNull TextView workoutDate,
      @NonNull TextView workoutTime, @NonNull TextView workoutType) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.distance = distance;
    this.item = item;
    this.mapImage = mapImage;
    this.mapview = mapview;
    this.noGpsRecord = noGpsRecord;
    this.workoutDate = workoutDate;
    this.workoutTime = workoutTime;
    this.workoutType = workoutType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkOutDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkOutDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is done by hand below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_work_out_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkOutDataBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break out of the labeled block
    // it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.cover_view;
      // Lookups search the root's children, not the root itself. The first null breaks out at
      // once: if distance is absent, the seven lookups after it are skipped and id stays
      // R.id.distance.
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.mapImage;
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.no_gps_record;
      TextView noGpsRecord = ViewBindings.findChildViewById(rootView, id);
      if (noGpsRecord == null) {
        break missingId;
      }

      id = R.id.workout_date;
      TextView workoutDate = ViewBindings.findChildViewById(rootView, id);
      if (workoutDate == null) {
        break missingId;
      }

      id = R.id.workout_time;
      TextView workoutTime = ViewBindings.findChildViewById(rootView, id);
      if (workoutTime == null) {
        break missingId;
      }

      id = R.id.workout_type;
      TextView workoutType = ViewBindings.findChildViewById(rootView, id);
      if (workoutType == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ItemWorkOutDataBinding((LinearLayout) rootView, coverView, distance, item,
          mapImage, mapview, noGpsRecord, workoutDate, workoutTime, workoutType);
    }
    // Turns the failing integer ID into its resource name so the exception message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
