/*
 * Holds typed, non-null references to 35 child views of the fragment_sleep_detail layout, whose
 * root is a NestedScrollView. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated root to bind. Both inflate paths end in bind, which
 * resolves every ID in a fixed order and only then calls the private constructor, so no instance
 * exists with a view left unset. The one-argument inflate delegates with no parent. The
 * three-argument form inflates without attaching and adds the root to the parent itself when
 * asked. A missing view aborts binding with a NullPointerException that names that view's
 * resource.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.CircleBarView;
import com.norrarix.oxygentest.view.SleepChartView;

public final class FragmentSleepDetailBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which narrows the ViewBinding
   * return type to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Like every public field here, this is final and is set only from a lookup that bind has
   * already checked against null, so it is never null on a built instance.
   */
  @NonNull
  public final TextView allScore;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout awakeLL;

  /**
   * Filled from the resource ID awake_percent. Field names drop the underscores, so search the
   * layout by the snake-case ID rather than by this name.
   */
  @NonNull
  public final TextView awakePercent;

  @NonNull
  public final TextView awakeTime;

  /**
   * Declared as SleepChartView, so the element under R.id.chart must be that class. bind assigns
   * the found view to this type, and any other class fails there with ClassCastException.
   */
  @NonNull
  public final SleepChartView chart;

  @NonNull
  public final ConstraintLayout chartLL;

  @NonNull
  public final LinearLayout deepLL;

  @NonNull
  public final TextView deepPercent;

  @NonNull
  public final TextView deepTime;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final TextView distanceTV;

  @NonNull
  public final TextView duration;

  @NonNull
  public final View durationClickV;

  @NonNull
  public final TextView endTimeTV;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final View leftLine;

  @NonNull
  public final LinearLayout lightLL;

  @NonNull
  public final TextView lightPercent;

  @NonNull
  public final TextView lightTime;

  @NonNull
  public final LinearLayout markLL;

  @NonNull
  public final View middleLine;

  @NonNull
  public final View rightLine;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreTV;

  @NonNull
  public final CircleBarView sleepCb;

  @NonNull
  public final ImageView sleepIcon;

  @NonNull
  public final TextView sleepLevel;

  @NonNull
  public final View sleepLine;

  @NonNull
  public final TextView sleepTime;

  @NonNull
  public final TextView sleepTimeTV;

  @NonNull
  public final TextView sleepTypeTV;

  @NonNull
  public final TextView sqNoData;

  @NonNull
  public final TextView startTimeTV;

  @NonNull
  public final LinearLayout timeLL;

  /**
   * Private, so bind is the only way to get an instance. It stores each argument as given, with no
   * checks of its own, because bind has already rejected nulls. Parameters follow field order,
   * which bind's call must match.
   */
  private FragmentSleepDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView allScore, @NonNull ImageView arrow, @NonNull LinearLayout awakeLL,
      @NonNull TextView awakePercent, @NonNull TextView awakeTime, @NonNull SleepChartView chart,
      @NonNull ConstraintLayout chartLL, @NonNull LinearLayout deepLL,
      @NonNull TextView deepPercent, @NonNull TextView deepTime,
      @NonNull TextView descriptionTV, @NonNull TextView distanceTV, @NonNull TextView duration,
      @NonNull View durationClickV, @NonNull TextView endTimeTV, @NonNull ImageView infoIcon,
      @NonNull View leftLine, @NonNull LinearLayout lightLL, @NonNull TextView lightPercent,
      @NonNull TextView lightTime, @NonNull LinearLayout markLL, @NonNull View middleLine,
      @NonNull View rightLine, @NonNull TextView score, @NonNull TextView scoreTV,
      @NonNull CircleBarView sleepCb, @NonNull ImageView sleepIcon, @NonNull TextView sleepLevel,
      @NonNull View sleepLine, @NonNull TextView sleepTime, @NonNull TextView sleepTimeTV,
      @NonNull TextView sleepTypeTV, @NonNull TextView sqNoData, @NonNull TextView startTimeTV,
      @NonNull LinearLayout timeLL) {
    this.rootView = rootView;
    this.allScore = allScore;
    this.arrow = arrow;
    this.awakeLL = awakeLL;
    this.awakePercent = awakePercent;
    this.awakeTime = awakeTime;
    this.chart = chart;
    this.chartLL = chartLL;
    this.deepLL = deepLL;
    this.deepPercent = deepPercent;
    this.deepTime = deepTime;
    this.descriptionTV = descriptionTV;
    this.distanceTV = distanceTV;
    this.duration = duration;
    this.durationClickV = durationClickV;
    this.endTimeTV = endTimeTV;
    this.infoIcon = infoIcon;
    this.leftLine = leftLine;
    this.lightLL = lightLL;
    this.lightPercent = lightPercent;
    this.lightTime = lightTime;
    this.markLL = markLL;
    this.middleLine = middleLine;
    this.rightLine = rightLine;
    this.score = score;
    this.scoreTV = scoreTV;
    this.sleepCb = sleepCb;
    this.sleepIcon = sleepIcon;
    this.sleepLevel = sleepLevel;
    this.sleepLine = sleepLine;
    this.sleepTime = sleepTime;
    this.sleepTimeTV = sleepTimeTV;
    this.sleepTypeTV = sleepTypeTV;
    this.sqNoData = sqNoData;
    this.startTimeTV = startTimeTV;
    this.timeLL = timeLL;
  }

  /**
   * Returns the same NestedScrollView that bind received, which for inflate is the freshly
   * inflated root.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentSleepDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the inflater can build
    // layout params for the root, and any attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_sleep_detail, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if a view is missing, bind throws with the root already
    // added to the parent.
    return bind(root);
  }

  /**
   * Works on any root, inflated here or elsewhere, as long as all 35 IDs can be found below it and
   * the root is a NestedScrollView.
   */
  @NonNull
  public static FragmentSleepDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // id is overwritten just before each lookup, and a null result breaks out of this labeled
    // block. The break skips the return and falls through to the throw below with id still naming
    // the failed view. For example, if allScore and arrow are found but awakeLL is not, id equals
    // R.id.awakeLL when the block exits.
    missingId: {
      id = R.id.allScore;
      // findChildViewById searches below rootView. Its result is assigned to the declared local
      // type, so a view of another class under this ID fails here with ClassCastException, not
      // with the missing-view error.
      TextView allScore = ViewBindings.findChildViewById(rootView, id);
      if (allScore == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.awakeLL;
      LinearLayout awakeLL = ViewBindings.findChildViewById(rootView, id);
      if (awakeLL == null) {
        break missingId;
      }

      id = R.id.awake_percent;
      TextView awakePercent = ViewBindings.findChildViewById(rootView, id);
      if (awakePercent == null) {
        break missingId;
      }

      id = R.id.awake_time;
      TextView awakeTime = ViewBindings.findChildViewById(rootView, id);
      if (awakeTime == null) {
        break missingId;
      }

      id = R.id.chart;
      SleepChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartLL;
      ConstraintLayout chartLL = ViewBindings.findChildViewById(rootView, id);
      if (chartLL == null) {
        break missingId;
      }

      id = R.id.deepLL;
      LinearLayout deepLL = ViewBindings.findChildViewById(rootView, id);
      if (deepLL == null) {
        break missingId;
      }

      id = R.id.deep_percent;
      TextView deepPercent = ViewBindings.findChildViewById(rootView, id);
      if (deepPercent == null) {
        break missingId;
      }

      id = R.id.deep_time;
      TextView deepTime = ViewBindings.findChildViewById(rootView, id);
      if (deepTime == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.distanceTV;
      TextView distanceTV = ViewBindings.findChildViewById(rootView, id);
      if (distanceTV == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // Declared as plain View, so any view class in the layout satisfies this ID without a cast
      // failure.
      id = R.id.durationClickV;
      View durationClickV = ViewBindings.findChildViewById(rootView, id);
      if (durationClickV == null) {
        break missingId;
      }

      id = R.id.endTimeTV;
      TextView endTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTV == null) {
        break missingId;
      }

      // The field infoIcon comes from the ID info_icon, in the same snake-case to camel-case
      // pattern as left_line, middle_line and right_line below.
      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.left_line;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.lightLL;
      LinearLayout lightLL = ViewBindings.findChildViewById(rootView, id);
      if (lightLL == null) {
        break missingId;
      }

      id = R.id.light_percent;
      TextView lightPercent = ViewBindings.findChildViewById(rootView, id);
      if (lightPercent == null) {
        break missingId;
      }

      id = R.id.light_time;
      TextView lightTime = ViewBindings.findChildViewById(rootView, id);
      if (lightTime == null) {
        break missingId;
      }

      id = R.id.markLL;
      LinearLayout markLL = ViewBindings.findChildViewById(rootView, id);
      if (markLL == null) {
        break missingId;
      }

      id = R.id.middle_line;
      View middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.right_line;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
        if (score == null) {
            break missingId;
        }

      id = R.id.scoreTV;
      TextView scoreTV = ViewBindings.findChildViewById(rootView, id);
        if (scoreTV == null) {
            break missingId;
        }

      // The ID sleep_cb fills the field sleepCb. The element must be a CircleBarView for the
      // assignment to succeed.
      id = R.id.sleep_cb;
      CircleBarView sleepCb = ViewBindings.findChildViewById(rootView, id);
        if (sleepCb == null) {
            break missingId;
        }

      id = R.id.sleep_icon;
      ImageView sleepIcon = ViewBindings.findChildViewById(rootView, id);
        if (sleepIcon == null) {
            break missingId;
        }

      id = R.id.sleepLevel;
      TextView sleepLevel = ViewBindings.findChildViewById(rootView, id);
        if (sleepLevel == null) {
            break missingId;
        }

      id = R.id.sleep_line;
      View sleepLine = ViewBindings.findChildViewById(rootView, id);
        if (sleepLine == null) {
            break missingId;
        }

      id = R.id.sleepTime;
      TextView sleepTime = ViewBindings.findChildViewById(rootView, id);
        if (sleepTime == null) {
            break missingId;
        }

      id = R.id.sleepTimeTV;
      TextView sleepTimeTV = ViewBindings.findChildViewById(rootView, id);
        if (sleepTimeTV == null) {
            break missingId;
        }

      id = R.id.sleepTypeTV;
      TextView sleepTypeTV = ViewBindings.findChildViewById(rootView, id);
        if (sleepTypeTV == null) {
            break missingId;
        }

      // The ID sq_no_data maps to sqNoData. Like every lookup here it is required, so removing it
      // from the layout makes every bind call throw.
      id = R.id.sq_no_data;
      TextView sqNoData = ViewBindings.findChildViewById(rootView, id);
        if (sqNoData == null) {
            break missingId;
        }

      id = R.id.startTimeTV;
      TextView startTimeTV = ViewBindings.findChildViewById(rootView, id);
        if (startTimeTV == null) {
            break missingId;
        }

      // This is the last lookup. A view added to this binding needs a lookup in this chain, a
      // field and a constructor parameter, all in matching positions.
      id = R.id.timeLL;
      LinearLayout timeLL = ViewBindings.findChildViewById(rootView, id);
        if (timeLL == null) {
            break missingId;
        }

      // Reached only when all 35 lookups succeeded. The cast requires the root given to bind to be
      // a NestedScrollView, otherwise it throws ClassCastException after every lookup has passed.
      return new FragmentSleepDetailBinding((NestedScrollView) rootView, allScore, arrow, awakeLL,
          awakePercent, awakeTime, chart, chartLL, deepLL, deepPercent, deepTime, descriptionTV,
          distanceTV, duration, durationClickV, endTimeTV, infoIcon, leftLine, lightLL,
          lightPercent, lightTime, markLL, middleLine, rightLine, score, scoreTV, sleepCb,
          sleepIcon, sleepLevel, sleepLine, sleepTime, sleepTimeTV, sleepTypeTV, sqNoData,
          startTimeTV, timeLL);
    }
    // getResourceName gives the full name, so a missing allScore yields "Missing required view
    // with ID: com.norrarix.oxygentest:id/allScore".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither bind nor inflate declares it and callers are not forced to catch it.
    // concat joins the fixed prefix with the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
