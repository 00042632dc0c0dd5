/*
 * Subject detail page that adds a left back button to ThemeDetailsActivity. Pressing it opens the
 * subject list (type 48) in ThemeDetailsActivity with FLAG_ACTIVITY_CLEAR_TOP and closes this
 * page.
 */
package com.zenlanor.elegant.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenlanor.elegant.R;

public class ThemeSubjectDtailActivity extends ThemeDetailsActivity {

    @Override
    public final void initViews() {
        super.initViews();

        ImageView subjectList = (ImageView) findViewById(R.id.left_action);
        subjectList.setImageResource(R.drawable.back_bg);
        subjectList.setOnClickListener(this);
        subjectList.setVisibility(View.VISIBLE);
    }

    public final void openSubjectList() {
        Intent intent = new Intent(this, ThemeDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("frgment_type", 48);
        bundle.putString("title", getString(R.string.category_subject));
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 291);
        // Finishing right after the start replaces this page with the list.
        finish();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view; for left_action, the subject list is also
        // opened.
        super.onClick(v);
        if (v.getId() == R.id.left_action) {
            openSubjectList();
        }
    }
}
