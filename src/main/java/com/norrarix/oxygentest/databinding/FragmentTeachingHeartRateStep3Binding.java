/*
 * Binds the four views of fragment_teaching_heart_rate_step3 under a ConstraintLayout root: two
 * TextViews, a plain View and a Lottie animation view. The one-argument inflate delegates to the
 * three-argument one, which inflates, optionally attaches, and calls bind. bind checks context_TV,
 * endView, lottieView and title in sequence. It creates the instance only when none of them is
 * missing, and otherwise throws with the first missing name.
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

import com.airbnb.lottie.LottieAnimationView;
import com.norrarix.oxygentest.R;

public final class FragmentTeachingHeartRateStep3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView contextTV;

    /**
     * Only the View type is kept for endView, so subtype methods need a cast by the caller.
     */
    @NonNull
    public final View endView;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final TextView title;

    private FragmentTeachingHeartRateStep3Binding(@NonNull ConstraintLayout rootView,
            @NonNull TextView contextTV, @NonNull View endView, @NonNull LottieAnimationView lottieView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.contextTV = contextTV;
        this.endView = endView;
        this.lottieView = lottieView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTeachingHeartRateStep3Binding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent with no attachment, so the root has no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeachingHeartRateStep3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation while attach stays false, which keeps
        // the returned view the layout root for bind.
        View root = inflater.inflate(R.layout.fragment_teaching_heart_rate_step3, parent, false);
        if (attachToParent) {
            // addView runs only when attachToParent is true, and it needs parent to be non-null
            // then.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTeachingHeartRateStep3Binding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.context_TV;
            TextView contextTV = ViewBindings.findChildViewById(rootView, id);
            if (contextTV == null) {
                break missingId;
            }

            id = R.id.endView;
            View endView = ViewBindings.findChildViewById(rootView, id);
            if (endView == null) {
                break missingId;
            }

            // If context_TV and endView were found but this id is absent, the exception names
            // lottieView and title is never looked up.
            id = R.id.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all four lookups; casting the root to ConstraintLayout happens
            // last, so a wrong root type surfaces only when the children exist.
            return new FragmentTeachingHeartRateStep3Binding((ConstraintLayout) rootView, contextTV, endView,
                    lottieView, title);
        }
        // The numeric id from the failed step becomes a package:type/name string, for example one
        // ending in id/lottieView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
