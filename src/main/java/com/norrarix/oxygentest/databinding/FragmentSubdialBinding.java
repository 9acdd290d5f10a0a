/*
 * Gives typed access to the two Lottie animation views of the fragment_subdial layout, whose root
 * is a LinearLayout. Both inflate overloads load that layout and pass its root to bind. bind looks
 * up subdial_anim_1 and then subdial_anim_2, and builds the instance only when both exist.
 * Otherwise it throws, naming the first missing id.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrarix.oxygentest.R;

public final class FragmentSubdialBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names drop the underscores of the layout ids, so subdial_anim_1 becomes subdialAnim1
     * and subdial_anim_2 becomes subdialAnim2.
     */
    @NonNull
    public final LottieAnimationView subdialAnim1;

    @NonNull
    public final LottieAnimationView subdialAnim2;

    private FragmentSubdialBinding(@NonNull LinearLayout rootView,
            @NonNull LottieAnimationView subdialAnim1, @NonNull LottieAnimationView subdialAnim2) {
        this.rootView = rootView;
        this.subdialAnim1 = subdialAnim1;
        this.subdialAnim2 = subdialAnim2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubdialBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays unattached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubdialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only shapes the root's layout params here; attaching happens through addView
        // afterwards, and a true flag with a null parent fails there.
        View root = inflater.inflate(R.layout.fragment_subdial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubdialBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Checked first, so when both animations are missing the message names subdial_anim_1.
            id = R.id.subdial_anim_1;
            LottieAnimationView subdialAnim1 = ViewBindings.findChildViewById(rootView, id);
            if (subdialAnim1 == null) {
                break missingId;
            }

            id = R.id.subdial_anim_2;
            LottieAnimationView subdialAnim2 = ViewBindings.findChildViewById(rootView, id);
            if (subdialAnim2 == null) {
                break missingId;
            }

            // The LinearLayout cast assumes the layout's top element is a LinearLayout; any other
            // root type throws ClassCastException here.
            return new FragmentSubdialBinding((LinearLayout) rootView, subdialAnim1, subdialAnim2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
