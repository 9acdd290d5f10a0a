// Stand-in for App Check's Play Integrity provider factory (not rebuilt): it attests the running
// app with a token made once per process.
package com.google.firebase.appcheck.playintegrity;

import com.google.firebase.appcheck.AppCheckProviderFactory;

import java.util.UUID;

public final class PlayIntegrityAppCheckProviderFactory implements AppCheckProviderFactory {
    private static final PlayIntegrityAppCheckProviderFactory INSTANCE = new PlayIntegrityAppCheckProviderFactory();

    private final String mToken = "play-integrity." + UUID.randomUUID();

    private PlayIntegrityAppCheckProviderFactory() {
    }

    public static PlayIntegrityAppCheckProviderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String getToken() {
        return mToken;
    }
}
