/*
 * Hosts the Strava approval page and turns its redirect into an activity result. onCreate installs
 * the WebViewClient before the first load, so the redirect is caught even if it comes straight
 * back. The login address is built by AuthenticationAPI.loginUrl from the caller's client id and
 * REDIRECT_URI.
 */
package com.norrarix.oxygentest.utils.stravazpot.authenticaton.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrarix.oxygentest.databinding.ActivityStravaLoginBinding;
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.api.AuthenticationAPI;
import com.norrarix.oxygentest.utils.stravazpot.common.api.AuthenticationConfig;

/**
 * The Strava login page in a WebView. When the page sends the browser on to REDIRECT_URI, the
 * activity closes with RESULT_OK and the login code in RESULT_CODE (RESULT_CANCELED without one).
 * The caller names its client id in EXTRA_CLIENT_ID.
 */
public class StravaLoginActivity extends Activity {
    public static final String EXTRA_CLIENT_ID = "CLIENT_ID";
    public static final String RESULT_CODE = "RESULT_CODE";
    public static final String REDIRECT_URI = "http://localhost/strava/login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStravaLoginBinding binding = ActivityStravaLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.loginWebview.getSettings().setJavaScriptEnabled(true);
        binding.loginWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                if (!url.toString().startsWith(REDIRECT_URI)) {
                    return false;
                }
                // Null when the redirect has no code parameter, which gives RESULT_CANCELED.
                String code = url.getQueryParameter("code");
                // The extra is attached even when null; StravaActivity checks the result code
                // before reading it.
                setResult(code == null ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra(RESULT_CODE, code));
                finish();
                // Returning true keeps the WebView from loading the local redirect address.
                return true;
            }
        });
        // A missing extra falls back to 0, which is then sent as the client id.
        int clientId = getIntent().getIntExtra(EXTRA_CLIENT_ID, 0);
        binding.loginWebview.loadUrl(AuthenticationAPI.loginUrl(AuthenticationConfig.create().build(), clientId, REDIRECT_URI));
    }
}
