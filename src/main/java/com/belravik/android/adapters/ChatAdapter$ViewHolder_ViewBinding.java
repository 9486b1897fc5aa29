/*
 * Connects a ChatAdapter.ViewHolder to its message layout by looking up the body and time text
 * views, the image view, the circular progress view and the image container, each by id and each
 * required to exist. unbind sets these fields back to null and throws if it is run twice.
 */
package com.belravik.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravik.android.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ViewHolder target;

  @UiThread
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each of the three chat layouts must contain all five ids, because the same holder type is
    // bound to every one of them.
    target.messageBody = Utils.findRequiredViewAsType(source, R.id.messageBody, "field 'messageBody'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.messageTime, "field 'messageTime'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.progressBarCircular = Utils.findRequiredViewAsType(source, R.id.progressBarCircular, "field 'progressBarCircular'", CircularProgressView.class);
    // The container is kept as a plain View, so no type check is made.
    target.imageListItem = Utils.findRequiredView(source, R.id.imageListItem, "field 'imageListItem'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBody = null;
    target.messageTime = null;
    target.imageView = null;
    target.progressBarCircular = null;
    target.imageListItem = null;
  }
}
