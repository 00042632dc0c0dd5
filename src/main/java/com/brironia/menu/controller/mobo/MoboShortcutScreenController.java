/*
 * Shortcut tile showing one fixed label and icon. setup runs after the base constructor, once the
 * layout is inflated, and applies this tile's resources through setContent.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.util.AttributeSet;

import com.ioslauncher.newest.R;

public class MoboShortcutScreenController extends MoboShortcutBaseController {

    public MoboShortcutScreenController(Context context) {
        super(context);
        setup();
    }

    public MoboShortcutScreenController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public MoboShortcutScreenController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup(){
        setContent(R.string.gg, R.drawable.d9);
    }

}
