/*
 * Binds the four views of NewMessageFragment to a view hierarchy and releases them again on
 * unbind. The constructor looks up each view by id as required, stores the four fields on the
 * fragment, and attaches debouncing click listeners that call the fragment's handler methods. The
 * view references are kept here so that unbind can remove those listeners. unbind can succeed only
 * once, because it nulls target and a second call throws.
 */
package com.belravik.android.fragments.newmessage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.fragments.RootFragment_ViewBinding;

public class NewMessageFragment_ViewBinding extends RootFragment_ViewBinding {
  private NewMessageFragment target;

  /**
   * These hold the views whose listeners unbind must clear; the send and back views have no field
   * in the fragment, so these are the only references to them.
   */
  private View view2131296284;

  private View view2131296428;

  private View view2131296519;

  private View view2131296299;

  @UiThread
  public NewMessageFragment_ViewBinding(final NewMessageFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws when the id is absent from source or the view has another type, and
    // the quoted text names the field or method in that error.
    target.textEditText = Utils.findRequiredViewAsType(source, R.id.textEditText, "field 'textEditText'", EditText.class);
    target.messageTitleEditText = Utils.findRequiredViewAsType(source, R.id.messageTitleEditText, "field 'messageTitleEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addFileImageView, "field 'addFileImageView' and method 'addFileImageViewClick'");
    target.addFileImageView = Utils.castView(view, R.id.addFileImageView, "field 'addFileImageView'", ImageView.class);
    view2131296284 = view;
    // The debouncing listener drops a rapid repeated tap, so the handler does not run twice for
    // one quick double click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFileImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.messageTypeTextView, "field 'messageTypeTextView' and method 'messageTypeTextViewClick'");
    target.messageTypeTextView = Utils.castView(view, R.id.messageTypeTextView, "field 'messageTypeTextView'", TextView.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageTypeTextViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendImageView, "method 'sendImageViewClick'");
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'backImageViewClick'");
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backImageViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewMessageFragment target = this.target;
    // target is cleared first, so a repeated unbind fails here before it touches fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textEditText = null;
    target.messageTitleEditText = null;
    target.addFileImageView = null;
    target.messageTypeTextView = null;

    view2131296284.setOnClickListener(null);
    view2131296284 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;

    // Bindings of the parent class are released last, after this class's fields and listeners.
    super.unbind();
  }
}
