/*
 * Holds typed references to the views of the activity_description layout so callers reach them
 * without their own id lookups. Both inflate overloads lead into bind, which resolves five
 * required child views by id, fails fast if any is absent, and then wraps them with the
 * RelativeLayout root. Every field is final and set once in the private constructor, so one
 * instance always describes exactly one inflated view tree.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.norrarix.oxygentest.R;

public final class ActivityDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText descriptionET;

  @NonNull
  public final AppBarLayout ll;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final Toolbar title;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText descriptionET, @NonNull AppBarLayout ll,
      @NonNull TextView saveBT, @NonNull Toolbar title, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.descriptionET = descriptionET;
    this.ll = ll;
    this.saveBT = saveBT;
    this.title = title;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root has neither a parent nor layout
    // params taken from one, and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params without adding the
    // view, so inflate returns the layout's own root rather than the parent. Attaching is done
    // separately below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view. For example, if saveBT is absent, id equals R.id.saveBT and title and toolbarTitle are
    // never looked up.
    missingId: {
      id = R.id.descriptionET;
      AppCompatEditText descriptionET = ViewBindings.findChildViewById(rootView, id);
      if (descriptionET == null) {
        break missingId;
      }

      id = R.id.ll;
      AppBarLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.saveBT;
      TextView saveBT = ViewBindings.findChildViewById(rootView, id);
      if (saveBT == null) {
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

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new ActivityDescriptionBinding((RelativeLayout) rootView, descriptionET, ll, saveBT,
          title, toolbarTitle);
    }
    // Reached only through a break; it turns the numeric id into its resource name in
    // package:type/entry form so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
