/*
 * Binds SplashFragment's spinner, retry text and logo from the source view and sends debounced
 * taps on the retry text to tryConnect. unbind() clears these once, removes that listener and then
 * releases the base binding.
 */
package com.belravik.android.fragments.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.fragments.RootFragment_ViewBinding;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class SplashFragment_ViewBinding extends RootFragment_ViewBinding {
  private SplashFragment target;

  private View view2131296388;

  @UiThread
  public SplashFragment_ViewBinding(final SplashFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.progressView = Utils.findRequiredViewAsType(source, R.id.fragment_splash_progress_bar, "field 'progressView'", CircularProgressView.class);
    // One lookup serves both the replayConnect field and the click source. The same view is kept
    // in view2131296388 so unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.fragment_splash_replay_connect, "field 'replayConnect' and method 'tryConnect'");
    target.replayConnect = Utils.castView(view, R.id.fragment_splash_replay_connect, "field 'replayConnect'", TextView.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryConnect();
      }
    });
    target.fragmentSplashLogo = Utils.findRequiredView(source, R.id.fragment_splash_logo, "field 'fragmentSplashLogo'");
  }

  @Override
  public void unbind() {
    SplashFragment target = this.target;
    // target is cleared first, so a repeated unbind() throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.replayConnect = null;
    target.fragmentSplashLogo = null;

    view2131296388.setOnClickListener(null);
    view2131296388 = null;

    super.unbind();
  }
}
