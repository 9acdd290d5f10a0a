/*
 * Holds typed references to the ten named views of the activity_profile layout, including a
 * CountryCodePicker from the com.hbb20 library and a nested ConstraintLayout. inflate builds the
 * layout and passes its root to bind. bind looks up each id in the order of the fields, stops at
 * the first that is absent, and throws an exception naming it. Otherwise it passes every view to
 * the private constructor, so all fields are set and none is null.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.norrarix.oxygentest.R;

/**
 * Binding for activity_profile: name, date of birth, country and avatar fields and the save button.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. It is a different object from imageCl, which is a
   * ConstraintLayout found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView dateOfBirth;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout imageCl;

  @NonNull
  public final TextView saveBT;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView surname;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so only bind creates instances, after all ten lookups have
   * succeeded.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView, @NonNull CountryCodePicker ccp,
      @NonNull TextView country, @NonNull TextView dateOfBirth, @NonNull TextView firstName,
      @NonNull ImageView image, @NonNull ConstraintLayout imageCl, @NonNull TextView saveBT,
      @NonNull NestedScrollView scrollView, @NonNull TextView surname, @NonNull TextView title) {
    this.rootView = rootView;
    this.ccp = ccp;
    this.country = country;
    this.dateOfBirth = dateOfBirth;
    this.firstName = firstName;
    this.image = image;
    this.imageCl = imageCl;
    this.saveBT = saveBT;
    this.scrollView = scrollView;
    this.surname = surname;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater build layout params for the root. Attachment happens afterwards, so
    // bind still gets the layout's root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the exception can report it.
    int id;
    missingId: {
      id = R.id.ccp;
      // The declared type of the local decides the type findChildViewById returns. If the view
      // with this id is of another class, the assignment throws ClassCastException.
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.dateOfBirth;
      TextView dateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirth == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCl;
      // A ConstraintLayout nested under the root, holding the image. It is found the same way as
      // the other views.
      ConstraintLayout imageCl = ViewBindings.findChildViewById(rootView, id);
      if (imageCl == null) {
        break missingId;
      }

      id = R.id.saveBT;
      TextView saveBT = ViewBindings.findChildViewById(rootView, id);
      if (saveBT == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.surname;
      TextView surname = ViewBindings.findChildViewById(rootView, id);
      if (surname == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten views are found. The root itself must be a ConstraintLayout for
      // this cast.
      return new ActivityProfileBinding((ConstraintLayout) rootView, ccp, country, dateOfBirth,
          firstName, image, imageCl, saveBT, scrollView, surname, title);
    }
    // The lookups run in order, so when both surname and title are absent, only surname is named,
    // as com.norrarix.oxygentest:id/surname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
