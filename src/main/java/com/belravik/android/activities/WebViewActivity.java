/*
 * Shows a web page from a URL passed in the intent, with a progress spinner while loading and the
 * page title in a header. When the URL is the sign-up page, it watches loaded resource URLs for
 * the app's sign-up redirect, stores the access token found there, and finishes with RESULT_OK.
 */
package com.belravik.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.data.PreferencesData;
import com.belravik.android.utility.DebugUtility;
import com.belravik.android.utility_api.ApiConstants;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class WebViewActivity extends RootActivity {
    /**
     * Intent extra key for the URL; getExtra finishes the activity when it is missing.
     */
    private static final String EXTRA_URL = "url";
    public static final String TAG = WebViewActivity.class.getName();

    /**
     * Starts the activity from any context and returns true in every case.
     */
    public static boolean newInstance(Context context, String url) {
        ActivityCompat.startActivity(context, getIntent(context, url), null);
        return true;
    }

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progressBarCircular)
    CircularProgressView progressBar;

    @BindView(R.id.title)
    TextView title;

    /**
     * Set by getExtra when the loaded URL is the sign-up page; only then does onLoadResource look
     * for a token.
     */
    private boolean waitToken = false;

    public static Intent getIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before super.onCreate because RootActivity binds the ButterKnife
        // views there, and the bound fields are used right after.
        setContentView(R.layout.fragment_web_view);
        super.onCreate(savedInstanceState);
        // JavaScript and DOM storage are enabled for loaded pages. Overview mode with a wide
        // viewport zooms out so that wide pages fit the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                title.setText(view.getTitle());
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                DebugUtility.logTest(TAG, "onReceivedError " + error.toString());
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                DebugUtility.logTest(TAG, "onLoadResource " + url);

                // Every loaded resource URL is checked, not only page navigations. Capture is
                // armed only by getExtra, and takes the token only from the app's own sign-up
                // redirect, belravik_android_app://signup.
                Uri uri = Uri.parse(url);
                if (waitToken && "belravik_android_app".equals(uri.getScheme()) && "signup".equals(uri.getHost()) && url.contains(ApiConstants.FIELD_ACCESS_TOKEN) ) {
                    // Unregistered parameters must be allowed, or the sanitizer drops the token
                    // parameter because none is registered. getValue returns null when the
                    // parameter is absent.
                    UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
                    sanitizer.setAllowUnregisteredParamaters(true);
                    sanitizer.parseUrl(url);
                    String token = sanitizer.getValue(ApiConstants.FIELD_ACCESS_TOKEN);
                    // Logs only whether a token arrived, never its value.
                    DebugUtility.logTest(TAG, "access_token received: " + (token != null));

                    if (token != null) {
                        PreferencesData.setToken(token);
                        // RESULT_OK tells a caller that started this activity for a result that
                        // the token is now stored.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }

                // The title refreshes as each resource loads, not only when the page finishes.
                title.setText(view.getTitle());
            }
        });
        getExtra();
    }

    private void getExtra() {
        if (getIntent() != null) {
            String url = getIntent().getStringExtra(EXTRA_URL);
            if (url != null) {
                // The match is a substring test on the whole URL, so longer paths or query strings
                // still arm token capture.
                if (url.contains("beta.signup-portal.example/sign_up")) {
                    waitToken = true;
                }
                webView.loadUrl(url);
            } else {
                // A missing URL closes the activity at once.
                finish();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // WebView history goes into the same bundle before the base class adds its own state, and
        // onRestoreInstanceState restores it after the base class.
        webView.saveState(bundle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        // The WebView is paused before the activity and resumed after it, which mirrors onResume.
        webView.onPause();
        super.onPause();
    }

    @OnClick(R.id.backImageView)
    void backImageViewClick() {
        finish();
    }
}
