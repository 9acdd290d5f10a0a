/*
 * Binds the activity_upgrade layout: a ConstraintLayout root with a RoundCornerProgressBar, two
 * TextViews and an included sub-layout. The included view is found like the others and then handed
 * to ActivitySingInTeachingBinding.bind. The nested binding, not the raw view, is what gets stored
 * in include. Both inflate overloads end in bind, and bind returns an instance only when all four
 * lookups succeed.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.norrarix.oxygentest.R;

public final class ActivityUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, so the included layout's children are reached through its fields
   * rather than directly from this class.
   */
  @NonNull
  public final ActivitySingInTeachingBinding include;

  @NonNull
  public final RoundCornerProgressBar percentBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView upgradeWarnTV;

  private ActivityUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivitySingInTeachingBinding include,
      @NonNull RoundCornerProgressBar percentBar, @NonNull TextView title,
      @NonNull TextView upgradeWarnTV) {
    this.rootView = rootView;
    this.include = include;
    this.percentBar = percentBar;
    this.title = title;
    this.upgradeWarnTV = upgradeWarnTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when requested, is done explicitly next.
    View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.include;
      // Fetched as a plain View because it only serves as the root passed to the nested bind
      // below.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs before percent_bar is searched. Any exception thrown inside the nested bind
      // propagates out of this method ahead of the later lookups and never reaches the missing-id
      // message below.
      ActivitySingInTeachingBinding binding_include = ActivitySingInTeachingBinding.bind(include);

      id = R.id.percent_bar;
      RoundCornerProgressBar percentBar = ViewBindings.findChildViewById(rootView, id);
      if (percentBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // If percent_bar and title resolve but upgradeWarnTV does not, id is R.id.upgradeWarnTV when
      // the break fires.
      id = R.id.upgradeWarnTV;
      TextView upgradeWarnTV = ViewBindings.findChildViewById(rootView, id);
      if (upgradeWarnTV == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ActivityUpgradeBinding((ConstraintLayout) rootView, binding_include, percentBar,
          title, upgradeWarnTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
