/*
 * Shortcut tile with a fixed label and icon. The base constructor inflates the tile layout first,
 * then setup fills it with this tile's string and drawable.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.util.AttributeSet;

import com.ioslauncher.newest.R;

public class MoboShortcutAddAppsController extends MoboShortcutBaseController {

    public MoboShortcutAddAppsController(Context context) {
        super(context);
        setup();
    }

    public MoboShortcutAddAppsController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public MoboShortcutAddAppsController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup(){
        setContent(R.string.fx, R.drawable.cz);
    }

}
