/*
 * Shared base for the on/off menu tiles. It inflates the tile layout, caches the icon and label
 * views, and attaches a BluetoothClickListener and a BluetoothLongClickListener built on this
 * view. Subclasses call setResources after the super constructor and override toggle and
 * openSettings. They call setStatus to paint the state using the stored on and off icons.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ioslauncher.newest.R;
import com.brironia.menu.view.AnimationRelativeLayout;

public class MoboSwitchBaseController extends AnimationRelativeLayout {

    private Context context;
    private ImageView icon;
    private TextView label;

    /**
     * Drawable ids chosen by setStatus; they stay zero until setResources runs.
     */
    @DrawableRes
    private int onIconRes;
    @DrawableRes
    private int offIconRes;

    public MoboSwitchBaseController(Context context) {
        super(context);
        init(context);
    }

    public MoboSwitchBaseController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoboSwitchBaseController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context _context){
        this.context = _context;
        View root = inflate(this.context, R.layout.a0,this);

        icon = root.findViewById(R.id.dp);
        label = root.findViewById(R.id.ds);

        setOnClickListener(new BluetoothClickListener(this));
        setOnLongClickListener(new BluetoothLongClickListener(this));
    }


    /**
     * Needs init to have run first so that label is set. Only stores the icons; the tile shows no
     * icon until the first setStatus call.
     */
    public final void setResources(@StringRes int labelId, @DrawableRes int onIconId, @DrawableRes int offIconId) {
        label.setText(labelId);
        onIconRes = onIconId;
        offIconRes = offIconId;
    }

    /**
     * No-op by default; subclasses that support the action override it.
     */
    public void toggle(){

    }

    /**
     * No-op by default; subclasses with a settings screen override it.
     */
    public void openSettings(){

    }

    public void setStatus(boolean status) {
        // findViewById returns null when an id is missing from the layout, so the tile is left
        // unchanged instead of failing.
        if (null == icon || null == label) {
            return;
        }

        if (status) {
            icon.setImageResource(onIconRes);
            label.setTextColor(Color.WHITE);
        } else {
            icon.setImageResource(offIconRes);
            // Alpha 0x33 of 0xFF, about 20 percent opaque white, dims the label for the off state.
            label.setTextColor(0x33FFFFFF);
        }
    }
}
