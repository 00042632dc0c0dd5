/*
 * An ImageView that passes each drawable-state change to an AnimationStateHelper; every
 * constructor creates the helper, and drawableStateChanged calls the helper before the normal
 * state handling.
 */
package com.brironia.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.brironia.menu.AnimationStateHelper;

public class AnimationImageView extends ImageView {

    /**
     * Built by initHelper in each constructor and bound to this view.
     */
    private AnimationStateHelper animationHelper;


    public AnimationImageView(Context context) {
        super(context);
        initHelper();
    }

    public AnimationImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public AnimationImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    private void initHelper() {
        animationHelper = new AnimationStateHelper(this);
    }

    @Override
    protected void drawableStateChanged() {

        // The helper runs before super.drawableStateChanged, so it acts on the new state before
        // the drawables are updated.
        animationHelper.applyState(this);
        super.drawableStateChanged();
    }
}
