/*
 * Connects MessageListFragment to its inflated layout. The constructor looks up the recycler view
 * and the text field and stores them in the fragment's fields. It then attaches debounced click
 * listeners to the send, attach-file and new-message views, and each listener calls the matching
 * fragment method. unbind reverses all of this and then calls the parent's unbind. Each lookup is
 * required, so a missing view fails when the binding is made.
 */
package com.belravik.android.fragments.messages;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.fragments.RootFragment_ViewBinding;

public class MessageListFragment_ViewBinding extends RootFragment_ViewBinding {
  private MessageListFragment target;

  private View sendImageView;
  private View addFileImageView;
  private View newMessageImageView;

  @UiThread
  public MessageListFragment_ViewBinding(final MessageListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.messageRecyclerView, "field 'mMessageRecyclerView'", RecyclerView.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.messageEditText, "field 'messageEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sendImageView, "method 'sendImageViewClick'");
    sendImageView = view;
    // The debouncing listener forwards taps to doClick; the same pattern is used for all three
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addFileImageView, "method 'addFileImageViewClick'");
    addFileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFileImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.newMessageImageView, "method 'newMessageImageViewClick'");
    newMessageImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newMessageImageViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    MessageListFragment target = this.target;
    // target is cleared on the first unbind, so a second unbind throws instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageRecyclerView = null;
    target.messageEditText = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    sendImageView.setOnClickListener(null);
    sendImageView = null;
    addFileImageView.setOnClickListener(null);
    addFileImageView = null;
    newMessageImageView.setOnClickListener(null);
    newMessageImageView = null;

    super.unbind();
  }
}
