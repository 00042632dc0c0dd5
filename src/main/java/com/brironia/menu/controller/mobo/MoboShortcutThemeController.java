/*
 * Shortcut tile with a constant label and icon. Each constructor defers to the base class for
 * inflating the views, then calls setup to apply this tile's string and drawable.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.util.AttributeSet;

import com.ioslauncher.newest.R;

public class MoboShortcutThemeController extends MoboShortcutBaseController {

    public MoboShortcutThemeController(Context context) {
        super(context);
        setup();
    }

    public MoboShortcutThemeController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public MoboShortcutThemeController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup(){
        setContent(R.string.ge, R.drawable.da);
    }

}
