/*
 * Plain tile that inflates the shared single-icon layout and offers setIcon; it registers no
 * listeners or receivers and keeps no state beyond the icon view.
 */
package com.brironia.menu.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ioslauncher.newest.R;
import com.brironia.menu.view.AnimationRelativeLayout;

public class CommonSingleStaticController extends AnimationRelativeLayout {

    private ImageView icon;
    private Context context;

    public CommonSingleStaticController(Context context) {
        super(context);
        initView(context);
    }

    public CommonSingleStaticController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonSingleStaticController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View layout = View.inflate(this.context, R.layout.a2, this);
        icon = (ImageView) layout.findViewById(R.id.dq);
    }

    public void setIcon(int resId) {
        // Works only after construction, since initView has already found the icon; resId replaces
        // whatever image the layout set.
        icon.setImageResource(resId);
    }
}
