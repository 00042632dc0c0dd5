/*
 * Base screen with a back button, a title bar and a tab content area. onCreate inflates the
 * layout, then calls initViews, initContentView and initData in that order. It skips all of this
 * when ObserverActivity marked the instance as restarted. Subclasses override these hooks and call
 * super where they need the fields set here.
 */
package com.android.store.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.store.R;
import com.zenlanor.elegant.util.DisplayUtils;

public abstract class ThemeActivity extends ObserverActivity implements View.OnClickListener{

    public ImageView backButton;
    public TextView titleView;
    public RelativeLayout tabContent;
    
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restarted instance is already finishing, so no layout is built.
        if(!isRestarted) {
            setContentView(R.layout.theme_main_activity);
            initViews();
            initContentView();
            initData();
        }       
    }

    public void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_titlebar);
        
        final RelativeLayout contentContainer = (RelativeLayout)findViewById(R.id.content_container);
        int statusHeight = DisplayUtils.getStatusBarHeight(this);
        // Pushes content below the status bar, e.g. a height of 63 gives a top padding of 63 and
        // keeps the other sides; 0 or less leaves the padding as it is.
        if (statusHeight > 0) {
            contentContainer.setPadding(contentContainer.getPaddingLeft(), statusHeight, contentContainer.getPaddingRight(), 
                    contentContainer.getPaddingBottom());
        }
    }
    
    public void initContentView() {
        tabContent = (RelativeLayout) findViewById(R.id.theme_tab_content);
        initTabs();
    }

    /** Screens with tabs build them into tabContent. */
    public void initTabs() {
    }
    
    public void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
