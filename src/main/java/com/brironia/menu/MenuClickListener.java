/*
 * Click handler that dismisses the control center panel, but only while the panel reports itself
 * visible.
 */
package com.brironia.menu;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
    final ControlCenterPanel menu;

    MenuClickListener(ControlCenterPanel menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        if (menu.isVisible()) {
            menu.dismiss();
        }
    }
}
