/*
 * Binds the workout-detail layout to typed view references so callers can reach every child view
 * without calling findViewById. A caller either inflates the layout through one of the inflate
 * overloads or hands an existing root view to bind. Both paths end in bind, which looks up each
 * required child in field order and passes them all to the private constructor. If any child is
 * missing, bind throws instead of returning. An instance therefore always holds a non-null
 * reference for every field.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.MyCombinedChart;
import com.norrarix.oxygentest.view.MyMapView;
import com.norrarix.oxygentest.view.ZDampingNestedScrollView;

/**
 * Instances are immutable: each field is final and set once by the private constructor, which only
 * bind calls.
 */
public final class ActivityWorkOutDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout so callers need
   * no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avgHr;

  @NonNull
  public final TextView avgTitle;

  @NonNull
  public final TextView bpmTT;

  @NonNull
  public final TextView calTV;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView distanceTV;

  @NonNull
  public final TextView distanceUnit;

  @NonNull
  public final AppCompatButton edit;

  @NonNull
  public final TextView elevationTV;

  @NonNull
  public final TextView elevationUnit;

  @NonNull
  public final ConstraintLayout heartNewLl;

  @NonNull
  public final TextView heartTitle;

  @NonNull
  public final MyCombinedChart hrLineChart;

  /**
   * Declared as plain View, so a view of any class with this id satisfies the lookup in bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppBarLayout ll;

  @NonNull
  public final RelativeLayout mapRelativeLayout;

  @NonNull
  public final MyMapView mapview;

  @NonNull
  public final TextView maxHr;

  @NonNull
  public final TextView maxPace;

  @NonNull
  public final TextView maxTitle;

  @NonNull
  public final TextView minTitle;

  @NonNull
  public final TextView noGpsRecord;

  @NonNull
  public final TextView paceTT;

  @NonNull
  public final TextView paceTV;

  @NonNull
  public final ZDampingNestedScrollView scrollView;

  @NonNull
  public final TextView speedTV;

  @NonNull
  public final TextView speedUnit;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView stepsTV;

  @NonNull
  public final TextView timeTV;

  /**
   * Despite its name this is the Toolbar widget; the text shown in it is the separate toolbarTitle
   * TextView.
   */
  @NonNull
  public final Toolbar title;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView zoom;

  /**
   * Stores the views bind has already found and checked; it does no lookups or null checks of its
   * own.
   */
  private ActivityWorkOutDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView avgHr,
      @NonNull TextView avgTitle, @NonNull TextView bpmTT, @NonNull TextView calTV,
      @NonNull TextView city, @NonNull TextView distanceTV, @NonNull TextView distanceUnit,
      @NonNull AppCompatButton edit, @NonNull TextView elevationTV,
      @NonNull TextView elevationUnit, @NonNull ConstraintLayout heartNewLl,
      @NonNull TextView heartTitle, @NonNull MyCombinedChart hrLineChart, @NonNull View line,
      @NonNull AppBarLayout ll, @NonNull RelativeLayout mapRelativeLayout,
      @NonNull MyMapView mapview, @NonNull TextView maxHr, @NonNull TextView maxPace,
      @NonNull TextView maxTitle, @NonNull TextView minTitle, @NonNull TextView noGpsRecord,
      @NonNull TextView paceTT, @NonNull TextView paceTV,
      @NonNull ZDampingNestedScrollView scrollView, @NonNull TextView speedTV,
      @NonNull TextView speedUnit, @NonNull TextView startTime, @NonNull TextView stepsTV,
      @NonNull TextView timeTV, @NonNull Toolbar title, @NonNull TextView toolbarTitle,
      @NonNull ImageView zoom) {
    this.rootView = rootView;
    this.avgHr = avgHr;
    this.avgTitle = avgTitle;
    this.bpmTT = bpmTT;
    this.calTV = calTV;
    this.city = city;
    this.distanceTV = distanceTV;
    this.distanceUnit = distanceUnit;
    this.edit = edit;
    this.elevationTV = elevationTV;
    this.elevationUnit = elevationUnit;
    this.heartNewLl = heartNewLl;
    this.heartTitle = heartTitle;
    this.hrLineChart = hrLineChart;
    this.line = line;
    this.ll = ll;
    this.mapRelativeLayout = mapRelativeLayout;
    this.mapview = mapview;
    this.maxHr = maxHr;
    this.maxPace = maxPace;
    this.maxTitle = maxTitle;
    this.minTitle = minTitle;
    this.noGpsRecord = noGpsRecord;
    this.paceTT = paceTT;
    this.paceTV = paceTV;
    this.scrollView = scrollView;
    this.speedTV = speedTV;
    this.speedUnit = speedUnit;
    this.startTime = startTime;
    this.stepsTV = stepsTV;
    this.timeTV = timeTV;
    this.title = title;
    this.toolbarTitle = toolbarTitle;
    this.zoom = zoom;
  }

  /**
   * Returns the outermost view of the inflated layout, the one to hand to setContentView or to add
   * to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container; same as
   * inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityWorkOutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkOutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams for the root.
    // Passing false keeps the return value as the inflated root rather than the parent, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_work_out_detail, parent, false);
    // When attachToParent is true the parent must be non-null, or addView on a null parent throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches under root itself, so it works the same whether or not root has just been
    // attached.
    return bind(root);
  }

  @NonNull
  public static ActivityWorkOutDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported by resource name.
    int id;
    // Lookups run in field order and stop at the first failure. If both avg_title and city were
    // absent, the exception would name only avg_title, because the break happens before city is
    // searched.
    missingId: {
      id = R.id.avgHr;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // nothing matches. Its generic result is cast on assignment, so a view with this id but of
      // another class throws ClassCastException here instead of taking the break.
      TextView avgHr = ViewBindings.findChildViewById(rootView, id);
      if (avgHr == null) {
        break missingId;
      }

      id = R.id.avg_title;
      TextView avgTitle = ViewBindings.findChildViewById(rootView, id);
      if (avgTitle == null) {
        break missingId;
      }

      id = R.id.bpmTT;
      TextView bpmTT = ViewBindings.findChildViewById(rootView, id);
      if (bpmTT == null) {
        break missingId;
      }

      id = R.id.calTV;
      TextView calTV = ViewBindings.findChildViewById(rootView, id);
      if (calTV == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.distanceTV;
      TextView distanceTV = ViewBindings.findChildViewById(rootView, id);
      if (distanceTV == null) {
        break missingId;
      }

      id = R.id.distanceUnit;
      TextView distanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (distanceUnit == null) {
        break missingId;
      }

      id = R.id.edit;
      AppCompatButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.elevationTV;
      TextView elevationTV = ViewBindings.findChildViewById(rootView, id);
      if (elevationTV == null) {
        break missingId;
      }

      id = R.id.elevationUnit;
      TextView elevationUnit = ViewBindings.findChildViewById(rootView, id);
      if (elevationUnit == null) {
        break missingId;
      }

      id = R.id.heart_new_ll;
      ConstraintLayout heartNewLl = ViewBindings.findChildViewById(rootView, id);
      if (heartNewLl == null) {
        break missingId;
      }

      id = R.id.heart_title;
      TextView heartTitle = ViewBindings.findChildViewById(rootView, id);
      if (heartTitle == null) {
        break missingId;
      }

      id = R.id.hr_line_chart;
      MyCombinedChart hrLineChart = ViewBindings.findChildViewById(rootView, id);
      if (hrLineChart == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll;
      AppBarLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.mapRelativeLayout;
      RelativeLayout mapRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapRelativeLayout == null) {
        break missingId;
      }

      id = R.id.mapview;
      MyMapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.maxHr;
      TextView maxHr = ViewBindings.findChildViewById(rootView, id);
      if (maxHr == null) {
        break missingId;
      }

      id = R.id.maxPace;
      TextView maxPace = ViewBindings.findChildViewById(rootView, id);
      if (maxPace == null) {
        break missingId;
      }

      id = R.id.max_title;
      TextView maxTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxTitle == null) {
        break missingId;
      }

      id = R.id.min_title;
      TextView minTitle = ViewBindings.findChildViewById(rootView, id);
      if (minTitle == null) {
        break missingId;
      }

      id = R.id.no_gps_record;
      TextView noGpsRecord = ViewBindings.findChildViewById(rootView, id);
      if (noGpsRecord == null) {
        break missingId;
      }

      id = R.id.paceTT;
      TextView paceTT = ViewBindings.findChildViewById(rootView, id);
      if (paceTT == null) {
        break missingId;
      }

      id = R.id.paceTV;
      TextView paceTV = ViewBindings.findChildViewById(rootView, id);
      if (paceTV == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ZDampingNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.speedTV;
      TextView speedTV = ViewBindings.findChildViewById(rootView, id);
      if (speedTV == null) {
        break missingId;
      }

      id = R.id.speedUnit;
      TextView speedUnit = ViewBindings.findChildViewById(rootView, id);
      if (speedUnit == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.stepsTV;
      TextView stepsTV = ViewBindings.findChildViewById(rootView, id);
      if (stepsTV == null) {
        break missingId;
      }

      id = R.id.timeTV;
      TextView timeTV = ViewBindings.findChildViewById(rootView, id);
      if (timeTV == null) {
        break missingId;
      }

      id = R.id.title;
      Toolbar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.zoom;
      ImageView zoom = ViewBindings.findChildViewById(rootView, id);
      if (zoom == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root that is not a
      // RelativeLayout fails here with ClassCastException, not with the missing-view exception.
      return new ActivityWorkOutDetailBinding((RelativeLayout) rootView, avgHr, avgTitle, bpmTT,
          calTV, city, distanceTV, distanceUnit, edit, elevationTV, elevationUnit, heartNewLl,
          heartTitle, hrLineChart, line, ll, mapRelativeLayout, mapview, maxHr, maxPace, maxTitle,
          minTitle, noGpsRecord, paceTT, paceTV, scrollView, speedTV, speedUnit, startTime, stepsTV,
          timeTV, title, toolbarTitle, zoom);
    }
    // Reached only through a break, so id still holds the id that was being looked up when the
    // search failed. getResourceName turns it into the package:type/entry form, for example ending
    // in id/zoom when zoom is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name, so the failing id can be read straight
    // from the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
