package com.zenlanor.elegant.widget;

import android.content.Context;
import android.widget.TextView;

/** One tab of a TabPageIndicator; index is its page. It is as wide as the indicator's tab width. */
final class TabView extends TextView {
    final TabPageIndicator indicator;
    int index;

    TabView(TabPageIndicator indicator, Context context) {
        super(context);
        this.indicator = indicator;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This only caps the width. A narrower tab keeps its own width, and a tabWidth of 0 or
        // less means no cap.
        if (indicator.tabWidth > 0 && getMeasuredWidth() > indicator.tabWidth) {
            // Measured a second time at exactly tabWidth, keeping the given height spec.
            super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.tabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
