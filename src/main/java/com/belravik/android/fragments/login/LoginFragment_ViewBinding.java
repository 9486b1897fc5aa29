/*
 * Attaches a LoginFragment to its view hierarchy. It binds three view fields and seven handlers:
 * six debounced clicks and one long click on the logo. Each view that gets a listener is kept in a
 * field so that unbind can detach it. unbind clears the fragment fields, removes every listener
 * and can run only once.
 */
package com.belravik.android.fragments.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.fragments.RootFragment_ViewBinding;

public class LoginFragment_ViewBinding extends RootFragment_ViewBinding {
  private LoginFragment target;

  /**
   * These seven fields keep the views that received listeners, for removal in unbind.
   */
  private View view7f090082;

  private View view7f090155;

  private View view7f0902a1;

  private View view7f09029a;

  private View view7f090299;

  private View view7f090174;

  private View view7f090175;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLoginEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'mLoginEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'mPasswordEditText'", EditText.class);
    // A single lookup serves both the masking-toggle field and its click handler; castView then
    // checks that the view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.showPasswordImageView, "field 'mShowPasswordImageView' and method 'updateHidePassword'");
    target.mShowPasswordImageView = Utils.castView(view, R.id.showPasswordImageView, "field 'mShowPasswordImageView'", ImageView.class);
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateHidePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_login_auth, "method 'auth'");
    view7f090082 = view;
    // Debounced like every other click here, so a fast double tap on sign-in sends a single
    // authorization request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auth();
      }
    });
    view = Utils.findRequiredView(source, R.id.restorePasswordTextView, "method 'restorePassword'");
    view7f0902a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restorePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.registrationTextView, "method 'registration'");
    view7f09029a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registration();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_auth_rus, "method 'setRusLanguage'");
    view7f090299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRusLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_auth_eng, "method 'setEngLanguage'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEngLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_login_logo, "method 'showAndroidId'");
    view7f090175 = view;
    // The logo uses a plain long-click listener with no debouncing, and the handler's return value
    // decides whether the event is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.showAndroidId();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginEditText = null;
    target.mPasswordEditText = null;
    target.mShowPasswordImageView = null;

    // Each listener is removed with the same kind of setter that added it, so the views stop
    // holding references to the fragment.
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f0902a1.setOnClickListener(null);
    view7f0902a1 = null;
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
    // The logo had a long-click listener, so that is the one cleared here, not a click listener.
    view7f090175.setOnLongClickListener(null);
    view7f090175 = null;

    super.unbind();
  }
}
