/*
 * Binds the activity_daily_setup layout, a ConstraintLayout root containing a NestedScrollView, a
 * TableLayout, two TabViews, a PowerSpinnerView, ImageViews, plain Views and TextViews, to sixteen
 * public fields. The inflate overloads produce the view tree and pass its root to bind. bind
 * resolves fifteen of the fields by id, takes rl from the root itself and then constructs the
 * binding. The first id not found aborts with a NullPointerException naming it.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.TabView;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class ActivityDailySetupBinding implements ViewBinding {
  /**
   * Root of the tree; it is also exposed as rl, since bind passes the same object for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hrHelp;

  @NonNull
  public final TableLayout hrTableLayout;

  @NonNull
  public final TextView hrTitle;

  /**
   * hrline and hrline2 are typed as plain View, so their lookups check presence only.
   */
  @NonNull
  public final View hrline;

  @NonNull
  public final View hrline2;

  @NonNull
  public final TextView hrtv;

  @NonNull
  public final TextView restTV;

  @NonNull
  public final TextView restTitle;

  @NonNull
  public final TabView restingTabs;

  /**
   * Not a child lookup: bind assigns the root itself here, so rl and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout rl;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PowerSpinnerView spinner;

  @NonNull
  public final ImageView stepHelp;

  @NonNull
  public final TabView tabs;

  @NonNull
  public final TextView tabsText;

  /**
   * Parameter order must match the argument order in bind exactly; several parameters share a type
   * (TextView, View, TabView), so a swap would still compile and bind the wrong view without
   * error.
   */
  private ActivityDailySetupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hrHelp,
      @NonNull TableLayout hrTableLayout, @NonNull TextView hrTitle, @NonNull View hrline,
      @NonNull View hrline2, @NonNull TextView hrtv, @NonNull TextView restTV,
      @NonNull TextView restTitle, @NonNull TabView restingTabs, @NonNull ConstraintLayout rl,
      @NonNull TextView saveBT, @NonNull NestedScrollView scrollView,
      @NonNull PowerSpinnerView spinner, @NonNull ImageView stepHelp, @NonNull TabView tabs,
      @NonNull TextView tabsText) {
    this.rootView = rootView;
    this.hrHelp = hrHelp;
    this.hrTableLayout = hrTableLayout;
    this.hrTitle = hrTitle;
    this.hrline = hrline;
    this.hrline2 = hrline2;
    this.hrtv = hrtv;
    this.restTV = restTV;
    this.restTitle = restTitle;
    this.restingTabs = restingTabs;
    this.rl = rl;
    this.saveBT = saveBT;
    this.scrollView = scrollView;
    this.spinner = spinner;
    this.stepHelp = stepHelp;
    this.tabs = tabs;
    this.tabsText = tabsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_daily_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailySetupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, and the first null stops the chain with id at the failed view,
      // for example R.id.hrtv if hrline2 was found but hrtv was not.
      id = R.id.hrHelp;
      ImageView hrHelp = ViewBindings.findChildViewById(rootView, id);
      if (hrHelp == null) {
        break missingId;
      }

      id = R.id.hr_tableLayout;
      TableLayout hrTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (hrTableLayout == null) {
        break missingId;
      }

      id = R.id.hrTitle;
      TextView hrTitle = ViewBindings.findChildViewById(rootView, id);
      if (hrTitle == null) {
        break missingId;
      }

      id = R.id.hrline;
      View hrline = ViewBindings.findChildViewById(rootView, id);
      if (hrline == null) {
        break missingId;
      }

      id = R.id.hrline2;
      View hrline2 = ViewBindings.findChildViewById(rootView, id);
      if (hrline2 == null) {
        break missingId;
      }

      id = R.id.hrtv;
      TextView hrtv = ViewBindings.findChildViewById(rootView, id);
      if (hrtv == null) {
        break missingId;
      }

      id = R.id.restTV;
      TextView restTV = ViewBindings.findChildViewById(rootView, id);
      if (restTV == null) {
        break missingId;
      }

      id = R.id.restTitle;
      TextView restTitle = ViewBindings.findChildViewById(rootView, id);
      if (restTitle == null) {
        break missingId;
      }

      id = R.id.restingTabs;
      TabView restingTabs = ViewBindings.findChildViewById(rootView, id);
      if (restingTabs == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout raises
      // ClassCastException, never the missing-view message, and only after the nine preceding
      // lookups succeed.
      ConstraintLayout rl = (ConstraintLayout) rootView;

      id = R.id.saveBT;
      TextView saveBT = ViewBindings.findChildViewById(rootView, id);
      if (saveBT == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner;
      PowerSpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.stepHelp;
      ImageView stepHelp = ViewBindings.findChildViewById(rootView, id);
      if (stepHelp == null) {
        break missingId;
      }

      // tabs and restingTabs are both TabView and are told apart only by id, so swapping those ids
      // in the layout would still bind without error.
      id = R.id.tabs;
      TabView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabs_text;
      TextView tabsText = ViewBindings.findChildViewById(rootView, id);
      if (tabsText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is cast again for rootView.
      return new ActivityDailySetupBinding((ConstraintLayout) rootView, hrHelp, hrTableLayout,
          hrTitle, hrline, hrline2, hrtv, restTV, restTitle, restingTabs, rl, saveBT, scrollView,
          spinner, stepHelp, tabs, tabsText);
    }
    // id is whatever was assigned just before the break, so the message names the missing view;
    // getResourceName throws Resources.NotFoundException for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
