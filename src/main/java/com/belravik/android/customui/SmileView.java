/*
 * Compound view that offers three smiley images as a single-choice rating. Clicking one selects
 * only that image and sets condition to 1, 3 or 5, which callers read through getCondition.
 * Icepick carries the value across state save and restore, and restore re-selects the matching
 * image.
 */
package com.belravik.android.customui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.belravik.android.R;

import icepick.Icepick;
import icepick.State;

import java.util.List;

public class SmileView extends FrameLayout {
    @BindViews({R.id.negativeImageView, R.id.neutralImageView, R.id.positiveImageView})
    List<ImageView> mSmileImageViews;

    @State
    int condition = 0;

    public SmileView(@NonNull Context context) {
        super(context);
        initAll();
    }

    public SmileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAll();
    }

    public SmileView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAll();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmileView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAll();
    }

    /**
     * Every constructor runs this. The layout must be inflated into this view before ButterKnife
     * binds, because binding looks up the three images among the children.
     */
    private void initAll() {
        inflate(getContext(), R.layout.smile_view, this);
        ButterKnife.bind(this);
        // One listener is shared by all three images and sets selection on each of them. For
        // example, clicking neutral selects it, deselects the other two and sets condition to 3.
        View.OnClickListener onSmileClickListener = view -> {
            for (ImageView imageView : mSmileImageViews) {
                imageView.setSelected(imageView.getId() == view.getId());
            }
            switch (view.getId()) {
                case R.id.negativeImageView:
                    condition = 1;
                    break;
                case R.id.neutralImageView:
                    condition = 3;
                    break;
                case R.id.positiveImageView:
                    condition = 5;
                    break;
            }
        };
        for (ImageView imageView : mSmileImageViews) {
            imageView.setOnClickListener(onSmileClickListener);
        }
    }

    public int getCondition() {
        return condition;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return Icepick.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Icepick fills condition from the Bundle first. The switch then re-selects the image at
        // list index 0, 1 or 2 for 1, 3 or 5, and does nothing for 0.
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));

        switch (condition) {
            case 1:
                mSmileImageViews.get(0).setSelected(true);
                break;
            case 3:
                mSmileImageViews.get(1).setSelected(true);
                break;
            case 5:
                mSmileImageViews.get(2).setSelected(true);
                break;
        }
    }
}
