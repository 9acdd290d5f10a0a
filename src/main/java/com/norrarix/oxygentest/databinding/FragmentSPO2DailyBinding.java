/*
 * Gathers the views of the fragment_s_p_o2_daily layout into one immutable object. Both inflate
 * methods build the tree from that resource, add it to a parent only on request, and pass the root
 * to bind. bind looks up seventeen child views by id in a fixed order, takes the root itself as
 * scrollView, and passes all of them to the private constructor. The first id with no matching
 * view stops the search with a NullPointerException naming it. The fields mix TextView, CheckBox,
 * ImageView, LinearLayout, RelativeLayout and CircleBarView types, and each must match the type of
 * the view found under its id.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.norrarix.oxygentest.view.CircleBarView;

public final class FragmentSPO2DailyBinding implements ViewBinding {
  /**
   * The same object as scrollView, because both are set from the one view passed to bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView avgSpo2Tv;

  @NonNull
  public final TextView avgTitle;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final CheckBox favoriteStarCB;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView maxSpo2Tv;

  @NonNull
  public final TextView maxTitle;

  @NonNull
  public final TextView minSpo2Tv;

  @NonNull
  public final TextView minTitle;

  @NonNull
  public final TextView paceTV;

  /**
   * Not found by id: bind assigns the root itself here, so scrollView and getRoot() return the
   * same NestedScrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The lookup result is cast to CircleBarView, so a view of another type under spo2_cb makes bind
   * throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CircleBarView spo2Cb;

  @NonNull
  public final TextView spo2Level;

  @NonNull
  public final ImageView spo2PointerIv;

  @NonNull
  public final TextView spo2Value;

  @NonNull
  public final LinearLayout spo2bar;

  @NonNull
  public final LinearLayout string;

  @NonNull
  public final RelativeLayout stringLine;

  /**
   * Assigns the views without checks; being non-null depends on bind throwing first whenever a
   * lookup comes back empty.
   */
  private FragmentSPO2DailyBinding(@NonNull NestedScrollView rootView, @NonNull TextView avgSpo2Tv,
      @NonNull TextView avgTitle, @NonNull TextView descriptionTV,
      @NonNull CheckBox favoriteStarCB, @NonNull ImageView infoIcon, @NonNull TextView maxSpo2Tv,
      @NonNull TextView maxTitle, @NonNull TextView minSpo2Tv, @NonNull TextView minTitle,
      @NonNull TextView paceTV, @NonNull NestedScrollView scrollView, @NonNull CircleBarView spo2Cb,
      @NonNull TextView spo2Level, @NonNull ImageView spo2PointerIv, @NonNull TextView spo2Value,
      @NonNull LinearLayout spo2bar, @NonNull LinearLayout string,
      @NonNull RelativeLayout stringLine) {
    this.rootView = rootView;
    this.avgSpo2Tv = avgSpo2Tv;
    this.avgTitle = avgTitle;
    this.descriptionTV = descriptionTV;
    this.favoriteStarCB = favoriteStarCB;
    this.infoIcon = infoIcon;
    this.maxSpo2Tv = maxSpo2Tv;
    this.maxTitle = maxTitle;
    this.minSpo2Tv = minSpo2Tv;
    this.minTitle = minTitle;
    this.paceTV = paceTV;
    this.scrollView = scrollView;
    this.spo2Cb = spo2Cb;
    this.spo2Level = spo2Level;
    this.spo2PointerIv = spo2PointerIv;
    this.spo2Value = spo2Value;
    this.spo2bar = spo2bar;
    this.string = string;
    this.stringLine = stringLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the view bind was given, which is also the object held in scrollView.
    return rootView;
  }

  @NonNull
  public static FragmentSPO2DailyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSPO2DailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here and attaching is done below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_s_p_o2_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSPO2DailyBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avg_spo2_tv;
      TextView avgSpo2Tv = ViewBindings.findChildViewById(rootView, id);
      if (avgSpo2Tv == null) {
        break missingId;
      }

      id = R.id.avg_title;
      TextView avgTitle = ViewBindings.findChildViewById(rootView, id);
      if (avgTitle == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      // Example: with the first three views present and favoriteStarCB absent, id holds
      // R.id.favoriteStarCB at the break, and the exception names that id.
      id = R.id.favoriteStarCB;
      CheckBox favoriteStarCB = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStarCB == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.max_spo2_tv;
      TextView maxSpo2Tv = ViewBindings.findChildViewById(rootView, id);
      if (maxSpo2Tv == null) {
        break missingId;
      }

      id = R.id.max_title;
      TextView maxTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxTitle == null) {
        break missingId;
      }

      id = R.id.min_spo2_tv;
      TextView minSpo2Tv = ViewBindings.findChildViewById(rootView, id);
      if (minSpo2Tv == null) {
        break missingId;
      }

      id = R.id.min_title;
      TextView minTitle = ViewBindings.findChildViewById(rootView, id);
      if (minTitle == null) {
        break missingId;
      }

      id = R.id.paceTV;
      TextView paceTV = ViewBindings.findChildViewById(rootView, id);
      if (paceTV == null) {
        break missingId;
      }

      // Taken from rootView itself rather than searched for among its children. This cast throws
      // ClassCastException if the root is another type, and that happens only after the first ten
      // lookups have run.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.spo2_cb;
      CircleBarView spo2Cb = ViewBindings.findChildViewById(rootView, id);
      if (spo2Cb == null) {
        break missingId;
      }

      id = R.id.spo2Level;
      TextView spo2Level = ViewBindings.findChildViewById(rootView, id);
      if (spo2Level == null) {
        break missingId;
      }

      id = R.id.spo2_pointer_iv;
      ImageView spo2PointerIv = ViewBindings.findChildViewById(rootView, id);
      if (spo2PointerIv == null) {
        break missingId;
      }

      id = R.id.spo2Value;
      TextView spo2Value = ViewBindings.findChildViewById(rootView, id);
      if (spo2Value == null) {
        break missingId;
      }

      id = R.id.spo2bar;
      LinearLayout spo2bar = ViewBindings.findChildViewById(rootView, id);
      if (spo2bar == null) {
        break missingId;
      }

      id = R.id.string;
      LinearLayout string = ViewBindings.findChildViewById(rootView, id);
      if (string == null) {
        break missingId;
      }

      id = R.id.stringLine;
      RelativeLayout stringLine = ViewBindings.findChildViewById(rootView, id);
      if (stringLine == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so one object fills both the rootView
      // and scrollView fields.
      return new FragmentSPO2DailyBinding((NestedScrollView) rootView, avgSpo2Tv, avgTitle,
          descriptionTV, favoriteStarCB, infoIcon, maxSpo2Tv, maxTitle, minSpo2Tv, minTitle, paceTV,
          scrollView, spo2Cb, spo2Level, spo2PointerIv, spo2Value, spo2bar, string, stringLine);
    }
    // Reached only through a break, so id is the first id in lookup order that had no view;
    // getResourceName turns it into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
