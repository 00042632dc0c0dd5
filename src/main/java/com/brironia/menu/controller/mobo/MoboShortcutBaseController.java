/*
 * Menu tile without on or off state. Every constructor inflates the shared tile layout into this
 * view and caches its icon and label views, which setContent later fills. Subclasses must call
 * setContent only after the super constructor returns, because the views are looked up there.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ioslauncher.newest.R;
import com.brironia.menu.view.AnimationRelativeLayout;

public class MoboShortcutBaseController extends AnimationRelativeLayout {

    private Context context;
    private ImageView icon;
    private TextView label;

    public MoboShortcutBaseController(Context context) {
        super(context);
        init(context);
    }

    public MoboShortcutBaseController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoboShortcutBaseController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context _context){
        this.context = _context;
        // With this view given as root, inflate returns this view itself, so the lookups below
        // search the freshly inflated children.
        View root = inflate(this.context, R.layout.a0,this);

        icon = root.findViewById(R.id.dp);
        label = root.findViewById(R.id.ds);
    }

    public final void setContent(@StringRes int labelId, @DrawableRes int iconId) {
        // Both ids are resolved at once, so the label and icon change as soon as this call
        // returns.
        label.setText(labelId);
        icon.setImageResource(iconId);
    }

}
