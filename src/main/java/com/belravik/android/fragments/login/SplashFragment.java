/*
 * Shows a splash logo that fades in. When the fade ends, it asks the hosting LoginActivity's
 * presenter for client info. A retry text runs the same connect step when tapped and is hidden at
 * the start of each attempt. showDialog, hideDialog and setVisibilityReplayConnect post their view
 * changes to the UI thread, so callers need not be on it.
 */
package com.belravik.android.fragments.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.activities.login.LoginActivity;
import com.belravik.android.fragments.RootFragment;
import com.belravik.android.utility.DebugUtility;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class SplashFragment extends RootFragment {

    /**
     * The fully qualified class name, used here as the log tag.
     */
    public static final String TAG = "com.belravik.android.fragments.login.SplashFragment";

    @BindView(R.id.fragment_splash_logo)
    View fragmentSplashLogo;
    @BindView(R.id.fragment_splash_progress_bar)
    CircularProgressView progressView;
    @BindView(R.id.fragment_splash_replay_connect)
    TextView replayConnect;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_splash;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting to the logo's message queue delays the animation until after onViewCreated
        // returns and the view is attached.
        if (fragmentSplashLogo != null) {
            fragmentSplashLogo.post(() -> {
                animateLogo();
            });
        }
    }

    @OnClick(R.id.fragment_splash_replay_connect)
    void tryConnect() {
        setVisibilityReplayConnect(false);
        LoginActivity loginActivity = (LoginActivity)getActivity();
        if (loginActivity != null && loginActivity.getPresenter() != null) {
            loginActivity.getPresenter().getClientInfo(false);
        }
    }

    private void animateLogo() {
        // The end of the fade is where the first connect attempt starts. If loading or starting
        // the animation throws, the exception is caught and no attempt starts from here.
        try {
            Animation titleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            titleAnimation.setInterpolator(new LinearInterpolator());
            titleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tryConnect();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            fragmentSplashLogo.startAnimation(titleAnimation);
        }
        catch (Exception ex) {

        }
    }

    public void showDialog() {
        // Both checks run on the calling thread before posting, so a detached fragment or an
        // unbound spinner does nothing. hideDialog uses INVISIBLE, which keeps the spinner's
        // layout space.
        if (isAdded() && progressView != null) {
            getActivity().runOnUiThread(() -> {
                progressView.setVisibility(View.VISIBLE);
            });
        }
    }

    public void hideDialog() {
        if (isAdded() && progressView != null) {
            getActivity().runOnUiThread(() -> {
                progressView.setVisibility(View.INVISIBLE);
            });
        }
    }

    public void setVisibilityReplayConnect(boolean show) {
        // Passes -1 so only the visibility changes and the current text stays.
        setVisibilityReplayConnect(show, -1);
    }

    public void setVisibilityReplayConnect(boolean show, int messageId) {
        DebugUtility.logTest(TAG, "setVisibilityReplayConnect " + show);
        getActivity().runOnUiThread(() -> {
            // -1 means keep the text. Any other value is set as a string resource id. Example:
            // (true, -1) leaves the text as it is and makes the view VISIBLE.
            if (messageId != -1) {
                replayConnect.setText(messageId);
            }
            replayConnect.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        });
    }
}
