package com.belravik.android.customui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belravik.android.R;

/**
 * One dot per PIN digit; the dots of the digits typed so far are filled (selected).
 */
public class IndicatorDots extends LinearLayout {

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setPinLength(int pinLength) {
        removeAllViews();
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        updateDot(0);
    }

    /**
     * Fills the first `filled` dots and empties the rest.
     */
    public void updateDot(int filled) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            dot.setSelected(i < filled);
            dot.setBackgroundColor(ContextCompat.getColor(getContext(), i < filled ? R.color.blue : R.color.blackLight));
        }
    }
}
