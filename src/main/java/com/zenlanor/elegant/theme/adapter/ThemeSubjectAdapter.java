/*
 * Fills list rows from the subject models held by BaseListAdapter, reusing the recycled row view
 * when the list supplies one.
 */
package com.zenlanor.elegant.theme.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.SubjectInfoModel;

/** The theme subjects, one a row with title and description; the list handles taps. */
public final class ThemeSubjectAdapter extends BaseListAdapter<SubjectInfoModel> {
    private final Activity activity;

    public ThemeSubjectAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when none is recycled; both texts are then always
        // overwritten, so nothing from an earlier subject stays on a reused row.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.elegant_list_row, null);
        }
        SubjectInfoModel subject = items.get(position);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(subject.title);
        ((TextView) convertView.findViewById(R.id.row_summary)).setText(subject.description);
        return convertView;
    }
}
