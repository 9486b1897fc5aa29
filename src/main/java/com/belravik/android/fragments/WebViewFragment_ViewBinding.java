/*
 * Attaches a WebViewFragment to its view hierarchy. The constructor finds the title, web view and
 * progress views by id, stores them in the fragment's fields, and routes clicks on the back icon
 * to backImageViewClick. unbind reverses each step and can run only once per binding.
 */
package com.belravik.android.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class WebViewFragment_ViewBinding extends RootFragment_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private WebViewFragment target;

  /**
   * Keeps the back icon view so unbind can remove the listener it was given.
   */
  private View view7f090062;

  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A view that is missing from the layout, or that has a different type, makes this lookup
    // throw rather than leave the field null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarCircular, "field 'progressBar'", CircularProgressView.class);
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'backImageViewClick'");
    view7f090062 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls backImageViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backImageViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // A second unbind call fails loudly here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.webView = null;
    target.progressBar = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the view
    // no longer keeps it in memory.
    view7f090062.setOnClickListener(null);
    view7f090062 = null;

    super.unbind();
  }
}
