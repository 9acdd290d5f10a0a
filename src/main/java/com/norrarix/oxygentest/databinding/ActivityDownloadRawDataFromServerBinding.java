/*
 * Binds the activity_download_raw_data_from_server layout, which shows a text line, a
 * LogoLoadingView from this project, and a RoundCornerProgressBar with its percentage TextView.
 * The inflate overloads inflate the layout and pass the tree to bind. bind finds each of the four
 * views by id in a fixed order and builds the instance around the ConstraintLayout root. If any
 * view is missing, bind throws instead of returning a partial binding.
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
import com.norrarix.oxygentest.view.LogoLoadingView;

public final class ActivityDownloadRawDataFromServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contextTV;

  @NonNull
  public final LogoLoadingView loadingView;

  @NonNull
  public final RoundCornerProgressBar percentBar;

  @NonNull
  public final TextView percentTV;

  private ActivityDownloadRawDataFromServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contextTV, @NonNull LogoLoadingView loadingView,
      @NonNull RoundCornerProgressBar percentBar, @NonNull TextView percentTV) {
    this.rootView = rootView;
    this.contextTV = contextTV;
    this.loadingView = loadingView;
    this.percentBar = percentBar;
    this.percentTV = percentTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadRawDataFromServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent, leaving placement and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadRawDataFromServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root; when
    // attachToParent is true the root is added to parent next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_download_raw_data_from_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadRawDataFromServerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null the block is left with id still set to that lookup's id. If percent_bar is
    // missing, contextTV and loadingView were already found, and percentTV is not searched.
    missingId: {
      id = R.id.contextTV;
      TextView contextTV = ViewBindings.findChildViewById(rootView, id);
      if (contextTV == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // The implicit cast means the view with this id must be a LogoLoadingView or one of its
      // subclasses.
      LogoLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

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

      // The root element must be a ConstraintLayout for this cast to succeed.
      return new ActivityDownloadRawDataFromServerBinding((ConstraintLayout) rootView, contextTV,
          loadingView, percentBar, percentTV);
    }
    // Runs only after a break, when id identifies the first missing view; its resource name is
    // embedded in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
