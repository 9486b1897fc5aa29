/*
 * Binds a holder's annotated view fields from its item view, keeps that view's context for
 * subclasses, and forwards taps on the whole item to an optional listener.
 */
package com.belravik.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    protected final Context context;

    public BaseViewHolder(final OnViewHolderEventListener onViewHolderEventListener, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = itemView.getContext();
        itemView.setOnClickListener(v -> {
            if (onViewHolderEventListener != null) {
                // The position is passed on unchecked, so it may be RecyclerView.NO_POSITION.
                onViewHolderEventListener.onViewHolderClick(itemView, getAdapterPosition());
            }
        });
    }

    public interface OnViewHolderEventListener {

        void onViewHolderClick(View v, int position);
    }
}
