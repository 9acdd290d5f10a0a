/*
 * Wraps the fragment_tab_title layout, whose top element is itself the one bound TextView, so bind
 * does no child lookups and only casts the given root.
 */
package com.norrarix.oxygentest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrarix.oxygentest.R;

public final class FragmentTabTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView title;

    private FragmentTabTitleBinding(@NonNull TextView rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false during inflation so that the returned view is the TextView root that
        // bind casts.
        View root = inflater.inflate(R.layout.fragment_tab_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTabTitleBinding bind(@NonNull View rootView) {
        // The null check is explicit because no lookup would otherwise touch rootView before the
        // cast; a null root fails here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // title and the root are one object, so getRoot() and the title field return the same
        // TextView instance.
        TextView title = (TextView) rootView;

        return new FragmentTabTitleBinding((TextView) rootView, title);
    }
}
