package com.belravik.android.fragments.messages;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.fragments.RootFragment_ViewBinding;

/**
 * Binds the RecyclerView field and the new-message click to the fragment. unbind clears both.
 */
public class MessageListMegaOldFragment_ViewBinding extends RootFragment_ViewBinding {
  private MessageListMegaOldFragment target;

  private View view2131296441;

  @UiThread
  public MessageListMegaOldFragment_ViewBinding(final MessageListMegaOldFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.messageRecyclerView, "field 'mMessageRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.newMessageImageView, "method 'newMessageImageViewClick'");
    view2131296441 = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // fast double tap opens the new-message screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newMessageImageViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    MessageListMegaOldFragment target = this.target;
    // unbind may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageRecyclerView = null;

    // Dropping the listener removes the view's reference to the fragment.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;

    super.unbind();
  }
}
