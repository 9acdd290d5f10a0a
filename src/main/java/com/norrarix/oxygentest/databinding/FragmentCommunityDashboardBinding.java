/*
 * Binds the fragment_community_dashboard layout to typed fields: a ConstraintLayout root holding a
 * MyCombinedChart, a LinearLayout, parallel groups of step and point views (icon, info image,
 * image, value text, percent text), a guideline and several other views. inflate builds the tree
 * and passes it to bind, which resolves all sixteen children by id and throws a
 * NullPointerException naming the first absent one. Only after every lookup succeeds does the
 * private constructor store the references, so an instance never has a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.MyCombinedChart;

public final class FragmentCommunityDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * MyCombinedChart is a view class from this app's view package; the lookup result is assigned to
   * that type, so a layout entry of another class would fail with ClassCastException.
   */
  @NonNull
  public final MyCombinedChart chart;

  @NonNull
  public final LinearLayout chartLL;

  /**
   * A ConstraintLayout Guideline is treated like any other required view: bind fails if the layout
   * lacks guideline_half.
   */
  @NonNull
  public final Guideline guidelineHalf;

  /**
   * Typed as plain View, so whatever view class the layout uses under this id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView pointIcon;

  @NonNull
  public final ImageView pointInfo;

  @NonNull
  public final ImageView pointIv;

  @NonNull
  public final TextView pointPercentTV;

  @NonNull
  public final TextView pointTV;

  @NonNull
  public final ImageView stepIcon;

  @NonNull
  public final ImageView stepInfo;

  @NonNull
  public final ImageView stepIv;

  @NonNull
  public final TextView stepTV;

  @NonNull
  public final TextView stepsPercentTV;

  @NonNull
  public final TextView tv;

  @NonNull
  public final View view;

  /**
   * Sixteen child references plus the root, in the same order bind passes them; it is private so
   * bind is the only way in.
   */
  private FragmentCommunityDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyCombinedChart chart, @NonNull LinearLayout chartLL,
      @NonNull Guideline guidelineHalf, @NonNull View line, @NonNull ImageView pointIcon,
      @NonNull ImageView pointInfo, @NonNull ImageView pointIv, @NonNull TextView pointPercentTV,
      @NonNull TextView pointTV, @NonNull ImageView stepIcon, @NonNull ImageView stepInfo,
      @NonNull ImageView stepIv, @NonNull TextView stepTV, @NonNull TextView stepsPercentTV,
      @NonNull TextView tv, @NonNull View view) {
    this.rootView = rootView;
    this.chart = chart;
    this.chartLL = chartLL;
    this.guidelineHalf = guidelineHalf;
    this.line = line;
    this.pointIcon = pointIcon;
    this.pointInfo = pointInfo;
    this.pointIv = pointIv;
    this.pointPercentTV = pointPercentTV;
    this.pointTV = pointTV;
    this.stepIcon = stepIcon;
    this.stepInfo = stepInfo;
    this.stepIv = stepIv;
    this.stepTV = stepTV;
    this.stepsPercentTV = stepsPercentTV;
    this.tv = tv;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the inflated result; the parent only contributes
    // layout params, and addView attaches it afterwards when requested.
    View root = inflater.inflate(R.layout.fragment_community_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The sixteen lookups run in field order; whichever first returns null breaks out with id left
    // pointing at it, so later views are not checked.
    missingId: {
      id = R.id.chart;
      MyCombinedChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartLL;
      LinearLayout chartLL = ViewBindings.findChildViewById(rootView, id);
      if (chartLL == null) {
        break missingId;
      }

      // Ids with underscores map to camelCase fields, e.g. guideline_half to guidelineHalf and
      // point_iv to pointIv; the error message shows the id form.
      id = R.id.guideline_half;
      Guideline guidelineHalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHalf == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pointIcon;
      ImageView pointIcon = ViewBindings.findChildViewById(rootView, id);
      if (pointIcon == null) {
        break missingId;
      }

      id = R.id.pointInfo;
      ImageView pointInfo = ViewBindings.findChildViewById(rootView, id);
      if (pointInfo == null) {
        break missingId;
      }

      id = R.id.point_iv;
      ImageView pointIv = ViewBindings.findChildViewById(rootView, id);
      if (pointIv == null) {
        break missingId;
      }

      id = R.id.point_percent_TV;
      TextView pointPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (pointPercentTV == null) {
        break missingId;
      }

      id = R.id.pointTV;
      TextView pointTV = ViewBindings.findChildViewById(rootView, id);
      if (pointTV == null) {
        break missingId;
      }

      id = R.id.stepIcon;
      ImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      id = R.id.stepInfo;
      ImageView stepInfo = ViewBindings.findChildViewById(rootView, id);
      if (stepInfo == null) {
        break missingId;
      }

      id = R.id.step_iv;
      ImageView stepIv = ViewBindings.findChildViewById(rootView, id);
      if (stepIv == null) {
        break missingId;
      }

      id = R.id.stepTV;
      TextView stepTV = ViewBindings.findChildViewById(rootView, id);
      if (stepTV == null) {
        break missingId;
      }

      // The plural id steps_percent_TV becomes stepsPercentTV, while the point counterpart is
      // point_percent_TV.
      id = R.id.steps_percent_TV;
      TextView stepsPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (stepsPercentTV == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast last, so a non-ConstraintLayout root throws ClassCastException only after
      // all children were found.
      return new FragmentCommunityDashboardBinding((ConstraintLayout) rootView, chart, chartLL,
          guidelineHalf, line, pointIcon, pointInfo, pointIv, pointPercentTV, pointTV, stepIcon,
          stepInfo, stepIv, stepTV, stepsPercentTV, tv, view);
    }
    // getResourceName turns the saved int id into a readable name, e.g. a missing chartLL yields
    // one ending in id/chartLL.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
