/*
 * Wraps the activity_email_notifications layout: four SwitchButton toggles, a save TextView, and a
 * NestedScrollView, all held under a ConstraintLayout root. Construction is one-way: inflate
 * creates the tree and passes it to bind, and bind verifies each required id before calling the
 * private constructor. The result is an immutable set of view references for the screen that reads
 * and saves these toggle states. Any missing id makes bind throw with that id's resource name, so
 * callers never have to null-check the fields.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.norrarix.oxygentest.R;

public final class ActivityEmailNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton motivationUpdatesSb;

  @NonNull
  public final SwitchButton newsAboutSequentSb;

  @NonNull
  public final SwitchButton researchSb;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwitchButton weeklyReportSb;

  private ActivityEmailNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton motivationUpdatesSb, @NonNull SwitchButton newsAboutSequentSb,
      @NonNull SwitchButton researchSb, @NonNull TextView saveBT,
      @NonNull NestedScrollView scrollView, @NonNull SwitchButton weeklyReportSb) {
    this.rootView = rootView;
    this.motivationUpdatesSb = motivationUpdatesSb;
    this.newsAboutSequentSb = newsAboutSequentSb;
    this.researchSb = researchSb;
    this.saveBT = saveBT;
    this.scrollView = scrollView;
    this.weeklyReportSb = weeklyReportSb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false; the caller must attach the
    // returned root, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so the returned view is the layout's root; when
    // attachToParent is true it is added to parent afterward, which fails if parent is null.
    View root = inflater.inflate(R.layout.activity_email_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for which id is reported: the first failing lookup sets id and breaks. If
    // research_sb and weekly_report_sb were both absent, only research_sb would be named, because
    // it is checked first.
    missingId: {
      id = R.id.motivation_updates_sb;
      SwitchButton motivationUpdatesSb = ViewBindings.findChildViewById(rootView, id);
      if (motivationUpdatesSb == null) {
        break missingId;
      }

      id = R.id.news_about_sequent_sb;
      SwitchButton newsAboutSequentSb = ViewBindings.findChildViewById(rootView, id);
      if (newsAboutSequentSb == null) {
        break missingId;
      }

      id = R.id.research_sb;
      SwitchButton researchSb = ViewBindings.findChildViewById(rootView, id);
      if (researchSb == null) {
        break missingId;
      }

      id = R.id.saveBT;
      TextView saveBT = ViewBindings.findChildViewById(rootView, id);
      if (saveBT == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The scroll container is located like every other child, so it must be a descendant of the
      // root and cannot be the root itself.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.weekly_report_sb;
      SwitchButton weeklyReportSb = ViewBindings.findChildViewById(rootView, id);
      if (weeklyReportSb == null) {
        break missingId;
      }

      // All six references have been checked as non-null at this point; the cast additionally
      // requires a ConstraintLayout root.
      return new ActivityEmailNotificationsBinding((ConstraintLayout) rootView, motivationUpdatesSb,
          newsAboutSequentSb, researchSb, saveBT, scrollView, weeklyReportSb);
    }
    // Builds the exception message from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
