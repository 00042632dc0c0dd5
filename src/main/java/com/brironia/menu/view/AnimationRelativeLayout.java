/*
 * A RelativeLayout that passes each drawable-state change to an AnimationStateHelper, using the
 * same pattern as the image view: every constructor builds the helper, and drawableStateChanged
 * calls it before the normal handling.
 */
package com.brironia.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.brironia.menu.AnimationStateHelper;

public class AnimationRelativeLayout extends RelativeLayout {

    /**
     * Created in every constructor through initHelper and tied to this layout.
     */
    private AnimationStateHelper animationHelper;


    public AnimationRelativeLayout(Context context) {
        super(context);
        initHelper();
    }

    public AnimationRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public AnimationRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    private void initHelper() {
        animationHelper = new AnimationStateHelper(this);
    }

    @Override
    protected void drawableStateChanged() {

        // The order matters: the helper sees the new state before super refreshes the layout's
        // drawables.
        animationHelper.applyState(this);
        super.drawableStateChanged();
    }


}
