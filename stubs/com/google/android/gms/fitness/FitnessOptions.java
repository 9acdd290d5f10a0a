// Stand-in for Google Fit's FitnessOptions: the data types and sessions an app asks to read or
// write. As a sign-in extension it names the scopes those need.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
    /**
     * Only ACCESS_WRITE is defined here; Google Fit also has ACCESS_READ, which is 0.
     */
    public static final int ACCESS_WRITE = 1;

    private final Set<String> mScopes;

    private FitnessOptions(Set<String> scopes) {
        mScopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    @Override
    public List<Scope> getImpliedScopes() {
        List<Scope> scopes = new ArrayList<>();
        for (String s : mScopes) {
            scopes.add(new Scope(s));
        }
        return scopes;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("scopes", new ArrayList<>(mScopes));
        return bundle;
    }

    public static final class Builder {
        private final Set<String> mScopes = new LinkedHashSet<>();

        private Builder() {
        }

        public Builder addDataType(DataType dataType, int access) {
            mScopes.add(dataType.getScope(access == ACCESS_WRITE));
            return this;
        }

        public Builder accessSleepSessions(int access) {
            mScopes.add(DataType.TYPE_SLEEP_SEGMENT.getScope(access == ACCESS_WRITE));
            return this;
        }

        public Builder accessActivitySessions(int access) {
            mScopes.add(DataType.TYPE_ACTIVITY_SEGMENT.getScope(access == ACCESS_WRITE));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(new LinkedHashSet<>(mScopes));
        }
    }
}
