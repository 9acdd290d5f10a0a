/*
 * Turns an inflated fragment_dashboard layout into one object holding a typed, final reference to
 * each required child view, so callers skip repeated id lookups. Either inflate overload inflates
 * the layout, optionally adds it to a parent, and hands the root to bind. bind looks each child up
 * by id in a fixed order and stops at the first one absent by throwing. Only when all are found
 * does it call the private constructor. The resulting object never changes after construction, and
 * getRoot returns the same root view that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.jaygoo.widget.RangeSeekBar;
import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.CircleBarView;
import com.norrarix.oxygentest.view.RankTextView;
import com.norrarix.oxygentest.view.RotateLoading;
import com.norrarix.oxygentest.view.SleepBarView;

/**
 * Implements the androidx ViewBinding contract, whose single method is getRoot. The constructor is
 * private, so the only ways to get an instance are the two inflate overloads and bind, and both
 * inflate overloads end in bind.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. It is always a RelativeLayout because bind
   * casts the view it receives to that type before constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and marked NonNull, and that promise holds because bind
   * constructs an instance only after every lookup has returned a non-null view. The field order
   * here matches the lookup order in bind and the constructor's parameter order.
   */
  @NonNull
  public final TextView act;

  /**
   * Declared with the project's own view class rather than a platform type. bind assigns the
   * lookup result to this type, so a layout element of another class makes bind fail with a
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CircleBarView actCb;

  @NonNull
  public final ImageView actFlash;

  /**
   * Typed only as View, so the layout element behind it can be any view class without changing
   * this field or its lookup. Callers get just the View API and must cast for more.
   */
  @NonNull
  public final View activityView;

  @NonNull
  public final View bottomLL;

  @NonNull
  public final TextView community;

  @NonNull
  public final ImageView communityFlash;

  /**
   * Ties the layout element to RotateLoading or a subclass. Changing the element's class in the
   * layout needs this declaration, the constructor parameter and the lookup in bind changed
   * together.
   */
  @NonNull
  public final RotateLoading communityLoading;

  @NonNull
  public final View communityNoDataView;

  @NonNull
  public final ImageView communityNoNet;

  @NonNull
  public final View communityView;

  @NonNull
  public final View connectView;

  @NonNull
  public final TextView connectWatchContextTV;

  @NonNull
  public final TextView connectWatchTV;

  @NonNull
  public final TextView connectWatchTitleTV;

  @NonNull
  public final ConstraintLayout constraintLL;

  @NonNull
  public final ConstraintLayout fakeTitle;

  /**
   * The four Guideline fields come from the ConstraintLayout library. bind treats them exactly
   * like drawn views, so removing a guideline from the layout makes bind throw even though it
   * shows no content.
   */
  @NonNull
  public final Guideline guideline33;

  @NonNull
  public final Guideline guideline66;

  @NonNull
  public final Guideline guidelineHalf;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView heart;

  @NonNull
  public final TextView heartAdv;

  /**
   * Third-party range seek bar type; its methods come from that library, not from the platform
   * widgets.
   */
  @NonNull
  public final RangeSeekBar heartBar;

  @NonNull
  public final ImageView heartFlash;

  @NonNull
  public final TextView hrLv;

  @NonNull
  public final LinearLayout hrTvLL;

  @NonNull
  public final View hrView;

  /**
   * improvementRank and preRank share the RankTextView class and are told apart only by the id
   * bind looks up.
   */
  @NonNull
  public final RankTextView improvementRank;

  @NonNull
  public final TextView improvementTitle;

  @NonNull
  public final TextView kcal;

  @NonNull
  public final TextView km;

  @NonNull
  public final ImageView noConnectIv;

  @NonNull
  public final View notifyButton;

  @NonNull
  public final ImageView notifyIcon;

  @NonNull
  public final TextView notifyNumberTv;

  @NonNull
  public final TextView performanceTitle;

  @NonNull
  public final RankTextView preRank;

  @NonNull
  public final TextView session;

  @NonNull
  public final TextView sessionString;

  @NonNull
  public final TextView sleep;

  @NonNull
  public final SleepBarView sleepBar;

  @NonNull
  public final ImageView sleepFlash;

  @NonNull
  public final TextView sleepTimeLv;

  @NonNull
  public final TextView sleepTimeTv;

  @NonNull
  public final View sleepView;

  @NonNull
  public final TextView spo2;

  @NonNull
  public final TextView spo2Avg;

  @NonNull
  public final CircleBarView spo2Cb;

  @NonNull
  public final ImageView spo2Flash;

  @NonNull
  public final TextView spo2Lv;

  @NonNull
  public final TextView spo2String;

  @NonNull
  public final View spo2View;

  @NonNull
  public final TextView stepUnits;

  @NonNull
  public final TextView steps;

  @NonNull
  public final TextView stepsPercentTV;

  @NonNull
  public final TextView stepsTV;

  /**
   * Typed as ImageView despite its name, so text-setting calls on it will not compile; go by this
   * type when using it.
   */
  @NonNull
  public final ImageView title;

  @NonNull
  public final TextView workout;

  /**
   * Third-party rounded progress bar type, not a platform ProgressBar, so its API differs from the
   * platform one.
   */
  @NonNull
  public final RoundCornerProgressBar workoutBar;

  @NonNull
  public final ImageView workoutFlash;

  @NonNull
  public final TextView workoutKm;

  @NonNull
  public final TextView workoutTime;

  @NonNull
  public final TextView workoutTimeUnit;

  @NonNull
  public final TextView workoutUnits;

  /**
   * Last field; its lookup is also last in bind, so it is reported missing only when every earlier
   * view was found.
   */
  @NonNull
  public final View workoutView;

  /**
   * Private so every instance passes through bind's checks. Arguments are positional and many
   * share a type, so swapping two TextView or View arguments in the call would compile and
   * silently bind the wrong views. Keep the call in bind in exactly this order.
   */
  private FragmentDashboardBinding(@NonNull RelativeLayout rootView, @NonNull TextView act,
      @NonNull CircleBarView actCb, @NonNull ImageView actFlash, @NonNull View activityView,
      @NonNull View bottomLL, @NonNull TextView community, @NonNull ImageView communityFlash,
      @NonNull RotateLoading communityLoading, @NonNull View communityNoDataView,
      @NonNull ImageView communityNoNet, @NonNull View communityView, @NonNull View connectView,
      @NonNull TextView connectWatchContextTV, @NonNull TextView connectWatchTV,
      @NonNull TextView connectWatchTitleTV, @NonNull ConstraintLayout constraintLL,
      @NonNull ConstraintLayout fakeTitle, @NonNull Guideline guideline33,
      @NonNull Guideline guideline66, @NonNull Guideline guidelineHalf,
      @NonNull Guideline guidelineTop, @NonNull TextView heart, @NonNull TextView heartAdv,
      @NonNull RangeSeekBar heartBar, @NonNull ImageView heartFlash, @NonNull TextView hrLv,
      @NonNull LinearLayout hrTvLL, @NonNull View hrView, @NonNull RankTextView improvementRank,
      @NonNull TextView improvementTitle, @NonNull TextView kcal, @NonNull TextView km,
      @NonNull ImageView noConnectIv, @NonNull View notifyButton, @NonNull ImageView notifyIcon,
      @NonNull TextView notifyNumberTv, @NonNull TextView performanceTitle,
      @NonNull RankTextView preRank, @NonNull TextView session, @NonNull TextView sessionString,
      @NonNull TextView sleep, @NonNull SleepBarView sleepBar, @NonNull ImageView sleepFlash,
      @NonNull TextView sleepTimeLv, @NonNull TextView sleepTimeTv, @NonNull View sleepView,
      @NonNull TextView spo2, @NonNull TextView spo2Avg, @NonNull CircleBarView spo2Cb,
      @NonNull ImageView spo2Flash, @NonNull TextView spo2Lv, @NonNull TextView spo2String,
      @NonNull View spo2View, @NonNull TextView stepUnits, @NonNull TextView steps,
      @NonNull TextView stepsPercentTV, @NonNull TextView stepsTV, @NonNull ImageView title,
      @NonNull TextView workout, @NonNull RoundCornerProgressBar workoutBar,
      @NonNull ImageView workoutFlash, @NonNull TextView workoutKm, @NonNull TextView workoutTime,
      @NonNull TextView workoutTimeUnit, @NonNull TextView workoutUnits, @NonNull View workoutView) {
    // Plain field copies with no checks of their own; the non-null guarantee rests entirely on
    // bind having tested each argument first.
    this.rootView = rootView;
    this.act = act;
    this.actCb = actCb;
    this.actFlash = actFlash;
    this.activityView = activityView;
    this.bottomLL = bottomLL;
    this.community = community;
    this.communityFlash = communityFlash;
    this.communityLoading = communityLoading;
    this.communityNoDataView = communityNoDataView;
    this.communityNoNet = communityNoNet;
    this.communityView = communityView;
    this.connectView = connectView;
    this.connectWatchContextTV = connectWatchContextTV;
    this.connectWatchTV = connectWatchTV;
    this.connectWatchTitleTV = connectWatchTitleTV;
    this.constraintLL = constraintLL;
    this.fakeTitle = fakeTitle;
    this.guideline33 = guideline33;
    this.guideline66 = guideline66;
    this.guidelineHalf = guidelineHalf;
    this.guidelineTop = guidelineTop;
    this.heart = heart;
    this.heartAdv = heartAdv;
    this.heartBar = heartBar;
    this.heartFlash = heartFlash;
    this.hrLv = hrLv;
    this.hrTvLL = hrTvLL;
    this.hrView = hrView;
    this.improvementRank = improvementRank;
    this.improvementTitle = improvementTitle;
    this.kcal = kcal;
    this.km = km;
    this.noConnectIv = noConnectIv;
    this.notifyButton = notifyButton;
    this.notifyIcon = notifyIcon;
    this.notifyNumberTv = notifyNumberTv;
    this.performanceTitle = performanceTitle;
    this.preRank = preRank;
    this.session = session;
    this.sessionString = sessionString;
    this.sleep = sleep;
    this.sleepBar = sleepBar;
    this.sleepFlash = sleepFlash;
    this.sleepTimeLv = sleepTimeLv;
    this.sleepTimeTv = sleepTimeTv;
    this.sleepView = sleepView;
    this.spo2 = spo2;
    this.spo2Avg = spo2Avg;
    this.spo2Cb = spo2Cb;
    this.spo2Flash = spo2Flash;
    this.spo2Lv = spo2Lv;
    this.spo2String = spo2String;
    this.spo2View = spo2View;
    this.stepUnits = stepUnits;
    this.steps = steps;
    this.stepsPercentTV = stepsPercentTV;
    this.stepsTV = stepsTV;
    this.title = title;
    this.workout = workout;
    this.workoutBar = workoutBar;
    this.workoutFlash = workoutFlash;
    this.workoutKm = workoutKm;
    this.workoutTime = workoutTime;
    this.workoutTimeUnit = workoutTimeUnit;
    this.workoutUnits = workoutUnits;
    this.workoutView = workoutView;
  }

  /**
   * The one method ViewBinding requires; it narrows the return type to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object on each call, the root that bind cast; no lookup is repeated.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent at all.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the view is created detached and the root's layout attributes are
    // not turned into layout params; the caller must attach it elsewhere.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is then called on it. With
   * parent null and attachToParent false, the result matches the one-argument form.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent instead of the inflated root, and bind would search
    // the parent's children and cast the parent to RelativeLayout. Passing parent still lets the
    // inflater build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // Attachment is done by hand after inflation and before bind. If bind then throws, the view
    // stays added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking any required id surfaces as an exception from inflate itself, because bind
    // throws before returning.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, not only one from inflate. The view must be a
   * RelativeLayout and hold each id below among its descendants. The root itself is not matched,
   * because findChildViewById searches only the root's children and their subtrees.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first one missing is reported by its id.
    int id;
    // A labeled block used as a forward jump. Each break leaves the block with id still holding
    // the failed lookup's id, which the code after the block turns into the error. The block
    // cannot be left normally without returning.
    missingId: {
      // id is set before each lookup, never after, so on a break it names exactly the view that
      // was not found.
      id = R.id.act;
      // findChildViewById is generic and returns the type of the variable it is assigned to, and
      // the cast is checked at this assignment. It returns the first match in child order, so if
      // an id appears more than once the earliest subtree wins. A root that is not a ViewGroup
      // yields null here, so act is reported missing.
      TextView act = ViewBindings.findChildViewById(rootView, id);
      // If several views are missing, only the first in this order is reported. For example, with
      // both heart and sleep absent, the error names heart because its lookup comes earlier.
      if (act == null) {
        break missingId;
      }

      id = R.id.act_cb;
      CircleBarView actCb = ViewBindings.findChildViewById(rootView, id);
      if (actCb == null) {
        break missingId;
      }

      id = R.id.act_flash;
      ImageView actFlash = ViewBindings.findChildViewById(rootView, id);
      if (actFlash == null) {
        break missingId;
      }

      // Assigned to a plain View, so this lookup cannot fail on type; only absence breaks out.
      id = R.id.activity_view;
      View activityView = ViewBindings.findChildViewById(rootView, id);
      if (activityView == null) {
        break missingId;
      }

      id = R.id.bottomLL;
      View bottomLL = ViewBindings.findChildViewById(rootView, id);
      if (bottomLL == null) {
        break missingId;
      }

      id = R.id.community;
      TextView community = ViewBindings.findChildViewById(rootView, id);
      if (community == null) {
        break missingId;
      }

      id = R.id.community_flash;
      ImageView communityFlash = ViewBindings.findChildViewById(rootView, id);
      if (communityFlash == null) {
        break missingId;
      }

      id = R.id.communityLoading;
      RotateLoading communityLoading = ViewBindings.findChildViewById(rootView, id);
      if (communityLoading == null) {
        break missingId;
      }

      id = R.id.community_no_data_view;
      View communityNoDataView = ViewBindings.findChildViewById(rootView, id);
      if (communityNoDataView == null) {
        break missingId;
      }

      id = R.id.communityNoNet;
      ImageView communityNoNet = ViewBindings.findChildViewById(rootView, id);
      if (communityNoNet == null) {
        break missingId;
      }

      id = R.id.community_view;
      View communityView = ViewBindings.findChildViewById(rootView, id);
      if (communityView == null) {
        break missingId;
      }

      id = R.id.connect_view;
      View connectView = ViewBindings.findChildViewById(rootView, id);
      if (connectView == null) {
        break missingId;
      }

      id = R.id.connectWatchContextTV;
      TextView connectWatchContextTV = ViewBindings.findChildViewById(rootView, id);
      if (connectWatchContextTV == null) {
        break missingId;
      }

      id = R.id.connectWatchTV;
      TextView connectWatchTV = ViewBindings.findChildViewById(rootView, id);
      if (connectWatchTV == null) {
        break missingId;
      }

      id = R.id.connectWatchTitleTV;
      TextView connectWatchTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (connectWatchTitleTV == null) {
        break missingId;
      }

      id = R.id.constraintLL;
      ConstraintLayout constraintLL = ViewBindings.findChildViewById(rootView, id);
      if (constraintLL == null) {
        break missingId;
      }

      id = R.id.fakeTitle;
      ConstraintLayout fakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fakeTitle == null) {
        break missingId;
      }

      // Guideline lookups go through the same null check as every other view; they are required,
      // not optional.
      id = R.id.guideline_33;
      Guideline guideline33 = ViewBindings.findChildViewById(rootView, id);
      if (guideline33 == null) {
        break missingId;
      }

      id = R.id.guideline_66;
      Guideline guideline66 = ViewBindings.findChildViewById(rootView, id);
      if (guideline66 == null) {
        break missingId;
      }

      id = R.id.guideline_half;
      Guideline guidelineHalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHalf == null) {
        break missingId;
      }

      id = R.id.guideline_Top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // The order of these lookups decides only which id the error names. Reordering them changes
      // the reported id but not which layouts are accepted.
      id = R.id.heart;
      TextView heart = ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.heart_adv;
      TextView heartAdv = ViewBindings.findChildViewById(rootView, id);
      if (heartAdv == null) {
        break missingId;
      }

      id = R.id.heart_bar;
      RangeSeekBar heartBar = ViewBindings.findChildViewById(rootView, id);
      if (heartBar == null) {
        break missingId;
      }

      id = R.id.heart_flash;
      ImageView heartFlash = ViewBindings.findChildViewById(rootView, id);
      if (heartFlash == null) {
        break missingId;
      }

      id = R.id.hr_lv;
      TextView hrLv = ViewBindings.findChildViewById(rootView, id);
      if (hrLv == null) {
        break missingId;
      }

      id = R.id.hrTvLL;
      LinearLayout hrTvLL = ViewBindings.findChildViewById(rootView, id);
      if (hrTvLL == null) {
        break missingId;
      }

      id = R.id.hr_view;
      View hrView = ViewBindings.findChildViewById(rootView, id);
      if (hrView == null) {
        break missingId;
      }

      id = R.id.improvementRank;
      RankTextView improvementRank = ViewBindings.findChildViewById(rootView, id);
      if (improvementRank == null) {
        break missingId;
      }

      id = R.id.improvementTitle;
      TextView improvementTitle = ViewBindings.findChildViewById(rootView, id);
      if (improvementTitle == null) {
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

      id = R.id.no_connect_iv;
      ImageView noConnectIv = ViewBindings.findChildViewById(rootView, id);
      if (noConnectIv == null) {
        break missingId;
      }

      id = R.id.notifyButton;
      View notifyButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyButton == null) {
        break missingId;
      }

      id = R.id.notify_icon;
      ImageView notifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (notifyIcon == null) {
        break missingId;
      }

      id = R.id.notify_number_tv;
      TextView notifyNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (notifyNumberTv == null) {
        break missingId;
      }

      id = R.id.performanceTitle;
      TextView performanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (performanceTitle == null) {
        break missingId;
      }

      id = R.id.preRank;
      RankTextView preRank = ViewBindings.findChildViewById(rootView, id);
      if (preRank == null) {
        break missingId;
      }

      id = R.id.session;
      TextView session = ViewBindings.findChildViewById(rootView, id);
      if (session == null) {
        break missingId;
      }

      id = R.id.sessionString;
      TextView sessionString = ViewBindings.findChildViewById(rootView, id);
      if (sessionString == null) {
        break missingId;
      }

      id = R.id.sleep;
      TextView sleep = ViewBindings.findChildViewById(rootView, id);
      if (sleep == null) {
        break missingId;
      }

      id = R.id.sleepBar;
      SleepBarView sleepBar = ViewBindings.findChildViewById(rootView, id);
      if (sleepBar == null) {
        break missingId;
      }

      id = R.id.sleep_flash;
      ImageView sleepFlash = ViewBindings.findChildViewById(rootView, id);
      if (sleepFlash == null) {
        break missingId;
      }

      id = R.id.sleep_time_lv;
      TextView sleepTimeLv = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimeLv == null) {
        break missingId;
      }

      id = R.id.sleep_time_tv;
      TextView sleepTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimeTv == null) {
        break missingId;
      }

      id = R.id.sleepView;
      View sleepView = ViewBindings.findChildViewById(rootView, id);
      if (sleepView == null) {
        break missingId;
      }

      id = R.id.spo2;
      TextView spo2 = ViewBindings.findChildViewById(rootView, id);
      if (spo2 == null) {
        break missingId;
      }

      id = R.id.spo2_avg;
      TextView spo2Avg = ViewBindings.findChildViewById(rootView, id);
      if (spo2Avg == null) {
        break missingId;
      }

      // Same CircleBarView class as actCb; the two are told apart only by this id.
      id = R.id.spo2_cb;
      CircleBarView spo2Cb = ViewBindings.findChildViewById(rootView, id);
      if (spo2Cb == null) {
        break missingId;
      }

      id = R.id.spo2_flash;
      ImageView spo2Flash = ViewBindings.findChildViewById(rootView, id);
      if (spo2Flash == null) {
        break missingId;
      }

      id = R.id.spo2_lv;
      TextView spo2Lv = ViewBindings.findChildViewById(rootView, id);
      if (spo2Lv == null) {
        break missingId;
      }

      id = R.id.spo2String;
      TextView spo2String = ViewBindings.findChildViewById(rootView, id);
      if (spo2String == null) {
        break missingId;
      }

      id = R.id.spo2View;
      View spo2View = ViewBindings.findChildViewById(rootView, id);
      if (spo2View == null) {
        break missingId;
      }

      id = R.id.step_units;
      TextView stepUnits = ViewBindings.findChildViewById(rootView, id);
      if (stepUnits == null) {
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

      // Looked up as an ImageView, so an element with this id of an unrelated class throws
      // ClassCastException here instead of breaking out.
      id = R.id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.workout;
      TextView workout = ViewBindings.findChildViewById(rootView, id);
      if (workout == null) {
        break missingId;
      }

      id = R.id.workout_bar;
      RoundCornerProgressBar workoutBar = ViewBindings.findChildViewById(rootView, id);
      if (workoutBar == null) {
        break missingId;
      }

      id = R.id.workout_flash;
      ImageView workoutFlash = ViewBindings.findChildViewById(rootView, id);
      if (workoutFlash == null) {
        break missingId;
      }

      id = R.id.workout_km;
      TextView workoutKm = ViewBindings.findChildViewById(rootView, id);
      if (workoutKm == null) {
        break missingId;
      }

      id = R.id.workout_time;
      TextView workoutTime = ViewBindings.findChildViewById(rootView, id);
      if (workoutTime == null) {
        break missingId;
      }

      id = R.id.workout_time_unit;
      TextView workoutTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (workoutTimeUnit == null) {
        break missingId;
      }

      id = R.id.workout_units;
      TextView workoutUnits = ViewBindings.findChildViewById(rootView, id);
      if (workoutUnits == null) {
        break missingId;
      }

      // Final lookup; getting past it means every required view was found.
      id = R.id.workout_view;
      View workoutView = ViewBindings.findChildViewById(rootView, id);
      if (workoutView == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after every lookup succeeds. A root of another type
      // that has all ids fails here with ClassCastException, while one lacking an id fails with
      // the missing-view error first. The argument order must match the constructor's parameter
      // list.
      return new FragmentDashboardBinding((RelativeLayout) rootView, act, actCb, actFlash,
          activityView, bottomLL, community, communityFlash, communityLoading, communityNoDataView,
          communityNoNet, communityView, connectView, connectWatchContextTV, connectWatchTV,
          connectWatchTitleTV, constraintLL, fakeTitle, guideline33, guideline66, guidelineHalf,
          guidelineTop, heart, heartAdv, heartBar, heartFlash, hrLv, hrTvLL, hrView, improvementRank,
          improvementTitle, kcal, km, noConnectIv, notifyButton, notifyIcon, notifyNumberTv,
          performanceTitle, preRank, session, sessionString, sleep, sleepBar, sleepFlash, sleepTimeLv,
          sleepTimeTv, sleepView, spo2, spo2Avg, spo2Cb, spo2Flash, spo2Lv, spo2String, spo2View,
          stepUnits, steps, stepsPercentTV, stepsTV, title, workout, workoutBar, workoutFlash,
          workoutKm, workoutTime, workoutTimeUnit, workoutUnits, workoutView);
    }
    // The id always comes from R, so the resource exists and getResourceName returns its full
    // name. For example, a missing heart_bar gives com.norrarix.oxygentest:id/heart_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with text such as "Missing required view with ID:
    // com.norrarix.oxygentest:id/act". Callers that catch by type must catch this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
