/*
 * RecyclerView decoration that draws one divider drawable under each attached child. Each divider
 * spans the list width minus the list's padding and the extra left and right insets given at
 * construction.
 */
package com.belravik.android.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mDividerPaddingLeft = 0;
    private int mDividerPaddingRight = 0;

    public DividerItemDecoration(Context context, int dividerDrawableRes, int paddingLeft, int paddingRight) {
        mDivider = ContextCompat.getDrawable(context, dividerDrawableRes);
        mDividerPaddingLeft = paddingLeft;
        mDividerPaddingRight = paddingRight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The horizontal bounds are the same for every row. For example, width 1080, list paddings
        // 16 and 24, and insets 10 and 20 give left 26 and right 1036.
        int left = parent.getPaddingLeft() + mDividerPaddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mDividerPaddingRight;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
