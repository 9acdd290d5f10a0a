/*
 * Binds the activity_create_and_edit_group layout to nineteen typed child views: a Toolbar inside
 * an AppBarLayout, two ImageViews, an AppCompatEditText, two CheckBoxes, a SwitchButton, a plain
 * View and a set of TextViews. Callers get a binding through either inflate overload or by passing
 * an existing root to bind. All three routes end in bind, which looks up each id in declaration
 * order and builds the binding only if none is missing. Views are exposed as public final fields,
 * so callers read them directly and cannot reassign them.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.norrarix.oxygentest.R;

public final class ActivityCreateAndEditGroupBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind gets it by casting the view it was given, without a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView camara;

  @NonNull
  public final ImageView headshot;

  @NonNull
  public final CheckBox improvementCBT;

  @NonNull
  public final TextView improvementContextTV;

  @NonNull
  public final TextView improvementTV;

  /**
   * Declared as plain View, so any widget with id line passes the lookup, and callers see only
   * View methods unless they cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppBarLayout ll;

  /**
   * Typed as TextView, not as an edit-text class like nameET, so any TextView or subclass under
   * this id passes, but only TextView methods are visible here.
   */
  @NonNull
  public final TextView locationET;

  /**
   * The view under this id must be an AppCompatEditText or a subclass; a view of another class
   * fails with ClassCastException at the assignment in bind, not with the missing-view message.
   */
  @NonNull
  public final AppCompatEditText nameET;

  @NonNull
  public final CheckBox performanceCBT;

  @NonNull
  public final TextView performanceContextTV;

  @NonNull
  public final TextView performanceTV;

  @NonNull
  public final SwitchButton privateBT;

  @NonNull
  public final TextView privateContextTV;

  @NonNull
  public final TextView privateTV;

  @NonNull
  public final TextView save;

  @NonNull
  public final Toolbar title;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView workoutType;

  /**
   * Private: instances come only from bind, whose argument order matches this parameter list one
   * for one, so adding a view means changing both.
   */
  private ActivityCreateAndEditGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView camara, @NonNull ImageView headshot, @NonNull CheckBox improvementCBT,
      @NonNull TextView improvementContextTV, @NonNull TextView improvementTV, @NonNull View line,
      @NonNull AppBarLayout ll, @NonNull TextView locationET, @NonNull AppCompatEditText nameET,
      @NonNull CheckBox performanceCBT, @NonNull TextView performanceContextTV,
      @NonNull TextView performanceTV, @NonNull SwitchButton privateBT,
      @NonNull TextView privateContextTV, @NonNull TextView privateTV, @NonNull TextView save,
      @NonNull Toolbar title, @NonNull TextView toolbarTitle, @NonNull TextView workoutType) {
    this.rootView = rootView;
    this.camara = camara;
    this.headshot = headshot;
    this.improvementCBT = improvementCBT;
    this.improvementContextTV = improvementContextTV;
    this.improvementTV = improvementTV;
    this.line = line;
    this.ll = ll;
    this.locationET = locationET;
    this.nameET = nameET;
    this.performanceCBT = performanceCBT;
    this.performanceContextTV = performanceContextTV;
    this.performanceTV = performanceTV;
    this.privateBT = privateBT;
    this.privateContextTV = privateContextTV;
    this.privateTV = privateTV;
    this.save = save;
    this.title = title;
    this.toolbarTitle = toolbarTitle;
    this.workoutType = workoutType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAndEditGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAndEditGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root itself afterwards; with attachToParent true, a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_create_and_edit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAndEditGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first null; because id is reassigned before each search, the value
      // left in it after a break identifies exactly the failed lookup.
      id = R.id.camara;
      ImageView camara = ViewBindings.findChildViewById(rootView, id);
      if (camara == null) {
        break missingId;
      }

      id = R.id.headshot;
      ImageView headshot = ViewBindings.findChildViewById(rootView, id);
      if (headshot == null) {
        break missingId;
      }

      id = R.id.improvementCBT;
      CheckBox improvementCBT = ViewBindings.findChildViewById(rootView, id);
      if (improvementCBT == null) {
        break missingId;
      }

      id = R.id.improvementContextTV;
      TextView improvementContextTV = ViewBindings.findChildViewById(rootView, id);
      if (improvementContextTV == null) {
        break missingId;
      }

      id = R.id.improvementTV;
      TextView improvementTV = ViewBindings.findChildViewById(rootView, id);
      if (improvementTV == null) {
        break missingId;
      }

      // line is looked up as plain View, so only absence, never type, can stop the chain here.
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

      id = R.id.locationET;
      TextView locationET = ViewBindings.findChildViewById(rootView, id);
      if (locationET == null) {
        break missingId;
      }

      id = R.id.nameET;
      AppCompatEditText nameET = ViewBindings.findChildViewById(rootView, id);
      if (nameET == null) {
        break missingId;
      }

      id = R.id.performanceCBT;
      CheckBox performanceCBT = ViewBindings.findChildViewById(rootView, id);
      if (performanceCBT == null) {
        break missingId;
      }

      id = R.id.performanceContextTV;
      TextView performanceContextTV = ViewBindings.findChildViewById(rootView, id);
      if (performanceContextTV == null) {
        break missingId;
      }

      id = R.id.performanceTV;
      TextView performanceTV = ViewBindings.findChildViewById(rootView, id);
      if (performanceTV == null) {
        break missingId;
      }

      id = R.id.privateBT;
      SwitchButton privateBT = ViewBindings.findChildViewById(rootView, id);
      if (privateBT == null) {
        break missingId;
      }

      id = R.id.privateContextTV;
      TextView privateContextTV = ViewBindings.findChildViewById(rootView, id);
      if (privateContextTV == null) {
        break missingId;
      }

      id = R.id.privateTV;
      TextView privateTV = ViewBindings.findChildViewById(rootView, id);
      if (privateTV == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // This Toolbar is the androidx.appcompat one, so a platform Toolbar under id title would
      // fail the cast at this assignment.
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

      id = R.id.workoutType;
      TextView workoutType = ViewBindings.findChildViewById(rootView, id);
      if (workoutType == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups found a view.
      return new ActivityCreateAndEditGroupBinding((ConstraintLayout) rootView, camara, headshot,
          improvementCBT, improvementContextTV, improvementTV, line, ll, locationET, nameET,
          performanceCBT, performanceContextTV, performanceTV, privateBT, privateContextTV,
          privateTV, save, title, toolbarTitle, workoutType);
    }
    // id still holds the id of the failed lookup; for example, a layout lacking toolbar_title
    // reports that id's resource name after the seventeen earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
