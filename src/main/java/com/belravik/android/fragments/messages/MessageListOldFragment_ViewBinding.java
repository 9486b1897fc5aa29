package com.belravik.android.fragments.messages;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.belravik.android.fragments.RootFragment_ViewBinding;

public class MessageListOldFragment_ViewBinding extends RootFragment_ViewBinding {
  private MessageListOldFragment target;

  private View view2131296441;

  @UiThread
  public MessageListOldFragment_ViewBinding(final MessageListOldFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.messageRecyclerView, "field 'mMessageRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.newMessageImageView, "method 'newMessageImageViewClick'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newMessageImageViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    MessageListOldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageRecyclerView = null;

    view2131296441.setOnClickListener(null);
    view2131296441 = null;

    super.unbind();
  }
}
