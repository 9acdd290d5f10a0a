/*
 * Binds the activity_end_calibration layout, which holds a RoundCornerProgressBar, a percentage
 * TextView and a WatchLoading view under a RelativeLayout root. inflate creates the view tree and
 * forwards it to bind. bind finds the three children by id and either returns the immutable
 * binding or throws, naming the first id it could not find.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.norrarix.oxygentest.R;
import com.norrarix.oxygentest.view.WatchLoading;

public final class ActivityEndCalibrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundCornerProgressBar percentBar;

  @NonNull
  public final TextView percentTV;

  @NonNull
  public final WatchLoading watchLoading;

  private ActivityEndCalibrationBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundCornerProgressBar percentBar, @NonNull TextView percentTV,
      @NonNull WatchLoading watchLoading) {
    this.rootView = rootView;
    this.percentBar = percentBar;
    this.percentTV = percentTV;
    this.watchLoading = watchLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEndCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a parentless tree that the caller attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEndCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false during inflation so the layout root is what bind receives; a true
    // attachToParent then adds it to the non-null parent.
    View root = inflater.inflate(R.layout.activity_end_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEndCalibrationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The three lookups stop at the first null. If watch_loading is missing, the loop breaks with
    // id equal to R.id.watch_loading after the two progress views were found.
    missingId: {
      id = R.id.percent_bar;
      RoundCornerProgressBar percentBar = ViewBindings.findChildViewById(rootView, id);
      if (percentBar == null) {
        break missingId;
      }

      id = R.id.percentTV;
      TextView percentTV = ViewBindings.findChildViewById(rootView, id);
      if (percentTV == null) {
        break missingId;
      }

      id = R.id.watch_loading;
      WatchLoading watchLoading = ViewBindings.findChildViewById(rootView, id);
      if (watchLoading == null) {
        break missingId;
      }

      // Succeeds only if the layout's root is a RelativeLayout.
      return new ActivityEndCalibrationBinding((RelativeLayout) rootView, percentBar, percentTV,
          watchLoading);
    }
    // id is the failed lookup's id here, so the resource name shown matches the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
