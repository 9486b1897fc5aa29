/*
 * Binds WebViewActivity's title text, web view and circular progress view from its layout and
 * sends back-button clicks to backImageViewClick. The one-argument constructor uses the window's
 * decor view as the search root and delegates to the two-argument one, which does each lookup by
 * id. unbind may then run once: it clears the target's fields and detaches the click listener.
 */
package com.belravik.android.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Holds the back-button view so unbind can remove its listener later.
   */
  private View view2131296299;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that failure message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarCircular, "field 'progressBar'", CircularProgressView.class);
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'backImageViewClick'");
    view2131296299 = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a double tap calls
    // backImageViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backImageViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.webView = null;
    target.progressBar = null;

    view2131296299.setOnClickListener(null);
    view2131296299 = null;
  }
}
