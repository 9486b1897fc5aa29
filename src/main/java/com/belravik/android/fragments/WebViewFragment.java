/*
 * Shows one web page, whose address comes in as a fragment argument set by newInstance.
 * onViewCreated first sets up the WebView and a client that shows the circular progress indicator
 * while a page loads and copies the page title into the header. It then calls getExtra, which
 * loads the address or leaves the screen when there is none. The WebView's navigation state is
 * written to and read back from the fragment's saved-state bundle. The WebView is also resumed and
 * paused together with the fragment.
 */
package com.belravik.android.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.utility.DebugUtility;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class WebViewFragment extends RootFragment {

    public static final String TAG = WebViewFragment.class.getName();

    /**
     * Argument key shared by newInstance, which writes the address, and getExtra, which reads it
     * back.
     */
    private static final String EXTRA_URL = "url";

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progressBarCircular)
    CircularProgressView progressBar;

    /**
     * Becomes true in getExtra when the loaded address matches the sign-up step it tests for;
     * onLoadResource reads it together with each resource URL.
     */
    private boolean waitToken = false;

    @BindView(R.id.title)
    TextView title;

    /**
     * The address goes into the arguments bundle, not a field, so the framework hands it back if
     * the fragment is re-created.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport opens pages zoomed out to fit the screen
        // width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // With a client installed, links keep loading inside this WebView instead of opening an
        // external browser, and the progress and title callbacks below fire for every page.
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
                // The header shows the title the page reports once loading has finished.
                title.setText(view.getTitle());
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                DebugUtility.logTest(TAG, "onLoadResource " + url);

                if (waitToken && url.contains("access_token")) {
                }
                // Updating the title on every resource load lets the header change before the
                // whole page has finished.
                title.setText(view.getTitle());
            }
        });

        // Runs after the client is installed, so the first load already drives the progress
        // indicator and the title.
        getExtra();
    }

    /**
     * With no arguments bundle nothing is loaded and the screen stays open; with a bundle but no
     * address, the activity is asked to go back.
     */
    private void getExtra() {
        if (getArguments() != null) {
            String url = getArguments().getString(EXTRA_URL);

            if (url != null) {
                webView.loadUrl(url);
                // The test is a substring match, so the same address with a query string or a
                // longer path also sets the flag.
                if (url.contains("https://app.example/sign_up/step_2.5")) {
                    waitToken = true;
                }
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the WebView's back/forward history in the same bundle the fragment saves.
        webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restoring runs after onViewCreated, so a saved history is applied on top of the argument
        // page that getExtra has already started loading.
        webView.restoreState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the WebView resume the work that onPause suspended.
        webView.onResume();
    }

    @Override
    public void onPause() {
        // The WebView is paused before the fragment so its page stops extra processing while the
        // screen is not in the foreground.
        webView.onPause();
        super.onPause();
    }

    @OnClick(R.id.backImageView)
    void backImageViewClick() {
        // The back icon acts exactly like the system back button.
        getActivity().onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_web_view;
    }
}
