/*
 * Binds the activity_time_setting_step1 layout, a RelativeLayout root with one required
 * WatchLoading child. inflate produces the root and passes it to bind. bind finds the child by id
 * and builds the instance, or it throws naming the id when the child is absent.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.WatchLoading;

public final class ActivityTimeSettingStep1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child exposed; callers reach the rest of the tree through getRoot.
   */
  @NonNull
  public final WatchLoading watchLoading;

  private ActivityTimeSettingStep1Binding(@NonNull RelativeLayout rootView,
      @NonNull WatchLoading watchLoading) {
    this.rootView = rootView;
    this.watchLoading = watchLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeSettingStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeSettingStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachment, if requested, happens in the next
    // step.
    View root = inflater.inflate(R.layout.activity_time_setting_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeSettingStep1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // With a single lookup, the only way to reach the exception below is a missing watch_loading,
    // so the message always names that id.
    missingId: {
      id = R.id.watch_loading;
      WatchLoading watchLoading = ViewBindings.findChildViewById(rootView, id);
      if (watchLoading == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a RelativeLayout.
      return new ActivityTimeSettingStep1Binding((RelativeLayout) rootView, watchLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
